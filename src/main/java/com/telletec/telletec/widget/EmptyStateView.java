/*
 * Builds a centred vertical column in code, inside 24dp padding: a 120dp-wide image that keeps its
 * aspect ratio, then a 16sp CommonTextView 12dp below it. The list fills both through setText and
 * setImageIcon; until then the row shows only its padding.
 */
package com.telletec.telletec.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An empty-list row: an illustration with a line of text under it, both set by the list.
 */
public class EmptyStateView extends LinearLayout {

    private ImageView ivIcon;

    private CommonTextView tvText;

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(24);
        setPadding(padding, padding, padding, padding);

        ivIcon = new ImageView(context);
        ivIcon.setAdjustViewBounds(true);
        ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Width is fixed at 120dp, and with adjustViewBounds the wrap_content height follows the
        // picture's shape.
        LayoutParams iconParams = new LayoutParams(dp(120), LayoutParams.WRAP_CONTENT);
        addView(ivIcon, iconParams);

        tvText = new CommonTextView(context);
        tvText.setGravity(Gravity.CENTER);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(12);
        addView(tvText, textParams);
    }

    public void setText(String text) {
        tvText.setText(text);
    }

    public void setImageIcon(@DrawableRes int drawable) {
        ivIcon.setImageResource(drawable);
    }

    /**
     * Rounds to whole pixels: 24dp at density 2.0 gives 48px, at 1.5 gives 36px.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
