// Small working replacement for akexorcist's GoogleDirection library (not served): turns steps
// into lines to draw, walking steps in the walking width and colour, the others in the transit
// ones (widths in dp, converted to pixels).
package com.akexorcist.googledirection.util;

import android.content.Context;

import com.akexorcist.googledirection.constant.TransportMode;
import com.akexorcist.googledirection.model.Step;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class DirectionConverter {

    public static ArrayList<PolylineOptions> createTransitPolyline(Context context, List<Step> stepList,
            int transitWidth, int transitColor, int walkingWidth, int walkingColor) {
        float density = context.getResources().getDisplayMetrics().density;
        ArrayList<PolylineOptions> lines = new ArrayList<>();
        for (Step step : stepList) {
            boolean walking = TransportMode.WALKING.equalsIgnoreCase(step.getTravelMode());
            lines.add(new PolylineOptions()
                    .add(step.getStartLocation(), step.getEndLocation())
                    .width((walking ? walkingWidth : transitWidth) * density)
                    .color(walking ? walkingColor : transitColor));
        }
        return lines;
    }
}
