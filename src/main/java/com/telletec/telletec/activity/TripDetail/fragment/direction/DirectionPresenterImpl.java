/*
 * Presenter for the directions tab; it keeps the view it was created with, and every lifecycle
 * hook does nothing.
 */
package com.telletec.telletec.activity.TripDetail.fragment.direction;

public class DirectionPresenterImpl implements IDirection.Presenter {
    private IDirection.View view;

    public DirectionPresenterImpl(IDirection.View view) {
        this.view = view;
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
    public void viewOnStop() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnDestroy() {

    }
}
