/*
 * Presenter for the settings activity whose only work is on create, where it tells the view to
 * open the settings fragment. Every other lifecycle hook does nothing.
 */
package com.telletec.telletec.activity.settings;

public class SettingsPresenterImpl implements ISettingsActivity.Presenter {

    private ISettingsActivity.View view;

    public SettingsPresenterImpl(ISettingsActivity.View view) {
        this.view = view;
    }

    @Override
    public void viewOnCreate() {
        view.openSettingsFragment();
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
