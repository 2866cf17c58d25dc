/*
 * Tests the Trip tab feed: its first page of header rows and new trips, and paging through to the
 * last partial page. It checks that the banner turns its pages only while attached and that the
 * log-in panel shows when logged out. It also covers the error view with Retry on a failed page,
 * and opening a trip from each kind of card. The adapter is checked by counts: three header rows
 * (banner, celebrities, recommended), then the new trips, then one loading row.
 */
package com.telletec.telletec.trip;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telletec.device.Device;
import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.TripDetailActivity;
import com.telletec.telletec.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TripTabTest extends TripTest {

    @After
    public void serverUp() {
        TravelGuideServer.setDown(false);
    }

    /** E1, and the last page of new trips: one that is not a full page of 10 is shown too. */
    @Test
    public void tripTabShowsTheFeedAndEveryNewTripOnScrolling() throws Exception {
        String token = logIn();
        String friend = othersToken();
        int others = newTripCount(token);
        // Adds just enough trips that the total ends in 5, so the last page is half full. For
        // example, 23 existing trips give (15 - 3) % 10 = 2 new ones, 25 in all; 25 existing trips
        // give (15 - 5) % 10 = 0.
        for (int i = 0; i < (15 - others % 10) % 10; i++) {
            createOthersTrip(friend, "Feed trip " + i + " " + System.nanoTime(), "A trip of a friend.");
        }
        int total = newTripCount(token);
        assertEquals(5, total % 10);

        RecyclerView list = openTripTab();
        device.waitFor("the feed", () -> shows("Celebrity trips"));
        assertTrue(shows("The north in the cool season") || shows("The Andaman Sea") || shows("Back to the old capital"));
        assertTrue(shows("Chef Pim") && shows("Chiang Mai for food lovers"));
        assertTrue(shows("Recommended trips"));
        assertEquals("first page: banner, celebrities, recommended, 10 new trips, loading row",
                14, list.getAdapter().getItemCount());

        scrollToEnd(list);
        // Three header rows, every new trip and the loading row: with 25 trips that is 29 items.
        assertEquals("every new trip and the loading row", total + 4, list.getAdapter().getItemCount());
        // New trips fill positions 3 to total + 2, so position total + 2 holds the last and oldest
        // one.
        TextView oldest = list.getLayoutManager().findViewByPosition(total + 2).findViewById(R.id.tvTitle);
        assertEquals("Sunday morning on Rattanakosin Island", oldest.getText().toString());
        assertTrue(shows("Sunday morning on Rattanakosin Island"));
    }

    /** E1: the banner turns its pages by itself while it is on the screen, and only then. */
    @Test
    public void bannerTurnsItsPagesOnlyWhileShown() throws Exception {
        logIn();
        RecyclerView list = openTripTab();
        device.waitFor("the feed", () -> shows("Celebrity trips"));
        ViewPager banner = list.findViewById(R.id.vpBanner);

        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(10, 0);
        // Row 10 is scrolled to the top, far enough down that the banner row leaves the window.
        device.settle(1000);
        assertTrue(!banner.isAttachedToWindow());
        // One distinct page over seven seconds means the banner did not turn while detached.
        assertEquals("pages kept while scrolled away", 1, pagesOver(banner, 7).size());

        list.scrollToPosition(0);
        device.settle(1000);
        // The banner is looked up again, since the list may bind the banner row to a different
        // view after scrolling back.
        assertTrue("pages turn again once back", pagesOver(list.findViewById(R.id.vpBanner), 7).size() > 1);
    }

    /** The banner pages shown, second by second. */
    private static Set<Integer> pagesOver(ViewPager banner, int seconds) {
        // Samples the current page and then advances the main looper by one second, repeated
        // seconds times. The set holds the distinct pages, so its size is 1 when nothing turned.
        Set<Integer> pages = new HashSet<>();
        for (int i = 0; i < seconds; i++) {
            pages.add(banner.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return pages;
    }

    @Test
    public void loggedOutTripTabAsksForLoginThenShowsTheFeed() {
        openTripTab();
        assertTrue(shows("Please log in to see this content."));

        device.tap("Log in");
        waitForScreen(LoginActivity.class);
        device.tap("Continue with Facebook");

        device.waitFor("the trip feed after logging in", () -> shows("Celebrity trips"));
        assertTrue(!shows("Please log in to see this content."));
    }

    /** A failed page shows the error view; retry (one page shown) loads the first load again, up to that page. */
    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoads() throws Exception {
        logIn();
        RecyclerView list = openTripTab();
        device.waitFor("the feed", () -> shows("Celebrity trips"));
        TravelGuideServer.setDown(true);
        // Scrolls 1200 pixels at a time, at most ten times, until a page request meets the down
        // server and the error shows.
        for (int i = 0; i < 10 && !shows("Something went wrong while loading."); i++) {
            list.scrollBy(0, 1200);
            device.settle(1500);
        }
        assertTrue(shows("Something went wrong while loading."));

        TravelGuideServer.setDown(false);
        device.tap("Retry");
        device.waitFor("the feed again", () -> !shows("Something went wrong while loading."));
        // Three header rows, 20 new trips from the first two pages and the loading row make 24, so
        // the reload brings back the page that failed as well as the first.
        assertEquals("the new trips of the page that failed are shown", 24, list.getAdapter().getItemCount());
    }

    /** E2: the banner, a celebrity card, a recommended card and a new trip open that trip. */
    @Test
    public void everyKindOfTripCardOpensItsTrip() throws Exception {
        logIn();
        RecyclerView list = openTripTab();
        device.waitFor("the feed", () -> shows("Celebrity trips"));

        View seeMore = device.find("See more");
        View page = seeMore;
        // Climbs from the See more button to the banner page that holds it, a direct child of the
        // ViewPager, to read that page's trip description.
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        String bannerTrip = shownText(page, R.id.tvDescription);
        Device.click(seeMore);
        assertOpened(bannerTrip);

        device.tap("Chiang Mai for food lovers");
        assertOpened("Chiang Mai for food lovers");

        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        device.settle(2000);
        // Row 2 is the recommended section; its first card is read from the nested list.
        RecyclerView recommended = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.rvRecommend);
        View card = recommended.getLayoutManager().findViewByPosition(0);
        String recommendedTrip = shownText(card, R.id.tvTitle);
        Device.click(card.findViewById(R.id.btnViewTrip));
        assertOpened(recommendedTrip);

        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(4, 0);
        device.settle(2000);
        // Row 4 lies among the new trips, which start at row 3.
        View newTrip = list.getLayoutManager().findViewByPosition(4);
        String newTripName = shownText(newTrip, R.id.tvTitle);
        Device.click(newTrip.findViewById(R.id.btnViewTrip));
        assertOpened(newTripName);
    }

    private static String shownText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void assertOpened(String shownOnCard) {
        waitForScreen(TripDetailActivity.class);
        device.waitFor("the trip " + shownOnCard, () -> shows(shownOnCard));
        // Back returns to the Trip tab, so the next card can be tapped.
        device.back();
    }
}
