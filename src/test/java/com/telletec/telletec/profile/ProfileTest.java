/*
 * Drives the Profile tab and the trip-info screen as a signed-in user. Trips and pins saved
 * beforehand must show on their own pages. A load that fails as the main screen opens must show an
 * error view that Retry clears. The overflow menu must open trip info and navigate back up. The
 * TravelGuideServer down flag is the shared state these tests change, so it is reset after each
 * one.
 */
package com.telletec.telletec.profile;

import android.widget.ImageView;
import android.widget.TextView;

import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.tripinfo.TripInfoActivity;

import org.junit.After;
import org.junit.Test;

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
        // The nanoTime suffix makes the names unique, so data left on the server by earlier runs
        // cannot satisfy or break the checks.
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
        // Pins and trips are on separate pages, so the trip must not appear on the pins page.
        assertFalse(shows(trip));
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoads() throws Exception {
        signedIn();
        String trip = "G1 trip " + System.nanoTime();
        saveTrip(trip);
        // The connection drops as the main screen opens, after the start screens have loaded.
        onScreenCreated(a -> TravelGuideServer.setDown(a instanceof MainActivity));
        openProfile();

        device.waitFor("the error view", () -> shows("Retry"));
        assertFalse(shows(trip));

        // The server comes back before Retry is tapped, so the reload succeeds.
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
