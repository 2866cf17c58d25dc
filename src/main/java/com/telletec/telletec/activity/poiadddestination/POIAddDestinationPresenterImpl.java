/*
 * Drives the map side of the add-destination screen: it turns a SearchPlaces list into one map
 * marker per place and keeps the map camera and the card list in step. createMarkers stores the
 * list that onMarkerClick and onSnapAtPosition later index into, so it has to run before either of
 * them. setData only forwards the list to the view for the cards and keeps no copy. The lifecycle
 * hooks are empty, and setAppModel/getModel just hold the app model for the view.
 */
package com.telletec.telletec.activity.poiadddestination;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.model.MainAppModel;

public class POIAddDestinationPresenterImpl implements IPOIAddDestination.Presenter {

    private IPOIAddDestination.View view;
    private MainAppModel model;
    private SearchPlaces searchPlaces;
    /**
     * Index of the place the card list last snapped to, written by onSnapAtPosition.
     */
    int currentPosition=0;

    public POIAddDestinationPresenterImpl(IPOIAddDestination.View view) {
        this.view = view;
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void setAppModel(MainAppModel model) {
        this.model = model;
    }

    @Override
    public void setData(SearchPlaces searchPlaces) {
        // The list is handed straight to the view and not kept, so marker clicks and snaps still
        // depend on createMarkers having stored it.
        view.addInitData(searchPlaces);


    }

    @Override
    public void onBackClick() {
        view.closeActivity();
    }

    @Override
    public MainAppModel getModel() {
        return model;
    }

    @Override
    public void createMarkers(SearchPlaces searchPlaces) {
        // Stored even when null or empty, since later lookups read this field rather than a
        // parameter.
        this.searchPlaces=searchPlaces;
        // A null or empty list adds no markers and leaves the camera where it is.
        if(searchPlaces!=null&&searchPlaces.getSearchPlace().size()>0) {
            for(int i=0;i<searchPlaces.getSearchPlace().size();i++){
                LatLng latLng=new LatLng(searchPlaces.getSearchPlace().get(i).getLat(),searchPlaces.getSearchPlace().get(i).getLng());
                view.createMarker(latLng,searchPlaces.getSearchPlace().get(i).getName(),searchPlaces.getSearchPlace().get(i).getCategoryId());
            }

            if(searchPlaces.getSearchPlace().size()>0){
                // The camera opens on the first place, and position 0 tells the view which card
                // matches it.
                LatLng latLng=new LatLng(searchPlaces.getSearchPlace().get(0).getLat(),searchPlaces.getSearchPlace().get(0).getLng());
                view.moveCameraTo(latLng,0);
            }

        }
    }

    @Override
    public void onMarkerClick(Marker marker) {
        // Places are matched to the marker by name against its title, and every match scrolls. For
        // places "A", "B", "A" and a marker titled "A", the list scrolls to 0 and then to 2.
        for(int i=0;i<searchPlaces.getSearchPlace().size();i++){
            if(searchPlaces.getSearchPlace().get(i).getName().equals(marker.getTitle())){
                view.scrollToPosition(i);
            }
        }
    }

    @Override
    public int getMarkerResourceId(Integer categoryId) {
        // Ids 12, 22, 32, 42 and 52 each get their own marker drawable; any other id keeps
        // round_marker, and a null id returns 0.
        int resourceId=R.drawable.round_marker;
        if (categoryId==null){
            resourceId=0;
        }else{
            switch (categoryId){
                case 12:
                    resourceId=R.drawable.marker_active;
                    break;
                case 22:
                    resourceId=R.drawable.marker_food;
                    break;
                case 32:
                    resourceId=R.drawable.marker_shop;
                    break;
                case 42:
                    resourceId=R.drawable.marker_amenity;
                    break;
                case 52:
                    resourceId=R.drawable.marker_entertainment;
                    break;
                default:
                    break;
            }
        }
        return resourceId;
    }

    @Override
    public void onSnapAtPosition(int position) {
        currentPosition=position;
        // Position is an index into the list stored by createMarkers, so the camera moves to the
        // place whose card was snapped to.
        LatLng latLng=new LatLng(searchPlaces.getSearchPlace().get(position).getLat(),searchPlaces.getSearchPlace().get(position).getLng());
        view.moveCameraTo(latLng,position);
    }

}
