package com.telletec.telletec.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A square ImageView for the cells of the top-places grid.
 */
public class TopInfoRecyclerGridItemImageView extends RatioImageView {

    public TopInfoRecyclerGridItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 1, 1);
    }
}
