/*
 * Contract for the splash screen: the presenter runs a delayed redirect, and the view reports the
 * language setting and opens the next screen.
 */
package com.telletec.telletec.activity.SplashScreen;

import com.telletec.telletec.base.BasePresenter;

public interface ISplashScreen {
    interface Presenter extends BasePresenter{
        void startCountDown(int timeDelay);
        void removeCountDown();
    }

    interface View {
        boolean isLanguage();
        void openDownloadUi();
        void openLanguageUi();
    }
}
