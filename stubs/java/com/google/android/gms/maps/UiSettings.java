// Stand-in for Google Maps' UiSettings (Play services, not served here): remembers whether scroll
// gestures are enabled; GoogleMap.moveCameraByUser honours that setting.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mScrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScrollGesturesEnabled;
    }
}
