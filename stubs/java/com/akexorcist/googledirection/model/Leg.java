// Small working replacement for akexorcist's GoogleDirection library (not served): one leg of a
// route, with its steps, distance and duration.
package com.akexorcist.googledirection.model;

import java.util.List;

public class Leg {

    private final List<Step> mStepList;
    private final Info mDistance;
    private final Info mDuration;

    public Leg(List<Step> stepList, Info distance, Info duration) {
        mStepList = stepList;
        mDistance = distance;
        mDuration = duration;
    }

    public List<Step> getStepList() {
        return mStepList;
    }

    public Info getDistance() {
        return mDistance;
    }

    public Info getDuration() {
        return mDuration;
    }
}
