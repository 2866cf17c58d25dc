/*
 * Presenter for the pin detail map screen. Every lifecycle hook is empty; the only action is a
 * back click, which asks the view to close.
 */
package com.telletec.telletec.activity.create.pin.detail;

public class MapPinDetailPresenterImpl implements IMapPinDetail.Presenter
{
    private IMapPinDetail.View view;

    public MapPinDetailPresenterImpl(IMapPinDetail.View view) {
        this.view = view;
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnResume() {

    }

    // Close activity
    @Override
    public void onBackClick()
    {
        view.closeActivity();
    }
}
