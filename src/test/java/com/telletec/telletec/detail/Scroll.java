package com.telletec.telletec.detail;

import android.support.v7.widget.RecyclerView;

import com.telletec.device.Device;

/** Scrolling a list as the user's finger would, letting the app answer after each move. */
final class Scroll {

    private Scroll() {
    }

    /** Scrolls down until the text is on screen (or the list ends). */
    static void until(Device device, RecyclerView list, String text) {
        for (int i = 0; i < 12 && device.find(text) == null && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 300);
            device.settle(1500);
        }
    }

    /** Scrolls down to the end, the more pages it loads on the way included. */
    static void toEnd(Device device, RecyclerView list) {
        for (int i = 0; i < 8 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 2000);
            device.settle(2000);
        }
    }
}
