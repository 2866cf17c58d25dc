package com.telletec.telletec.widget;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

/**
 * The profile's collapsing header: a CollapsingToolbarLayout inside the AppBarLayout, holding the
 * parallax header (picture, name) and the pinned toolbar.
 */
public class CollapsingToolbar extends CollapsingToolbarLayout {

    public CollapsingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
