package com.telletec.telletec.explore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.telletec.device.Device;
import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.AppTest;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the Explore, search and top-list tests. */
abstract class ExploreSteps extends AppTest {

    MainActivity openExplore() {
        MainActivity main = startMain("en");
        device.tap("Explore");
        device.waitFor("the Explore feeds", () -> shows("Recommended places"));
        return main;
    }

    /** The Home search bar opens the search screen on every province. */
    SearchActivity openSearchFromHome() {
        startMain("en");
        device.tap("Search places and stories");
        SearchActivity search = waitForScreen(SearchActivity.class);
        device.waitFor("the first rows", () -> count(R.id.rv_information) > 0);
        return search;
    }

    /** Rows of a list (its loading footer not counted). */
    int count(int listId) {
        RecyclerView list = device.top().findViewById(listId);
        return list.getAdapter() == null ? 0 : Math.max(0, list.getAdapter().getItemCount() - 1);
    }

    /** The texts of the given view in the list's rows on screen, top first. */
    List<String> column(int listId, int textId) {
        RecyclerView list = view(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    void scrollDown(int listId) {
        RecyclerView list = view(listId);
        list.scrollBy(0, 20000);
        device.settle();
    }

    /** With the server down, the step ends on the error view that offers Retry. */
    void failing(Runnable step) {
        TravelGuideServer.setDown(true);
        try {
            step.run();
            device.waitFor("the error view", () -> shows("Retry"));
        } finally {
            TravelGuideServer.setDown(false);
        }
    }

    /** The user types a keyword in the search field and presses enter. */
    void submit(String keyword) {
        Device.find(device.top().getWindow().getDecorView(), SearchView.class).setQuery(keyword, true);
        device.settle();
    }

    /** Taps a tab of the search screen; drawing the screen lets the pager's page slide in. */
    void showTab(String title) {
        device.tap(title);
        View screen = device.top().getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            device.settle(500);
        }
    }

    /** Taps the given view in the list row that shows the title. */
    void tapInRow(int listId, String title, int targetId) {
        RecyclerView list = view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Device.find(row, title) != null) {
                row.findViewById(targetId).performClick();
                device.settle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
