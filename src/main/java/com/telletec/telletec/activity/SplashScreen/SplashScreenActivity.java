/*
 * Shows the splash layout full screen, then after a half-second delay moves on to the download
 * screen when ConfigPreferences reports a language setting, or to the language screen otherwise.
 * Lifecycle callbacks forward to the presenter. The presenter schedules the redirect on resume and
 * cancels it on pause. When the delay ends, it calls isLanguage and then one of the two open
 * methods.
 */
package com.telletec.telletec.activity.SplashScreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.akexorcist.localizationactivity.LocalizationActivity;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.LanguageScreen.LanguageScreenActivity;
import com.telletec.telletec.activity.download.DownloadActivity;
import com.telletec.telletec.manager.ActivityIntent;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashScreenActivity extends LocalizationActivity  implements ISplashScreen.View {
    private ISplashScreen.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // The launch page view is logged here and again in onStart and onResume, so a fresh launch
        // records it three times.
        GoogleAnalyticManager.HitLaunchScreenPageView();
        mPresenter = new SplashScreenPresenterImpl(this);
        // The presenter is created before any lifecycle forwarding, so onStart and later callbacks
        // find it set.
        mPresenter.viewOnCreate();
        initInflate();
        initInstance();
    }

    /* Lifecycle */

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that inflated views get its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalyticManager.HitLaunchScreenPageView();
        mPresenter.viewOnStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticManager.HitLaunchScreenPageView();
        mPresenter.viewOnResume();
        // The delay is in milliseconds. It starts on each resume, as onPause cancels it.
        mPresenter.startCountDown(500);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
        // Cancels the pending redirect so the next screen is not opened after the user leaves.
        // onResume starts the countdown again when the user returns.
        mPresenter.removeCountDown();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.viewOnStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /* View */
    private void initInflate() {

    }

    private void initInstance() {
        // lay the content out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The status bar color can only be set from API 21; older devices get the layout flags
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = SplashScreenActivity.this.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /* Override */

    @Override
    public boolean isLanguage() {
        // Read when the delayed redirect fires, not when the activity starts, so the setting at
        // that moment picks the screen.
        return ConfigPreferences.getInstance().isLanguage();
    }

    @Override
    public void openDownloadUi() {
        // Opened when a language setting exists; it passes 0 as the first animation and fade_out
        // as the second.
        new ActivityIntent.Builder(this, DownloadActivity.class)
                .setAnimTransitionRes(0, R.anim.fade_out)
                .setFinish(true)
                .startActivity();
    }

    @Override
    public void openLanguageUi() {
        new ActivityIntent.Builder(this, LanguageScreenActivity.class)
                .setFinish(true)
                .startActivity();
    }

}
