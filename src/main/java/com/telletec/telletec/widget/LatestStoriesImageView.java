package com.telletec.telletec.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A 3:2 ImageView (covers in the event and promotion lists).
 */
public class LatestStoriesImageView extends RatioImageView {

    public LatestStoriesImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 3, 2);
    }
}
