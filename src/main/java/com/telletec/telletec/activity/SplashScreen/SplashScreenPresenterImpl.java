/*
 * Schedules the splash redirect on a Handler and can cancel it. When the delay ends, it asks the
 * view for the language setting and opens either the download or the language screen. The
 * BasePresenter lifecycle hooks are empty.
 */
package com.telletec.telletec.activity.SplashScreen;

import android.os.Handler;

public class SplashScreenPresenterImpl implements ISplashScreen.Presenter{

    private ISplashScreen.View view;
    private Handler handler;
    private Runnable runnable;

    public SplashScreenPresenterImpl(ISplashScreen.View view) {
        this.view = view;
    }

    @Override
    public void startCountDown(int timeDelay) {
        // A new Handler binds to the calling thread's looper, which is the main thread when called
        // from onResume, so the runnable runs where it may touch the view.
        handler = new Handler();
        runnable = () -> {
            if(view.isLanguage()) {
                view.openDownloadUi();
            } else {
                view.openLanguageUi();
            }
        };
        handler.postDelayed(runnable, timeDelay);
    }

    @Override
    public void removeCountDown() {
        // This relies on startCountDown having run first. The activity calls it in onResume,
        // before any onPause.
        handler.removeCallbacks(runnable);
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
