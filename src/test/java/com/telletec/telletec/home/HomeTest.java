package com.telletec.telletec.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telletec.device.Device;
import com.telletec.telletec.AppTest;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;

/** Shared steps of the Home-tab jobs: the main screen on Home, scrolled to what the user wants. */
public abstract class HomeTest extends AppTest {
    protected MainActivity main;

    protected MainActivity startHome() {
        main = startMain("en");
        device.waitFor("the feed", () -> shows("Select a province"));
        return main;
    }

    /** Scrolls the Home feed (down, then up) until the text is on screen. */
    protected void scrollHomeTo(String text) {
        RecyclerView feed = main.findViewById(R.id.homeRecyclerView);
        for (int dy : new int[]{250, -250}) {
            for (int i = 0; i < 25 && !shows(text); i++) {
                feed.scrollBy(0, dy);
                device.settle(250);
            }
        }
        device.waitFor(text, () -> shows(text));
    }

    /** Taps the text in the Home feed, scrolling to it first. */
    protected void tapInHome(String text) {
        scrollHomeTo(text);
        device.tap(text);
    }

    /** Taps a view by its id on the current screen. */
    protected void tapView(int id) {
        Device.click(view(id));
        device.settle(4000);
    }

    /** The user goes up to the banner and swipes it to the given page. */
    protected void showBanner(int page) {
        ((RecyclerView) main.findViewById(R.id.homeRecyclerView)).scrollToPosition(0);
        device.settle(300);
        ViewPager banner = main.findViewById(R.id.bannerHomeVP);
        device.waitFor("banner page " + page, () -> {
            banner.setCurrentItem(page, false);
            drawFrame();
            return banner.getCurrentItem() == page && banner.getScrollX() == page * banner.getWidth()
                    && shows("See more");
        });
    }

    /**
     * Draws the screen once, as the device does on each frame: the host draws nothing by itself,
     * and scrolling animations (the banner's page change) move on as the screen is drawn.
     */
    protected void drawFrame() {
        View screen = main.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A province tile: its name lies over its picture, which takes the tap. */
    protected void tapProvince(String name) {
        scrollHomeTo(name);
        ViewGroup tile = (ViewGroup) device.find(name).getParent();
        Device.click(tile.getChildAt(0));
        device.settle(4000);
    }

    protected int currentTab() {
        return ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    protected void backToMain() {
        while (!(device.top() instanceof MainActivity)) {
            device.back();
        }
    }
}
