/*
 * Turns filter positions into ids, requests point-of-interest data through the shared HTTP service
 * and hands the result back to the view. The list stored by createMarkers, which the view calls
 * for each response, is what marker clicks and card snaps later index into, so both rely on a load
 * having completed. Requests always ask for 200 items from offset 0, with sort "az" and an empty
 * query string.
 */
package com.telletec.telletec.activity.poi;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telletec.telletec.R;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.List;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.model.CategoryModel;
import com.telletec.telletec.model.CityModel;
import com.telletec.telletec.model.DetailsModel;
import com.telletec.telletec.model.MainAppModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class POIPresenterImpl implements IPOI.Presenter
{
    private IPOI.View view;
    /**
     * Last list passed to createMarkers; onMarkerClick and onSnapAtPosition read it by index.
     */
    private Recommend data;
    private int currentPosition;
    private int lastestCategoryId = 0;
    private int lastSubcategoryId = 0;
    private MainAppModel appModel;

    /**
     * Request parameters sent by loadData. The four ids are set by setFilterId, and 0 means no
     * filter.
     */
    String queryString = "";
    String  sort = "az";
    int provinceId = 0;
    int take = 200;
    int offset = 0;
    int categoryId = 0;
    int subCategoryId = 0;
    int amphurId = 0;

    public POIPresenterImpl(IPOI.View view)
    {
        this.view = view;
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void createMarkers(Recommend data) {
        // Storing the list before the markers are built lets later clicks and snaps resolve
        // positions against the same items.
        this.data = data;

        for (List list : data.getList()) {
            // Double.parseDouble throws NumberFormatException on a non-numeric coordinate, which
            // stops the remaining markers. Markers are requested in list order, which is what
            // keeps marker index and card position aligned in the view.
            LatLng latlng = new LatLng(Double.parseDouble(list.getLat()), Double.parseDouble(list.getLng()));
            view.createMarker(latlng, list.getName(), list.getCategoryId());
        }

        if (data.getList().size() > 0) {
            LatLng latLng = new LatLng(Double.parseDouble(data.getList().get(0).getLat()), Double.parseDouble(data.getList().get(0).getLng()));
        }
    }

    @Override
    public int getMarkerResourceId(Integer id) {
        int res;
        // Category ids 12, 22, 32, 42 and 52 map to their own marker drawables, and every other id
        // maps to round_marker. The switch unboxes id, so a null id throws NullPointerException.
        switch (id) {
            case 12:
                res = R.drawable.marker_active;
                break;
            case 22:
                res = R.drawable.marker_food;
                break;
            case 32:
                res = R.drawable.marker_shop;
                break;
            case 42:
                res = R.drawable.marker_amenity;
                break;
            case 52:
                res = R.drawable.marker_entertainment;
                break;
            default:
                res = R.drawable.round_marker;
                break;
        }

        return res;
    }

    /**
     * Retrieve model from View (get it by intent)
     */
    @Override
    public void setAppModel(MainAppModel appModel) {
        this.appModel = appModel;
    }

    /**
     * Positions are 1-based indexes into the app model lists; 0 or less means no filter.
     */
    @Override
    public void setFilterId(int selectProvinceId, int selectAmphurId, int selectCategoryId, int selectSubCategoryId ) {

        //Set Province ID
        if (selectProvinceId <= 0) provinceId = 0;
        else
            provinceId = appModel.getCity().get(selectProvinceId - 1).getCode();

        //Set Amphur ID
        if (selectAmphurId <= 0) amphurId = 0;
        else
            amphurId = appModel.getCity().get(selectProvinceId - 1).getAmphurs().get(selectAmphurId - 1).getId();

        //Set Category ID
        if (selectCategoryId <= 0) categoryId = 0;
        else
            categoryId = appModel.getCategory().get(selectCategoryId - 1).getId();

        //Set Subcategory ID
        if (selectSubCategoryId <= 0) subCategoryId = 0;
        else
            subCategoryId = appModel.getCategory().get(selectCategoryId - 1).getSubcategories().get(selectSubCategoryId - 1).getId();
    }

    @Override
    public void loadData() {
        // The language is read on every call, so a changed setting applies to the next load.
        String lang = ConfigPreferences.getInstance().getLanguage();
        HttpManager.getInstance().getService()
                .loadInformation(  lang,
                         queryString,
                         provinceId,
                         take,
                         offset,
                         categoryId,
                         subCategoryId,
                         sort,
                         amphurId).enqueue(new Callback<Recommend>() {
            @Override
            public void onResponse(Call<Recommend> call, Response<Recommend> response) {
                // A successful response goes to addInitData. A non-success status or a transport
                // failure clears the cards and shows the network error. All three paths hide the
                // progress bar.
                if (response.isSuccessful()) {
                    view.addInitData(response.body());
                    view.hideProgressBar();
                }
                else
                {
                    view.clearAdapter();
                    view.showErrorView();
                    view.hideProgressBar();
                }
            }

            @Override
            public void onFailure(Call<Recommend> call, Throwable t) {
                view.clearAdapter();
                view.showErrorView();
                view.hideProgressBar();
            }
        });


    }

    @Override
    public void onBackClick() {
        view.closeActivity();
    }

    @Override
    public void onFilterClick() {
        // Passes the stored category and subcategory ids, both starting at 0.
        view.openFilterActivity(lastestCategoryId, lastSubcategoryId);
    }

    @Override
    public void onMarkerClick(Marker marker) {
        // Every item whose name equals the marker title triggers a scroll to its position, so
        // duplicate names each cause one. A title matching no name leaves the strip where it is.
        for (int i = 0; i < data.getList().size(); i++) {
            if (data.getList().get(i).getName().equals(marker.getTitle())) {
                view.scrollToPosition(i);
            }
        }
    }


    @Override
    public void onSnapAtPosition(int position) {
        // position comes from the view's snap listener. Its item's lat and lng strings become the
        // camera target, and the same position picks the marker whose info window is shown.
        currentPosition = position;
        LatLng latLng = new LatLng(Double.parseDouble(data.getList().get(position).getLat()), Double.parseDouble(data.getList().get(position).getLng()));

        view.moveCameraTo(latLng, position);
    }
}
