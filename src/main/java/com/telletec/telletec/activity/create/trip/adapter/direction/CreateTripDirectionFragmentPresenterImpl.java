/*
 * Presenter for the destination page. Its lifecycle hooks are empty, and moveToBottom simply
 * forwards to the view.
 */
package com.telletec.telletec.activity.create.trip.adapter.direction;

public class CreateTripDirectionFragmentPresenterImpl implements ICreateTripDirectionFragment.Presenter {

    private ICreateTripDirectionFragment.View view;

    public CreateTripDirectionFragmentPresenterImpl(ICreateTripDirectionFragment.View view) {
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

    @Override
    public void moveToBottom() {
        // Lets addDestination's delayed task scroll the list through the presenter.
        view.moveToBottom();
    }
}
