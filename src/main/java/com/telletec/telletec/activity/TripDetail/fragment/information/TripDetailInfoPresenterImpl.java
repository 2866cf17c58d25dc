/*
 * Presenter for the trip information screen. It keeps the view passed to its constructor, and
 * every lifecycle hook from BasePresenter is empty, so the fragment's calls into it change
 * nothing.
 */
package com.telletec.telletec.activity.TripDetail.fragment.information;

public class TripDetailInfoPresenterImpl implements ITripDetailInfo.Presenter {
    private ITripDetailInfo.View view;

    public TripDetailInfoPresenterImpl(ITripDetailInfo.View view) {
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
