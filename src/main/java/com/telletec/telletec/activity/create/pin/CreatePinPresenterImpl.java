/*
 * Holds the state of the spot-choosing screen and turns view events into calls on ICreatePin.View.
 * Each tap overwrites chosenSpot, so the last tap wins. Confirm prefers that tapped spot over the
 * camera centre. The lifecycle hooks do nothing.
 */
package com.telletec.telletec.activity.create.pin;

import com.google.android.gms.maps.model.LatLng;
import com.telletec.telletec.model.MainAppModel;

public class CreatePinPresenterImpl implements ICreatePin.Presenter {

    private ICreatePin.View view;
    private MainAppModel appModel;
    /**
     * The tapped spot; null until the map is tapped.
     */
    private LatLng chosenSpot;

    public CreatePinPresenterImpl(ICreatePin.View view) {
        this.view = view;
    }

    @Override
    public void setAppModel(MainAppModel appModel) {
        this.appModel = appModel;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        chosenSpot = latLng;
        view.showChosenSpot(latLng);
    }

    @Override
    public void onConfirmClick(LatLng cameraTarget) {
        // Tapped spot first: after a tap at (13.7, 100.5), that spot is sent wherever the camera
        // has moved since; with no tap, the map's centre is sent.
        LatLng spot = chosenSpot != null ? chosenSpot : cameraTarget;
        // With no tap and no map yet, the click does nothing.
        if (spot == null) return;
        view.openPinDetailUI(spot.latitude, spot.longitude, appModel);
    }

    @Override
    public void onPinSaved() {
        view.closeWithPinSaved();
    }

    @Override
    public void onBackClick() {
        view.closeActivity();
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnStart() {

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
}
