// Stand-in for Google Analytics' Tracker (an analytics service that does not resolve here): it
// takes the screen names and hits that the app gives it and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker(String trackingId) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
