package com.telletec.telletec.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion for sizes set in code.
 */
public class ScreenUtils {

    /**
     * dp to pixels at the screen density of the context, rounded.
     */
    public static int convertDIPToPixels(Context context, int dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }
}
