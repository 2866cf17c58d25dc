/*
 * Robolectric tests of the place detail screen for Wat Pho, reached by tapping "See more" on
 * Home's banner. They check the texts, gallery, map marker and product list; the gallery's paging
 * after a cancelled touch and after the screen is closed; the error view and retry while
 * TravelGuideServer is down; the rating dialog; the share chooser; and the comment WebView's URL,
 * which carries the login token. The rating and share tests first read the expected values through
 * the same ApiService the app uses, so they compare against the server's answer rather than fixed
 * text.
 */
package com.telletec.telletec.detail;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.AppTest;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.manager.http.ApiService;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1-D4: the place detail, reached from Home's banner ("See more" links to Wat Pho, place 1). */
public class PlaceDetailTest extends AppTest {

    @After
    public void serverUp() {
        // Runs after every test, so a test that fails while the server is down does not leave it
        // down for the next one.
        TravelGuideServer.setDown(false);
    }

    private InformationDetailActivity openWatPho() {
        // Home's banner arrives from the server, so the test waits until "See more" is shown
        // before tapping it.
        device.waitFor("Home's banner", () -> shows("See more"));
        device.tap("See more");
        InformationDetailActivity detail = waitForScreen(InformationDetailActivity.class);
        // The detail loads after the screen opens; waiting for the name makes the following checks
        // see loaded content.
        device.waitFor("the place", () -> shows("Wat Pho"));
        return detail;
    }

    @Test
    public void placeDetailShowsGalleryTextsMapMarkerAndProducts() {
        startMain("en");
        InformationDetailActivity detail = openWatPho();

        assertTrue(shows("Old temple with the great Reclining Buddha"));
        assertTrue(shows("02 226 0335") && shows("Phra Nakhon, Bangkok"));
        // The gallery pager is expected to hold three pictures.
        assertEquals(3, ((ViewPager) view(R.id.vpImage)).getAdapter().getCount());
        GoogleMap map = ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("Wat Pho", marker.getTitle());
        assertEquals(13.7465, marker.getPosition().latitude, 1e-6);
        assertEquals(100.493, marker.getPosition().longitude, 1e-6);
        // The marker's info window is already open when the screen is shown.
        assertEquals(marker, map.getInfoWindowMarker());

        // The products lie further down rvDetail; Scroll.until moves it 300 px at a time, at most
        // 12 times, until the last product's text is on screen.
        Scroll.until(device, view(R.id.rvDetail), "Thai massage, 30 minutes");
        assertTrue(shows("Recommended products"));
        assertTrue(shows("Entrance ticket") && shows("Includes a bottle of water") && shows("฿ 300.00"));
        assertTrue(shows("Thai massage, 30 minutes") && shows("฿ 320.00"));
    }

    /** Whether the gallery turns to another page within 7 s. */
    private boolean galleryMoves(ViewPager gallery) {
        // Polls up to 14 times at 500 ms of main-looper time, 7 s in all, and stops as soon as the
        // page index differs from the one at the start.
        int page = gallery.getCurrentItem();
        for (int i = 0; i < 14 && gallery.getCurrentItem() == page; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return gallery.getCurrentItem() != page;
    }

    @Test
    public void galleryMovesOnAfterTheListTakesOverADragAndStopsOnceThePlaceIsClosed() {
        startMain("en");
        openWatPho();
        ViewPager gallery = view(R.id.vpImage);
        // A finger moves a little on the gallery, then the list takes the drag over: the gallery gets a cancel.
        long t = SystemClock.uptimeMillis();
        // DOWN then MOVE by 3 px then CANCEL within 40 ms: the touch starts on the gallery and is
        // taken away, and paging must still go on afterwards.
        gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 103, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_CANCEL, 100, 140, 0));
        assertTrue(galleryMoves(gallery));

        // Once the screen is closed, 7 s of looper time must pass with no page turn.
        device.back();
        assertFalse(galleryMoves(gallery));
    }

    @Test
    public void failedLoadShowsTheErrorViewWithNothingToShareAndRetryShowsThePlace() {
        startMain("en");
        device.waitFor("Home's banner", () -> shows("See more"));
        // The server goes down only after Home has loaded, so only the detail's own request fails.
        TravelGuideServer.setDown(true);
        device.tap("See more");
        InformationDetailActivity detail = waitForScreen(InformationDetailActivity.class);
        device.waitFor("the error view", () -> shows("Retry"));
        assertTrue(shows("Something went wrong while loading."));
        // Share from the error view must start no external intent, since no place has loaded.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        device.settle(1000);
        assertTrue(device.externalIntents().isEmpty());

        // With the server up again, Retry must replace the error view with the place.
        TravelGuideServer.setDown(false);
        device.tap("Retry");
        device.waitFor("the place", () -> shows("Wat Pho"));
        assertFalse(shows("Retry"));
        assertTrue(shows("Old temple with the great Reclining Buddha"));
    }

    @Test
    public void ratingIsShownAndTheDialogsRatingIsSentAndShownUpdated() throws Exception {
        ApiService api = HttpManager.getInstance().getService();
        // The current rating is read first, so the test checks a change instead of a fixed value.
        String before = api.loadRating(1).execute().body();
        startMain("en");
        openWatPho();
        device.waitFor("the rating", () -> shows(before));

        device.tap("Rate this place");
        RatingDialog dialog = (RatingDialog) device.openDialog();
        assertTrue(shows("Submit"));
        // Setting one star on the bar is expected to send the rating and close the dialog within
        // the 3000 ms settle.
        dialog.getRatingBarView().setRating(1f);
        device.settle(3000);

        assertFalse(dialog.isShowing());
        // The server must hold a rating different from before, and the screen must show it in
        // place of the old one.
        String after = api.loadRating(1).execute().body();
        assertNotEquals(before, after);
        device.waitFor("the updated rating", () -> shows(after));
        assertFalse(shows(before));
    }

    @Test
    public void shareOpensTheChooserWithThePlacesShareText() {
        // The expected share text comes straight from the place detail request for place 1.
        String share = HttpManager.getInstance().getService().loadInformationDetail("en", 1)
                .toBlocking().first().getShare();
        startMain("en");
        InformationDetailActivity detail = openWatPho();

        shadowOf(detail).clickMenuItem(R.id.action_share);
        device.settle(1000);

        // The chooser is taken as the newest external intent, so earlier intents in the run do not
        // matter.
        Intent chooser = device.externalIntents().get(device.externalIntents().size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
        // The chooser wraps a plain-text ACTION_SEND whose text must equal the server's share text
        // exactly.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(share.startsWith("Wat Pho"));
        assertEquals(share, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void commentPageIsLoadedWithTheTokenOnlyWhenLoggedIn() throws Exception {
        startMain("en");
        openWatPho();
        RecyclerView list = view(R.id.rvDetail);
        // Logged out, the list is scrolled to its end, where the comment WebView sits; it must
        // have loaded no URL.
        Scroll.toEnd(device, list);
        WebView comments = view(R.id.webView);
        assertNull(shadowOf(comments).getLastLoadedUrl());
        device.back();

        // logIn returns the token that the comment URL is expected to carry as its query
        // parameter.
        String token = logIn();
        openWatPho();
        Scroll.toEnd(device, view(R.id.rvDetail));
        WebView loggedIn = view(R.id.webView);
        assertEquals("http://www.travelguide.example/api/place/1/commenthtml?token=" + token,
                shadowOf(loggedIn).getLastLoadedUrl());
    }
}
