/*
 * Robolectric tests of the Home tab of the main screen: its feed sections, the banner that
 * advances by itself, and the screen each tap opens. startHome, scrollHomeTo, showBanner,
 * backToMain, currentTab, the main field and the other helpers come from HomeTest. Tests tap by
 * visible text and assert on the Intent extras of the screen that opens, with ids and texts fixed
 * by the stub server. TravelGuideServer.setDown is static, so the test that turns it on restores
 * it in a finally block. The toolbar search icon's state is read from its image alpha and from the
 * options menu item's enabled flag.
 */
package com.telletec.telletec.home;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.TripDetail.TripDetailActivity;
import com.telletec.telletec.activity.event.EventActivity;
import com.telletec.telletec.activity.eventdetail.EventDetailActivity;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.activity.poi.POIActivity;
import com.telletec.telletec.activity.promotion.PromotionActivity;
import com.telletec.telletec.activity.promotiondetail.PromotionDetailActivity;
import com.telletec.telletec.activity.search.SearchActivity;
import com.telletec.telletec.activity.storytellingdetail.StorytellingDetailActivity;
import com.telletec.telletec.activity.topinformation.TopInfoAndStoryActivity;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.CommonTextView;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1-B9: the Home tab. */
public class HomeTabTest extends HomeTest {

    @Test
    public void feedShowsBannerProvincesMapAndTheStoryEventAndPromotionStrips() {
        startHome();
        // The first screen must already show the banner's first place and two province tiles,
        // before any scrolling.
        assertTrue(shows("Wat Pho") && shows("Bangkok") && shows("Phra Nakhon Si Ayutthaya"));
        // The sections are reached in feed order, top to bottom, so each scroll continues from the
        // one before.
        scrollHomeTo("Places near you on the map");
        scrollHomeTo("Top stories");
        scrollHomeTo("The Reclining Buddha of Wat Pho");
        scrollHomeTo("Events");
        scrollHomeTo("Chiang Mai Flower Festival");
        scrollHomeTo("Promotions");
        scrollHomeTo("20% off Thai massage");
    }

    @Test
    public void failedFeedShowsTheErrorViewAndRetryLoadsItAgain() {
        // Copies the first launch's intent so the main screen can be started again with the same
        // extras.
        Intent fromDownload = new Intent(startHome().getIntent());
        TravelGuideServer.setDown(true);
        try {
            // The main screen opened again, as the download screen opens it, with no server.
            main = device.launch(fromDownload);
            device.waitFor("the error view", () -> shows("Something went wrong while loading."));
        } finally {
            TravelGuideServer.setDown(false);
        }
        // The server is back up before Retry, so the reload must fill the story and event strips.
        device.tap("Retry");
        device.waitFor("the error view gone", () -> !shows("Something went wrong while loading."));
        scrollHomeTo("Afternoon coffee around Siam");
        scrollHomeTo("Lanta Lanta Festival");
    }

    @Test
    public void bannerPagesAdvanceByThemselves() {
        startHome();
        assertTrue(shows("Visit the great Reclining Buddha"));
        // The condition draws a frame each time it is polled, so the pager's page move can
        // complete between checks.
        device.waitFor("the second banner", () -> {
            drawFrame();
            // The first banner's text must be gone as well, so the page really changed.
            return shows("The story of the white elephant") && !shows("Visit the great Reclining Buddha");
        });
        device.waitFor("the third banner", () -> {
            drawFrame();
            return shows("This month's offer");
        });
    }

    @Test
    public void bannerLinksOpenThePlaceStoryPromotionEventOrWebPageTheyName() {
        startHome();
        // Pages 0 to 3 each link to one kind of screen: the place, story, promotion and event
        // details, with the ids asserted.
        showBanner(0);
        device.tap("See more");
        assertEquals(1, waitForScreen(InformationDetailActivity.class).getIntent().getIntExtra("id", 0));
        backToMain();

        showBanner(1);
        device.tap("See more");
        assertEquals(3, waitForScreen(StorytellingDetailActivity.class).getIntent().getIntExtra("id", 0));
        backToMain();

        showBanner(2);
        device.tap("See more");
        assertEquals(1, waitForScreen(PromotionDetailActivity.class).getIntent().getIntExtra("PromotionId", 0));
        backToMain();

        showBanner(3);
        device.tap("See more");
        assertEquals(2, waitForScreen(EventDetailActivity.class).getIntent().getIntExtra("EventId", 0));
        backToMain();

        showBanner(5);
        device.tap("See more");
        // The web link leaves the app, so it is read from the recorded outgoing intents; the last
        // one comes from this tap.
        List<Intent> external = device.externalIntents();
        Intent web = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.travelguide.example/about", web.getDataString());
    }

    @Test
    public void bannerStopsAdvancingOnceTheUserHasLeftTheApp() {
        startHome();
        // The pager is fetched before leaving the app, so it can still be read after the activity
        // is destroyed.
        ViewPager banner = main.findViewById(R.id.bannerHomeVP);
        main.onBackPressed();
        main.onBackPressed();                      // twice at once: the app is left
        device.settle();
        assertTrue(main.isDestroyed());
        int page = banner.getCurrentItem();
        // Advances the main looper by 12 seconds; the page must stay where it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));    // two ticks of 5 s
        assertEquals(page, banner.getCurrentItem());
    }

    @Test
    public void tripBannerOpensTheTripTabLoggedOutAndTheTripLoggedIn() throws Exception {
        startHome();
        // Banner page 4 links to a trip: logged out it switches the main pager to page 2, logged
        // in it opens trip 3's detail.
        showBanner(4);
        device.tap("See more");
        assertEquals(2, currentTab());

        logIn();
        // Home is tapped to bring the banner back on screen before the second try.
        device.tap("Home");
        showBanner(4);
        device.tap("See more");
        assertEquals(3, waitForScreen(TripDetailActivity.class).getIntent().getIntExtra("tripId", -1));
    }

    @Test
    public void provinceTileOpensExploreOnThatProvince() {
        startHome();
        // A tile must switch the main pager to page 1 and set the Explore province label to the
        // tapped province.
        tapProvince("Chiang Mai");
        assertEquals(1, currentTab());
        assertEquals("Chiang Mai", ((CommonTextView) view(R.id.tv_province)).getText().toString());

        device.tap("Home");
        tapProvince("Krabi");
        assertEquals(1, currentTab());
        assertEquals("Krabi", ((CommonTextView) view(R.id.tv_province)).getText().toString());
    }

    @Test
    public void anOddNumberOfProvincesLeavesTheLastBottomTileEmpty() {
        // The server answers five provinces: the last column has no bottom one.
        onScreenCreated(a -> {
            // Only the main screen's intent is edited. Its MainAppModel loses its last city and is
            // put back as the extra, so the change holds even if the getter returned a copy.
            if (a instanceof MainActivity) {
                MainAppModel model = a.getIntent().getParcelableExtra("MainAppModel");
                model.getCity().remove(model.getCity().size() - 1);
                a.getIntent().putExtra("MainAppModel", model);
            }
        });
        startHome();
        // The dropped province is absent, and a tile in the short column must still open Explore
        // on its province.
        assertFalse(shows("Phra Nakhon Si Ayutthaya"));
        tapProvince("Phuket");
        assertEquals(1, currentTab());
        assertEquals("Phuket", ((CommonTextView) view(R.id.tv_province)).getText().toString());
    }

    @Test
    public void provinceStoryAndPromotionTappedRightAfterTheirListsRefreshDoNotCrash() {
        startHome();
        // Here one tap on the refreshed province tile must already switch to Explore.
        refreshListOf("Chiang Mai");
        tapProvince("Chiang Mai");
        assertEquals(1, currentTab());
        assertEquals("Chiang Mai", ((CommonTextView) view(R.id.tv_province)).getText().toString());

        device.tap("Home");
        scrollHomeTo("Afternoon coffee around Siam");
        refreshListOf("Afternoon coffee around Siam");
        device.tap("Afternoon coffee around Siam");     // the row has no position yet: dropped
        device.tap("Afternoon coffee around Siam");
        assertEquals(2, waitForScreen(StorytellingDetailActivity.class).getIntent().getIntExtra("id", 0));
        backToMain();

        scrollHomeTo("Children free at the Sanctuary of Truth");
        refreshListOf("Children free at the Sanctuary of Truth");
        device.tap("Children free at the Sanctuary of Truth");     // dropped, as above
        device.tap("Children free at the Sanctuary of Truth");
        assertEquals(4, waitForScreen(PromotionDetailActivity.class).getIntent().getIntExtra("PromotionId", 0));
    }

    @Test
    public void mapRowAndMapIconOpenThePoiMap() {
        startHome();
        // Both the feed's map row and the toolbar map icon must open the POI map with the
        // MainAppModel extra.
        tapInHome("Open map");
        assertNotNull(waitForScreen(POIActivity.class).getIntent().getParcelableExtra("MainAppModel"));
        backToMain();

        tapView(R.id.ivHomeMap);
        assertNotNull(waitForScreen(POIActivity.class).getIntent().getParcelableExtra("MainAppModel"));
    }

    @Test
    public void searchBarToolbarIconAndMenuItemOpenSearch() {
        startHome();
        device.tap("Search places and stories");
        // Only the presence of SelectedCategoryPosition is checked, not its value.
        assertTrue(waitForScreen(SearchActivity.class).getIntent().hasExtra("SelectedCategoryPosition"));
        backToMain();

        // The toolbar icon shows as the search bar scrolls away, and hides when it comes back.
        AppBarLayout searchBar = main.findViewById(R.id.homeAppbarLayout);
        // Collapses the app bar with no animation; the settle gives the app time to show the
        // toolbar icon at full alpha and enable the menu item.
        searchBar.setExpanded(false, false);
        device.settle(1000);
        assertEquals(255, ((ImageView) view(R.id.ivHomeSearch)).getImageAlpha());
        assertTrue(searchMenuItem().isEnabled());
        tapView(R.id.ivHomeSearch);
        waitForScreen(SearchActivity.class);
        backToMain();
        // Expanded again, the icon's alpha must return to 0 and the menu item must be disabled.
        searchBar.setExpanded(true, false);
        device.settle(1000);
        assertEquals(0, ((ImageView) view(R.id.ivHomeSearch)).getImageAlpha());
        assertFalse(searchMenuItem().isEnabled());

        // Robolectric's clickMenuItem sends the item to the screen's menu handling directly, so
        // search still opens while the toolbar item is disabled.
        shadowOf(main).clickMenuItem(R.id.mnuSearch);
        waitForScreen(SearchActivity.class);
    }

    /** Home's search item, in the options menu of the screen's action bar. */
    private MenuItem searchMenuItem() {
        // Searches the view tree rather than the action bar, so the Toolbar holding the item is
        // found wherever it sits; the test fails with a message if none has it.
        MenuItem item = findSearchItem(main.getWindow().getDecorView());
        assertNotNull("no search item in the options menu", item);
        return item;
    }

    /**
     * Depth-first search that returns the item from the first Toolbar, in child order, whose menu
     * has mnuSearch, or null. The instanceof test in the loop condition ends the loop at once for
     * views that are not ViewGroups.
     */
    private static MenuItem findSearchItem(View view) {
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(R.id.mnuSearch) != null) {
            return ((Toolbar) view).getMenu().findItem(R.id.mnuSearch);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MenuItem item = findSearchItem(((ViewGroup) view).getChildAt(i));
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void topStoryOpensItsStoryAndTheHeaderTheTopStoryList() {
        startHome();
        tapInHome("Afternoon coffee around Siam");
        // The top-story row opens story 2; the section header below opens the grid in Mode 2.
        assertEquals(2, waitForScreen(StorytellingDetailActivity.class).getIntent().getIntExtra("id", 0));
        backToMain();

        tapInHome("Top stories");
        assertEquals(2, waitForScreen(TopInfoAndStoryActivity.class).getIntent().getIntExtra("Mode", 0));
    }

    @Test
    public void eventOpensItsDetailAndTheHeaderTheEventList() {
        startHome();
        tapInHome("Lanta Lanta Festival");
        // Event 11 opens its detail; the Events header then opens the event list screen.
        assertEquals(11, waitForScreen(EventDetailActivity.class).getIntent().getIntExtra("EventId", 0));
        backToMain();

        tapInHome("Events");
        waitForScreen(EventActivity.class);
    }

    @Test
    public void promotionOpensItsDetailAndTheHeaderThePromotionList() {
        startHome();
        tapInHome("Children free at the Sanctuary of Truth");
        // Promotion 4 opens its detail; the Promotions header then opens the promotion list
        // screen.
        assertEquals(4, waitForScreen(PromotionDetailActivity.class).getIntent().getIntExtra("PromotionId", 0));
        backToMain();

        tapInHome("Promotions");
        waitForScreen(PromotionActivity.class);
    }
}
