package com.telletec.telletec.activity.LanguageScreen;

import com.telletec.telletec.manager.ConfigPreferences;

public class LanguageScreenPresenterImpl implements ILanguageScreen.Presenter {

    private ILanguageScreen.View view;

    public LanguageScreenPresenterImpl(ILanguageScreen.View view) {
        this.view = view;
    }

    @Override
    public void onLanguageSelected(String language) {
        // Stored first, so the splash screen finds a language on the next start and the download
        // screen loads its content in it.
        ConfigPreferences.getInstance().setLanguage(language);
        view.openDownloadUi();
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
