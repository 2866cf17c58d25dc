/*
 * Opens the trip editor and checks that Next with no stops shows the "No places yet" dialog. It
 * then adds a stop and checks that both the back key and the toolbar's up button ask before
 * leaving. NO keeps the same screen open, while YES returns to the main screen. The server's My
 * trips count, taken before and after, shows that nothing was saved.
 */
package com.telletec.telletec.createtrip;

import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.create.trip.CreateTripActivity;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.manager.HttpManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F9: back and up ask first; yes leaves without saving. Next needs a stop first. */
public class LeaveTest extends TripEditor {

    @Test
    public void nextNeedsAStopAndBackOrUpAskBeforeLeavingUnsaved() throws Exception {
        CreateTripActivity screen = openCreateTrip();
        // The count is read through the service before any change, as the baseline for the final
        // assertion.
        int trips = myTrips();

        next("Next");
        assertTrue(shows("No places yet") && shows("Please add at least one place to your trip."));
        device.tap("OK");

        addBySearch("Wat", "Wat Pho");
        device.back();
        assertTrue(shows("Leave without saving?"));
        device.tap("NO");
        assertTrue(device.top() == screen && !screen.isFinishing());

        // android.R.id.home is the toolbar's up arrow, so this exercises the second way of
        // leaving.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        device.settle(1000);
        assertTrue(shows("Leave without saving?"));
        device.tap("YES");
        waitForScreen(MainActivity.class);
        assertEquals("nothing saved", trips, myTrips());
    }

    /**
     * Loads My trips for the current token and blocks until the first result arrives.
     */
    private static int myTrips() {
        return HttpManager.getInstance().getService().loadMyTripsData("en", User.getTOKEN())
                .toBlocking().first().getMyTripData().size();
    }
}
