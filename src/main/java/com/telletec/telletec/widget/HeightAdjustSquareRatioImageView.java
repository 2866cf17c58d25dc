package com.telletec.telletec.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A square ImageView sized from its height: as wide as it is high (product thumbnails in a row
 * of fixed height). When the height is not fixed by the layout it is sized from its width.
 */
public class HeightAdjustSquareRatioImageView extends AppCompatImageView {

    public HeightAdjustSquareRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY
                ? getMeasuredHeight() : getMeasuredWidth();
        setMeasuredDimension(side, side);
    }
}
