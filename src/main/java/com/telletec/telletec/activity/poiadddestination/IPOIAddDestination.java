/*
 * Contract for the add-destination map screen. The View draws markers, fills the card list, moves
 * the camera, scrolls the list and closes itself. The Presenter receives the places, the app
 * model, marker taps, settled card positions and back presses, and maps a category id to a marker
 * drawable resource.
 */
package com.telletec.telletec.activity.poiadddestination;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.model.MainAppModel;

public interface IPOIAddDestination {
    interface View {
        void addInitData(SearchPlaces searchPlaces);

        /**
         * The position is also used as an index into the view's marker list, so it must match
         * marker creation order.
         */
        void moveCameraTo(LatLng latLng, int position);

        void scrollToPosition(int position);

        void closeActivity();

        void createMarker(LatLng latLng, String title, Integer categoryId);
    }

    interface Presenter extends BasePresenter {
        void onMarkerClick(Marker marker);

        void createMarkers(SearchPlaces searchPlaces);

        void onSnapAtPosition(int position);

        void setAppModel(MainAppModel model);

        void setData(SearchPlaces mPlaces);

        MainAppModel getModel();

        void onBackClick();

        int getMarkerResourceId(Integer categoryId);
    }
}
