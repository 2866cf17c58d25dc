// Small working replacement for akexorcist's GoogleDirection library (not served): a route.
package com.akexorcist.googledirection.model;

import java.util.List;

public class Route {

    private final List<Leg> mLegList;

    public Route(List<Leg> legList) {
        mLegList = legList;
    }

    public List<Leg> getLegList() {
        return mLegList;
    }
}
