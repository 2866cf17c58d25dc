package com.telletec.telletec.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * An ImageView of a fixed shape (widthRatio : heightRatio), which the subclasses name. The
 * height follows the width; when only the height is fixed by the layout, the width follows the
 * height. When the layout fixes both (exact sizes or match_parent in a sized parent), they are
 * kept as given.
 */
abstract class RatioImageView extends AppCompatImageView {

    private final int widthRatio;

    private final int heightRatio;

    RatioImageView(Context context, AttributeSet attrs, int widthRatio, int heightRatio) {
        super(context, attrs);
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean widthExact = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY;
        boolean heightExact = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY;
        if (widthExact && heightExact) return;
        if (heightExact) {
            int height = getMeasuredHeight();
            setMeasuredDimension(height * widthRatio / heightRatio, height);
        } else {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * heightRatio / widthRatio);
        }
    }
}
