package com.telletec.telletec;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.telletec.telletec.manager.Contextor;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets up what every screen needs before the first activity: the shared context, the app font
 * and the two analytics trackers that GoogleAnalyticManager sends through.
 */
public class MainApplication extends Application {

    private static Tracker sTracker;

    private static Tracker sWebTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        Contextor.getInstance().init(getApplicationContext());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/athiti/Athiti-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        sTracker = analytics.newTracker(getString(R.string.config_analytics_tracking_id));
        sWebTracker = analytics.newTracker(getString(R.string.config_analytics_web_tracking_id));
    }

    /**
     * The app tracker: screen views and most events.
     */
    public static Tracker getTracker() {
        return sTracker;
    }

    /**
     * The second tracker, for the detail views that are also counted on the web property.
     */
    public static Tracker getWebTracker() {
        return sWebTracker;
    }
}
