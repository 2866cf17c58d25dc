package com.telletec.telletec.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A 4:3 ImageView (trip cards of the celebrity strip).
 */
public class TopInfoImageView extends RatioImageView {

    public TopInfoImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 4, 3);
    }
}
