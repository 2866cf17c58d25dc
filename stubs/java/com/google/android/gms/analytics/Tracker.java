// Stand-in for Google Analytics' Tracker (an analytics service that does not resolve here): it
// sends nothing and keeps the last hits in memory (getHits) so that tests can read them. A hit is
// the builder's map plus "&tid" (tracking id) and "&cd" (the screen name set before it).
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final int MAX_HITS = 200;

    private final String mTrackingId;
    private final List<Map<String, String>> mHits = new ArrayList<>();
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", mTrackingId);
        if (mScreenName != null) {
            hit.put("&cd", mScreenName);
        }
        mHits.add(hit);
        if (mHits.size() > MAX_HITS) {
            mHits.remove(0);
        }
    }

    /** The hits sent so far (the last 200), oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(mHits);
    }

    public String getTrackingId() {
        return mTrackingId;
    }
}
