/*
 * Covers the My trips list of the profile: a trip saved through the API is opened, edited,
 * exported as an image and deleted, two quick deletes both remove their rows, and a delete while
 * the server is down keeps the trip. myTrip sets the name and id fields that the test steps and
 * onServer read, so it runs first. myTrips and onServer query the server directly with the
 * signed-in token.
 */
package com.telletec.telletec.profile;


import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.TripDetail.TripDetailActivity;
import com.telletec.telletec.activity.create.trip.CreateTripActivity;
import com.telletec.telletec.fragment.ProfileFragment.model.mytrip.MyTripData;
import com.telletec.telletec.manager.HttpManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G2 My trips: open, edit, export image, delete. */
public class MyTripsTest extends ProfileJobs {
    private String name;
    private int id;

    @After
    public void serverUp() {
        TravelGuideServer.setDown(false);
    }

    /** The user's own trip, made before the app starts. */
    private void myTrip() throws Exception {
        signedIn();
        name = "G2 trip " + System.nanoTime();
        saveTrip(name);
        // The id comes from the server's list by matching the unique name; if none matches, id
        // stays 0.
        for (MyTripData trip : myTrips()) {
            if (trip.getName().equals(name)) {
                id = trip.getId();
            }
        }
        openProfile();
        device.waitFor("my trip", () -> shows(name));
    }

    private List<MyTripData> myTrips() {
        // toBlocking().first() waits for the first emission, so the list call returns
        // synchronously in the test.
        return HttpManager.getInstance().getService().loadMyTripsData("en", token).toBlocking().first().getMyTripData();
    }

    private boolean onServer() {
        for (MyTripData trip : myTrips()) {
            if (trip.getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myTripOpensEditsExportsAndDeletes() throws Exception {
        myTrip();

        device.tap(name);
        TripDetailActivity detail = waitForScreen(TripDetailActivity.class);
        assertEquals(id, detail.getIntent().getIntExtra("tripId", 0));
        device.waitFor("the trip", () -> shows(name));
        device.back();

        rowMenu(name, "Edit");
        CreateTripActivity editor = waitForScreen(CreateTripActivity.class);
        // The editor gets the id under "TripID", while the detail screen uses "tripId".
        assertEquals(id, editor.getIntent().getIntExtra("TripID", 0));
        device.waitFor("its places", () -> shows("Wat Pho") && shows("Jim Thompson House"));
        device.back();
        // Leaving the editor asks for confirmation; YES leaves and returns to the main screen.
        device.tap("YES");
        waitForScreen(MainActivity.class);

        rowMenu(name, "Export image");
        // The file name is built from the trip id, so a trip with id 42 gives Trip42.jpg.
        device.waitFor("the export", () -> ("Trip" + id + ".jpg saved to your gallery.").equals(ShadowToast.getTextOfLatestToast()));

        rowMenu(name, "Delete");
        device.waitFor("the row gone", () -> !shows(name));
        assertFalse(onServer());
    }

    @Test
    public void twoTripsDeletedQuicklyAreTheTwoRemoved() throws Exception {
        signedIn();
        String kept = "G2 kept " + System.nanoTime();
        String second = "G2 second " + System.nanoTime();
        String first = "G2 first " + System.nanoTime();
        saveTrip(kept);
        saveTrip(second);
        saveTrip(first);                // newest first: first, second, kept
        openProfile();
        device.waitFor("the two trips", () -> shows(first) && shows(second));

        deleteTwoAtOnce(first, second, R.id.my_trip_overflow_toolbar, R.id.action_delete_activity);
        assertTrue(shows(kept));
    }

    @Test
    public void failedDeleteKeepsTheTripAndSaysSo() throws Exception {
        myTrip();
        TravelGuideServer.setDown(true);

        rowMenu(name, "Delete");

        device.waitFor("the message", () -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(name));
        // The server comes back up before the check so onServer can reach it, and the trip must
        // still be listed.
        TravelGuideServer.setDown(false);
        assertTrue(onServer());
    }
}
