package com.telletec.telletec.activity.create.pin;

import com.google.android.gms.maps.model.LatLng;
import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.model.MainAppModel;

/**
 * Contract for the first step of a new pin: choosing its spot on the map.
 */
public interface ICreatePin {

    interface View {
        void showChosenSpot(LatLng latLng);

        /**
         * Opens the pin form for the chosen spot.
         */
        void openPinDetailUI(double latitude, double longitude, MainAppModel appModel);

        /**
         * Ends the screen with RESULT_OK after the pin was saved.
         */
        void closeWithPinSaved();

        void closeActivity();
    }

    interface Presenter extends BasePresenter {
        void setAppModel(MainAppModel appModel);

        void onMapClick(LatLng latLng);

        /**
         * cameraTarget is the spot at the centre of the map, used when the map was not tapped.
         */
        void onConfirmClick(LatLng cameraTarget);

        void onPinSaved();

        void onBackClick();
    }
}
