/*
 * Presenter for the settings fragment. Once the fragment's view exists it asks for the preference
 * list to be shown, and a back click closes the activity; the other hooks do nothing.
 */
package com.telletec.telletec.activity.settings.settingsfragment;

public class SettingsPresenterImpl implements ISettings.Presenter {

    private ISettings.View view;

    public SettingsPresenterImpl(ISettings.View view) {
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
        view.openSettingPreference();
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
