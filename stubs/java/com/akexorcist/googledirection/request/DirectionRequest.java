// Small working replacement for akexorcist's GoogleDirection library (not served; its server is
// Google's). execute() computes the route itself: one straight leg with one step from origin to
// destination, its distance from the coordinates (haversine, metres) and its duration from the
// mode's speed (driving 40 km/h, bicycling 15 km/h, walking 5 km/h; seconds). The result is
// posted to the main looper, as the real library answers after its request.
package com.akexorcist.googledirection.request;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.constant.TransportMode;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Info;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.model.Step;
import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.Locale;

public class DirectionRequest {

    private static final double EARTH_RADIUS_M = 6371000;

    /**
     * The key is stored but never sent, unlike the library, which passes it to Google's directions
     * service as the request's key.
     */
    private final String mServerKey;
    private LatLng mOrigin;
    private LatLng mDestination;
    private String mTransportMode = TransportMode.DRIVING;
    /**
     * The unit is stored but unused, so texts are always metric, whereas the library sends it to
     * the service, which words distances in that system.
     */
    private String mUnit;

    public DirectionRequest(String serverKey) {
        mServerKey = serverKey;
    }

    public DirectionRequest from(LatLng origin) {
        mOrigin = origin;
        return this;
    }

    public DirectionRequest to(LatLng destination) {
        mDestination = destination;
        return this;
    }

    public DirectionRequest transportMode(String transportMode) {
        mTransportMode = transportMode;
        return this;
    }

    public DirectionRequest unit(String unit) {
        mUnit = unit;
        return this;
    }

    public void execute(final DirectionCallback callback) {
        long metres = Math.round(distance(mOrigin, mDestination));
        long seconds = Math.round(metres / (speedKmh(mTransportMode) / 3.6));
        Info distance = new Info(distanceText(metres), String.valueOf(metres));
        Info duration = new Info(durationText(seconds), String.valueOf(seconds));
        Step step = new Step(mOrigin, mDestination, mTransportMode.toUpperCase(Locale.US), distance, duration);
        Leg leg = new Leg(Collections.singletonList(step), distance, duration);
        final Direction direction = new Direction("OK", Collections.singletonList(new Route(Collections.singletonList(leg))));
        final String rawBody = "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"distance\":{\"text\":\"" + distance.getText()
                + "\",\"value\":" + metres + "},\"duration\":{\"text\":\"" + duration.getText()
                + "\",\"value\":" + seconds + "}}]}]}";
        // onDirectionFailure is never called here; the library calls it when the request fails.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onDirectionSuccess(direction, rawBody);
            }
        });
    }

    private static double speedKmh(String mode) {
        if (TransportMode.WALKING.equals(mode)) return 5;
        if (TransportMode.BICYCLING.equals(mode)) return 15;
        return 40;
    }

    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** "850 m", "1.2 km", "12 km". */
    static String distanceText(long metres) {
        if (metres < 1000) {
            return Math.max(metres, 1) + " m";
        }
        double km = Math.round(metres / 100.0) / 10.0;
        if (km < 10) {
            return String.format(Locale.US, "%.1f km", km);
        }
        return Math.round(km) + " km";
    }

    /** "1 min", "18 mins", "1 hour 5 mins", "2 days 3 hours". */
    static String durationText(long seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        long days = minutes / (24 * 60);
        long hours = (minutes / 60) % 24;
        long mins = minutes % 60;
        if (days > 0) {
            return plural(days, "day") + (hours > 0 ? " " + plural(hours, "hour") : "");
        }
        if (hours > 0) {
            return plural(hours, "hour") + (mins > 0 ? " " + plural(mins, "min") : "");
        }
        return plural(mins, "min");
    }

    private static String plural(long n, String word) {
        return n + " " + word + (n == 1 ? "" : "s");
    }
}
