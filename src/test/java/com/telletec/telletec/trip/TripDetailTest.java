/*
 * Exercises the trip detail screen on trip 1 of the stub data and on a freshly created long trip.
 * It covers the map's stop markers, nearby-place markers, routes and camera, and what marker taps
 * do. It also covers the trip info tab with its Read more, the Directions rows, the login-gated
 * Reviews tab and image export. Trips open through openTrip, or by launching TripDetailActivity
 * with a tripId extra where a failed first load is needed. Any test that takes the server down is
 * covered by the reset that runs after it.
 */
package com.telletec.telletec.trip;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.TripDetailActivity;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.activity.login.LoginActivity;
import com.telletec.telletec.constant.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trip 1 of the data: Wat Pho (walk, entrance ticket), Pad Thai at Pratu Phi (drive, Pad Thai), Jim Thompson House. */
public class TripDetailTest extends TripTest {
    /**
     * Listed in trip order; index i is stop number i + 1 on the map and in the Directions list.
     */
    private static final String[] STOPS = {"Wat Pho", "Pad Thai at Pratu Phi", "Jim Thompson House"};

    @After
    public void serverUp() {
        TravelGuideServer.setDown(false);
    }

    /** E3, after a failed load and its retry. */
    @Test
    public void tripMapShowsNumberedStopsNearbyPlacesAndRoutesAfterARetry() {
        // The main screen starts while the server is up, so only the trip detail load fails.
        startMain("en");
        TravelGuideServer.setDown(true);
        device.launch(new android.content.Intent(RuntimeEnvironment.getApplication(), TripDetailActivity.class)
                .putExtra("tripId", 1));
        TripDetailActivity detail = waitForScreen(TripDetailActivity.class);
        device.waitFor("the retry panel", () -> shows("Could not load this trip."));

        TravelGuideServer.setDown(false);
        device.tap("Tap to try again");
        device.waitFor("the trip's tabs", () -> shows("Trip info") && shows("Directions") && shows("Reviews"));
        assertFalse(shows("Could not load this trip."));

        List<Marker> markers = map(detail).getMarkers();
        for (int i = 0; i < STOPS.length; i++) {
            // The stop markers are expected first, with ids m0 to m2 in trip order, before any
            // nearby-place marker.
            assertEquals("m" + i, markers.get(i).getId());
            assertEquals(STOPS[i], markers.get(i).getTitle());
        }
        assertTrue("nearby places after the stops", markers.size() > STOPS.length);
        // Three stops give two routes, one for each consecutive pair.
        assertEquals("a route between each two stops", 2, map(detail).getPolylines().size());
        LatLngBounds shown = map(detail).getCameraBounds();
        // Only latitude is checked: each stop must lie between the south and north edges of the
        // camera bounds.
        for (int i = 0; i < STOPS.length; i++) {
            double lat = markers.get(i).getPosition().latitude;
            assertTrue(lat >= shown.southwest.latitude && lat <= shown.northeast.latitude);
        }
    }

    /** E4: a stop's marker opens that place; a nearby place's marker only shows its name. */
    @Test
    public void markerTapOpensThatPlace() {
        TripDetailActivity detail = openTrip(1);
        GoogleMap map = map(detail);
        List<Marker> markers = map.getMarkers();

        // Stops come first, so the last marker is a nearby place; tapping it only shows its name,
        // and the screen stays.
        Marker nearby = markers.get(markers.size() - 1);
        map.clickMarker(nearby);
        device.settle(2000);
        assertTrue(device.top() instanceof TripDetailActivity);
        assertTrue(shows(nearby.getTitle()));

        // markers.get(1) is the second stop; tapping it shows the info window and opens the place
        // detail, whose id extra is checked below.
        map.clickMarker(markers.get(1));
        assertEquals("Pad Thai at Pratu Phi", map.getInfoWindowMarker().getTitle());
        waitForScreen(InformationDetailActivity.class);
        device.waitFor("the place's detail", () -> shows("Pad Thai at Pratu Phi"));
        assertEquals(3, device.top().getIntent().getIntExtra("id", 0));
    }

    /** E5 with a description longer than three lines, which shows "Read more" (real text measuring). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tripInfoShowsTheTripWithReadMoreAndOpensAPlace() throws Exception {
        String token = logIn();
        String name = "Long trip " + System.nanoTime();
        // Thirty repeated sentences make the description far longer than three lines, so Read more
        // is offered.
        StringBuilder description = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            description.append("Day ").append(i).append(": walk, eat and look around the old town. ");
        }
        // The trip is created by another account, so it shows in the logged-in user's new-release
        // feed.
        createOthersTrip(othersToken(), name, description.toString());
        // This relies on the just-created trip being first in the new-release list returned for
        // this token.
        int id = api().loadTripData("en", token, 0, 1).execute().body().getNewRelease().get(0).getId();

        openTrip(id);
        device.waitFor("the trip", () -> shows(name) && shows("Trip cost") && shows("Views"));
        assertEquals("100", this.<TextView>view(R.id.tv_expenses_num).getText().toString());
        assertEquals("1", this.<TextView>view(R.id.tv_people_num).getText().toString());
        TextView shownDescription = view(R.id.tv_desc);
        // Both sides are trimmed, since the builder leaves a trailing space.
        assertEquals(description.toString().trim(), shownDescription.getText().toString().trim());
        // The text starts collapsed to three lines; Read more raises the limit to ten and hides
        // itself.
        assertEquals(3, shownDescription.getMaxLines());

        device.tap("Read more");
        assertEquals(10, shownDescription.getMaxLines());
        assertFalse(shows("Read more"));

        scrollUp();
        device.tap("Pad Thai at Pratu Phi");
        waitForScreen(InformationDetailActivity.class);
        device.waitFor("the place's detail", () -> shows("Pad Thai at Pratu Phi"));
    }

    /** E6: total time, and each stop with its travel mode, time to the next stop and products. */
    @Test
    public void directionTabShowsEachStopWithModeLegTimeAndProducts() {
        openTrip(1);
        showTab("Directions");
        String total = this.<TextView>view(R.id.tv_total_duration).getText().toString();
        // Matches text such as "Total duration: 1 h 25 min" or "Total duration: 40 min"; the hours
        // part is optional.
        assertTrue(total, total.matches("Total duration:\\s+(\\d+ h\\s+)?\\d+ min"));
        assertTrue(shows(total.trim()));

        scrollUp();
        RecyclerView rows = view(R.id.rv_direction);
        // These are the expected resource ids of the travel-mode icons of the first two rows, in
        // row order, compared with the id each drawable was created from.
        int[] modeIcons = {0x7f0200b5, 0x7f0200b4};
        String[] products = {"Entrance ticket", "Pad Thai in an egg wrap"};
        for (int i = 0; i < 3; i++) {
            View row = rows.getLayoutManager().findViewByPosition(i);
            assertEquals(STOPS[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.tv_point)).getText().toString());
            // Only the first two stops have a leg to a next stop; its duration matches text such
            // as "1 min" or "12 mins".
            if (i < 2) {
                assertTrue(((TextView) row.findViewById(R.id.tv_duration)).getText().toString().matches("\\d+ mins?"));
                ImageView mode = row.findViewById(R.id.iv_transit);
                assertEquals(modeIcons[i], shadowOf(mode.getDrawable()).getCreatedFromResId());
                assertTrue(shows(products[i]));
            } else {
                assertEquals("no leg after the last stop", View.INVISIBLE, row.findViewById(R.id.ll_other_item).getVisibility());
            }
        }
        assertTrue(shows("300.00"));
    }

    /** E7: logged out, the reviews tab asks for a login first; then it shows the comment page. */
    @Test
    public void reviewsTabShowsTheCommentPageAfterLoggingIn() {
        openTrip(1);
        showTab("Reviews");
        assertTrue(shows("Please log in to see this content."));

        device.tap("Log in");
        waitForScreen(LoginActivity.class);
        device.tap("Continue with Facebook");
        waitForScreen(TripDetailActivity.class);

        // The expected page carries the session token, so it can be built only after logging in.
        String page = "http://www.travelguide.example/api/en/trip/1/commenthtml?token=" + User.getTOKEN();
        device.waitFor("the comment page", () -> page.equals(shadowOf(this.<WebView>view(R.id.review_web_view)).getLastLoadedUrl()));
        assertFalse(shows("Please log in to see this content."));
    }

    /** E8, first while the server cannot be reached. */
    @Test
    public void exportSavesTheTripImageToTheGallery() {
        openTrip(1);
        // The server goes down after the trip has loaded, so only the export request meets the
        // error.
        TravelGuideServer.setDown(true);
        device.tap("Export trip image");
        device.waitFor("the error toast", () -> "No internet connection.".equals(ShadowToast.getTextOfLatestToast()));

        TravelGuideServer.setDown(false);
        device.tap("Export trip image");
        device.waitFor("the saved toast", () -> "Trip1.jpg Saved into Gallery".equals(ShadowToast.getTextOfLatestToast()));
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        // The last insert is the one this export made; any earlier inserts are ignored.
        ShadowContentResolver.InsertStatement saved = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        ContentValues values = saved.getContentValues();
        assertEquals("Trip1", values.getAsString(MediaStore.Images.Media.TITLE));
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }
}
