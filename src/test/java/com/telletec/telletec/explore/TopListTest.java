/*
 * Robolectric tests of the top-list grid screen, which the Home header for top stories opens with
 * Mode 2 and which these tests also open in Mode 1, the top-places grid. Tests reach it from a
 * Home header or by launching it with the Mode extra. They wait for the first 10 cells, page by
 * scrolling to the end and open a cell's detail. The stub data has 15 top places and 11 top
 * stories, so each second page is the last. insertedBySecondPage records the adapter's insert
 * notices to check where the second page lands.
 */
package com.telletec.telletec.explore;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.activity.storytellingdetail.StorytellingDetailActivity;
import com.telletec.telletec.activity.topinformation.TopInfoAndStoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TopListTest extends ExploreSteps {

    /** Scrolls the Home feed to the section and taps its header. */
    private void openFromHomeHeader(String header) {
        RecyclerView home = view(R.id.homeRecyclerView);
        // Scrolls in 200 px steps until the header text shows, stopping after 40 steps (8000 px)
        // either way.
        for (int i = 0; i < 40 && !shows(header); i++) {
            home.scrollBy(0, 200);
            device.settle(300);
        }
        device.tap(header);
        waitForScreen(TopInfoAndStoryActivity.class);
    }

    @Test
    public void topStoriesFromHomeShowAGridThatPagesAndOpensTheStory() {
        startMain("en");
        openFromHomeHeader("Top stories");
        // Ten cells make the first page, and the screen's title must read Top stories.
        device.waitFor("the first page", () -> count(R.id.rvTopInfo) == 10);
        assertTrue(shows("Top stories"));

        scrollDown(R.id.rvTopInfo);
        // Only one more story exists, so the second page brings the total to 11.
        device.waitFor("the second page", () -> count(R.id.rvTopInfo) == 11);
        scrollDown(R.id.rvTopInfo);
        device.tap("The summer palace at Bang Pa-In");
        // Scrolling again reaches the last story, whose id is 12.
        assertEquals(12, waitForScreen(StorytellingDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void topPlacesInModeOneShowAGridThatPagesAndOpensThePlace() {
        // Home hides its top-places row; its header would start the screen with this intent.
        startMain("en");
        device.launch(new Intent(RuntimeEnvironment.getApplication(), TopInfoAndStoryActivity.class).putExtra("Mode", 1));
        assertTrue(shows("Top places"));
        device.waitFor("the first page", () -> count(R.id.rvTopInfo) == 10);

        scrollDown(R.id.rvTopInfo);
        // Five more places, 15 in all.
        device.waitFor("the second page", () -> count(R.id.rvTopInfo) == 15);
        scrollDown(R.id.rvTopInfo);
        device.tap("Wat Chaiwatthanaram");
        assertEquals(27, waitForScreen(InformationDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoadsTheGrid() {
        startMain("en");
        // The error view comes up while the server is down; failing has restored the server before
        // Retry is tapped.
        failing(() -> openFromHomeHeader("Top stories"));
        device.tap("Retry");
        device.waitFor("the grid", () -> count(R.id.rvTopInfo) == 10);
        assertFalse(shows("Retry"));
    }

    @Test
    public void retryAfterAFailedPageShowsTheFirstPageAgain() {
        startMain("en");
        device.launch(new Intent(RuntimeEnvironment.getApplication(), TopInfoAndStoryActivity.class).putExtra("Mode", 1));
        device.waitFor("the first page", () -> count(R.id.rvTopInfo) == 10);
        failing(() -> scrollDown(R.id.rvTopInfo));
        device.tap("Retry");
        // Both are awaited together: the error view must be gone and the grid must be back to
        // exactly the first 10 cells.
        device.waitFor("the first page again", () -> !shows("Retry") && count(R.id.rvTopInfo) == 10);
        ((RecyclerView) view(R.id.rvTopInfo)).scrollBy(0, -20000);  // the user scrolls up, then down
        scrollDown(R.id.rvTopInfo);
        // 15 after scrolling shows that the failed page is requested again rather than skipped.
        device.waitFor("the second page", () -> count(R.id.rvTopInfo) == 15);
    }

    /** The rows that the grid in the given mode is told were inserted when its second page comes. */
    private String insertedBySecondPage(int mode, int total) {
        // Starts a new grid screen in the given mode. The observer is registered only after the
        // first page, so it records just the second page's insertion.
        device.launch(new Intent(RuntimeEnvironment.getApplication(), TopInfoAndStoryActivity.class).putExtra("Mode", mode));
        device.waitFor("the first page", () -> count(R.id.rvTopInfo) == 10);
        StringBuilder inserted = new StringBuilder();
        RecyclerView grid = view(R.id.rvTopInfo);
        // Each insert notice is appended as start+count, so two notices, or a whole-list change
        // that sends none, give a string other than the one expected.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.append(start).append('+').append(count);
            }
        });
        scrollDown(R.id.rvTopInfo);
        device.waitFor("the second page", () -> count(R.id.rvTopInfo) == total);
        return inserted.toString();
    }

    @Test
    public void aSecondPageIsInsertedAfterTheFirstInBothModes() {
        startMain("en");
        // Mode 1 gains 5 cells and Mode 2 gains 1, and in both modes they must be inserted at
        // position 10, after the first page.
        assertEquals("10+5", insertedBySecondPage(1, 15));
        assertEquals("10+1", insertedBySecondPage(2, 11));
    }
}
