/*
 * Presenter for the general trip page that keeps a reference to its view. Every lifecycle hook is
 * empty, so calls from the fragment such as viewOnCreateView have no effect.
 */
package com.telletec.telletec.activity.create.trip.adapter.general;

public class GeneralFragmentPresenterImpl implements IGeneralFragment.Presenter {

    private IGeneralFragment.View view;

    public GeneralFragmentPresenterImpl(IGeneralFragment.View view) {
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
