// Small working replacement for akexorcist's GoogleDirection library (not served): the answer to
// a directions request.
package com.akexorcist.googledirection.model;

import java.util.List;

public class Direction {

    private final String mStatus;
    private final List<Route> mRouteList;

    public Direction(String status, List<Route> routeList) {
        mStatus = status;
        mRouteList = routeList;
    }

    public boolean isOK() {
        return "OK".equals(mStatus);
    }

    public List<Route> getRouteList() {
        return mRouteList;
    }
}
