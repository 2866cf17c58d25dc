package com.telletec.telletec.profile;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.tripinfo.TripInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G1 the Profile tab, G6 the trip-info screen. */
public class ProfileTest extends ProfileJobs {

    @After
    public void serverUp() {
        TravelGuideServer.setDown(false);
    }

    @Test
    public void profileShowsTheUserWithMyTripsAndMyPins() throws Exception {
        signedIn();
        String trip = "G1 trip " + System.nanoTime();
        String pin = "G1 pin " + System.nanoTime();
        saveTrip(trip);
        savePin(pin);
        openProfile();

        device.waitFor("the trips", () -> shows(trip));
        assertTrue(shows("Local Traveller"));
        assertTrue(shows("traveller@example.com"));
        device.waitFor("the picture", () -> ((ImageView) view(R.id.ivProfileImage)).getDrawable() != null);
        assertTrue(shows("My trips"));

        showPage("My pins");
        assertTrue(shows(pin));
        assertFalse(shows(trip));
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoads() throws Exception {
        signedIn();
        String trip = "G1 trip " + System.nanoTime();
        saveTrip(trip);
        // The connection drops as the main screen opens, after the start screens have loaded.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {
                TravelGuideServer.setDown(a instanceof MainActivity);
            }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        openProfile();

        device.waitFor("the error view", () -> shows("Retry"));
        assertFalse(shows(trip));

        TravelGuideServer.setDown(false);
        device.tap("Retry");

        device.waitFor("the trips", () -> shows(trip));
        assertFalse(shows("Retry"));
    }

    @Test
    public void tripInfoOpensFromTheProfileMenu() throws Exception {
        signedIn();
        openProfile();

        profileMenu("Trip info");

        waitForScreen(TripInfoActivity.class);
        assertTrue(shows("About trips"));
        assertTrue(((TextView) view(R.id.trip_info_text)).getText().toString().startsWith("A trip is a route"));

        navigateUp(R.id.trip_info_toolbar);
        waitForScreen(MainActivity.class);
    }
}
