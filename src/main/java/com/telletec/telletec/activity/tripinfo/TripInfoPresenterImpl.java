/*
 * Presenter of the trip information screen: a back click calls the view's closeActivity, and every
 * lifecycle hook is empty, so it keeps no state beyond the view it was built with.
 */
package com.telletec.telletec.activity.tripinfo;

public class TripInfoPresenterImpl implements ITripInfo.Presenter {

    private ITripInfo.View view;

    public TripInfoPresenterImpl(ITripInfo.View view) {
        this.view = view;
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
