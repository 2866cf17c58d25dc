/*
 * Fixes the ratio handed to RatioImageView at 16 by 9, so the view's height follows from its
 * width.
 */
package com.telletec.telletec.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A 16:9 ImageView (story covers).
 */
public class WideScreenRatioImageView extends RatioImageView {

    public WideScreenRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 16, 9);
    }
}
