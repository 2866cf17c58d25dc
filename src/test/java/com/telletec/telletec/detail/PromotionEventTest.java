/*
 * Robolectric tests of the promotion and event lists opened from Home's section headers, and of
 * their detail screens. Each list holds 13 items served 10 at a time, so scrolling to the end must
 * fetch a further page. The tests cover an error view whose Retry reloads a list, a detail or a
 * failed further page; a "No data available." view for an unknown id; and a detail screen closed
 * before its reply arrives. tapHomeHeader, text and coverLoaded are shared helpers, and the @After
 * hook restores the server after any test that takes it down.
 */
package com.telletec.telletec.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.AppTest;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.event.EventActivity;
import com.telletec.telletec.activity.eventdetail.EventDetailActivity;
import com.telletec.telletec.activity.promotion.PromotionActivity;
import com.telletec.telletec.activity.promotiondetail.PromotionDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs D6-D9: the promotion and event lists (opened from Home's headers; 13 of each, 10 a page)
 * and their detail screens.
 */
public class PromotionEventTest extends AppTest {

    @After
    public void serverUp() {
        // Resets the server after every test, including one that fails while it is down.
        TravelGuideServer.setDown(false);
    }

    private void tapHomeHeader(String header) {
        // The headers sit further down Home's list, so it is scrolled until the header text shows.
        Scroll.until(device, view(R.id.homeRecyclerView), header);
        device.tap(header);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
    /** Glide fades a loaded picture in over the placeholder; a failed load leaves the placeholder. */
    private boolean coverLoaded(int id) {
        // Only a finished load swaps in a TransitionDrawable, so any other drawable counts as not
        // loaded.
        return ((ImageView) view(id)).getDrawable() instanceof TransitionDrawable;
    }

    @Test
    public void promotionListLoadsMoreOnScrollingAndAPromotionOpensItsDetail() {
        startMain("en");
        tapHomeHeader("Promotions");
        waitForScreen(PromotionActivity.class);
        device.waitFor("the first page", () -> shows("20% off Thai massage"));

        // Reaching the end makes the list fetch its further page; the absent "Loading…" row shows
        // that page has arrived.
        Scroll.toEnd(device, view(R.id.rvPromotion));
        assertTrue(shows("Free return ferry to Koh Larn"));
        assertTrue(shows("10% off the Jim Thompson House tour") && shows("1 Jul - 30 Sep 2027"));
        assertFalse(shows("Loading…"));

        device.tap("10% off the Jim Thompson House tour");
        waitForScreen(PromotionDetailActivity.class);
        device.waitFor("the promotion", () -> shows("10% off the Jim Thompson House tour"));
        assertTrue(shows("1 Jul - 30 Sep 2027"));
        // The body is trimmed, so only whitespace inside the text, such as the blank line between
        // paragraphs, is compared.
        assertEquals("For groups of four or more.\n\nTerms set by the shop apply.", text(R.id.promotion_detail_tv).trim());
        assertTrue(coverLoaded(R.id.promotion_cover_detail_iv));
    }

    @Test
    public void eventListLoadsMoreOnScrollingAndAnEventOpensItsDetail() {
        startMain("en");
        tapHomeHeader("Events");
        waitForScreen(EventActivity.class);
        device.waitFor("the first page", () -> shows("Chiang Mai Flower Festival"));

        Scroll.toEnd(device, view(R.id.rvEvent));
        assertTrue(shows("Ayutthaya World Heritage Fair"));
        assertTrue(shows("Chao Phraya countdown") && shows("31 Dec 2027"));
        assertFalse(shows("Loading…"));

        device.tap("Chao Phraya countdown");
        waitForScreen(EventDetailActivity.class);
        device.waitFor("the event", () -> shows("Chao Phraya countdown"));
        assertTrue(shows("31 Dec 2027"));
        assertEquals("New Year fireworks over the river.\n\nEntry is free.", text(R.id.event_detail_tv).trim());
        assertTrue(coverLoaded(R.id.event_cover));
    }

    @Test
    public void listsShowTheErrorViewWhenTheServerIsDownAndRetryLoadsThem() {
        startMain("en");
        // Taking the server down after Home has loaded makes only the list's first request fail.
        TravelGuideServer.setDown(true);
        tapHomeHeader("Events");
        waitForScreen(EventActivity.class);
        device.waitFor("the error view", () -> shows("Retry"));
        assertTrue(shows("Something went wrong while loading."));
        TravelGuideServer.setDown(false);
        device.tap("Retry");
        device.waitFor("the events", () -> shows("Chiang Mai Flower Festival"));
        assertFalse(shows("Retry"));
        // Going back to Home lets the next header be tapped.
        device.back();

        TravelGuideServer.setDown(true);
        tapHomeHeader("Promotions");
        waitForScreen(PromotionActivity.class);
        device.waitFor("the error view", () -> shows("Retry"));
        TravelGuideServer.setDown(false);
        device.tap("Retry");
        device.waitFor("the promotions", () -> shows("20% off Thai massage"));
        assertFalse(shows("Retry"));
    }

    /** A further page fails to load; after the error view's retry the list holds every item from the first. */
    private void retryAfterAFailedPage(String header, Class<? extends Activity> screen, int listId, String first) {
        tapHomeHeader(header);
        waitForScreen(screen);
        device.waitFor("the first page", () -> shows(first));
        // The server goes down only after the first page is shown, so it is the further page's
        // request that fails.
        TravelGuideServer.setDown(true);
        Scroll.toEnd(device, view(listId));
        device.waitFor("the error view", () -> shows("Retry"));
        TravelGuideServer.setDown(false);
        device.tap("Retry");
        RecyclerView list = view(listId);
        // Back at the top, the first item must still be there after the retry.
        list.scrollToPosition(0);
        device.settle(1000);
        assertTrue(shows(first));
        Scroll.toEnd(device, list);
        // The count must be exactly 13 items plus one further adapter row, so a page appended
        // twice or a lost first page fails here.
        assertEquals(13 + 1, list.getAdapter().getItemCount());
        device.back();
    }

    @Test
    public void retryAfterAFailedFurtherPageShowsTheListFromItsStart() {
        startMain("en");
        retryAfterAFailedPage("Events", EventActivity.class, R.id.rvEvent, "Chiang Mai Flower Festival");
        retryAfterAFailedPage("Promotions", PromotionActivity.class, R.id.rvPromotion, "20% off Thai massage");
    }

    @Test
    public void closingAnEventOrPromotionBeforeItsReplyArrivesLeavesTheClosedScreenAlone() throws Exception {
        startMain("en");
        closeBeforeTheReply(EventDetailActivity.class, "EventId", 7, R.id.event_title_tv);
        closeBeforeTheReply(PromotionDetailActivity.class, "PromotionId", 4, R.id.promotion_title_detail_tv);
    }

    private void closeBeforeTheReply(Class<? extends Activity> screen, String key, int id, int titleId) throws Exception {
        // The detail screen is built directly with the same id extra its list would pass, and
        // brought to resumed.
        ActivityController<? extends Activity> detail = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id))
                .create().start().resume();
        // The reply comes in while the user closes the screen (no looper turn between): it is handed
        // on once the screen is gone.
        Thread.sleep(1500);
        // The screen is closed with no looper turn after the sleep, so the reply can only be
        // handed on once the screen is destroyed.
        detail.pause().stop().destroy();
        device.settle(1000);
        // The title must stay empty: the reply that arrives after closing must not fill in the
        // destroyed screen.
        assertEquals("", ((TextView) detail.get().findViewById(titleId)).getText().toString());
    }

    /** Opens a detail screen by the intent its list builds; an unknown id, then one with the server down. */
    private void checkDetailErrors(Class<? extends Activity> screen, String key, int id, String title) {
        // Id 999 is one the server does not know; this must give the empty view, not the error
        // view.
        device.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, 999));
        device.waitFor("the empty view", () -> shows("No data available."));
        assertFalse(shows("Retry"));
        device.back();

        TravelGuideServer.setDown(true);
        // With the server down, the same screen for a known id must show the error view, and Retry
        // must then load its title.
        device.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id));
        device.waitFor("the error view", () -> shows("Retry"));
        TravelGuideServer.setDown(false);
        device.tap("Retry");
        device.waitFor("the detail", () -> shows(title));
        assertFalse(shows("Retry") || shows("No data available."));
        device.back();
    }

    @Test
    public void detailsShowNoDataForAnUnknownIdAndOnFailureTheErrorViewWhoseRetryLoadsThem() {
        startMain("en");
        checkDetailErrors(PromotionDetailActivity.class, "PromotionId", 1, "20% off Thai massage");
        checkDetailErrors(EventDetailActivity.class, "EventId", 7, "Chao Phraya countdown");
    }
}
