// Small working replacement for akexorcist's GoogleDirection library (not served): one step of a
// leg, a straight line from start to end in one travel mode ("DRIVING", "WALKING", ...).
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

public class Step {

    private final LatLng mStartLocation;
    private final LatLng mEndLocation;
    private final String mTravelMode;
    private final Info mDistance;
    private final Info mDuration;

    public Step(LatLng startLocation, LatLng endLocation, String travelMode, Info distance, Info duration) {
        mStartLocation = startLocation;
        mEndLocation = endLocation;
        mTravelMode = travelMode;
        mDistance = distance;
        mDuration = duration;
    }

    public LatLng getStartLocation() {
        return mStartLocation;
    }

    public LatLng getEndLocation() {
        return mEndLocation;
    }

    public String getTravelMode() {
        return mTravelMode;
    }

    public Info getDistance() {
        return mDistance;
    }

    public Info getDuration() {
        return mDuration;
    }
}
