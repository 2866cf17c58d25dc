package com.telletec.telletec.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A 2:1 ImageView: half as high as it is wide (banners, map cards).
 */
public class TwoToOneScreenRatioImageView extends RatioImageView {

    public TwoToOneScreenRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 2, 1);
    }
}
