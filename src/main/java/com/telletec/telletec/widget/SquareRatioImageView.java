package com.telletec.telletec.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A square ImageView: as high as it is wide.
 */
public class SquareRatioImageView extends RatioImageView {

    public SquareRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 1, 1);
    }
}
