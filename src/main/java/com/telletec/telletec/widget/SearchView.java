/*
 * Builds a search bar entirely in code that looks like a field but takes no typing. It has a white
 * pill-shaped background with a grey outline, a fixed-size grey search icon, and a single-line
 * grey hint that takes the remaining width. Every size passes through dp, so the bar scales with
 * screen density.
 */
package com.telletec.telletec.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telletec.telletec.R;

/**
 * The app's search bar: a rounded field with a search icon and a hint. It takes no input itself;
 * a tap (the screen's click listener) opens the search screen.
 */
public class SearchView extends LinearLayout {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Being clickable lets the whole bar take the screen's click listener and show a pressed
        // state, since none of its children accept input.
        setClickable(true);
        setPadding(dp(12), dp(8), dp(12), dp(8));

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // With 8dp top and bottom padding around a 24dp icon, the bar is about 40dp high when the
        // icon is its tallest child, so a 20dp radius rounds each end into a half circle.
        background.setCornerRadius(dp(20));
        background.setStroke(dp(1), Color.LTGRAY);
        setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        icon.setColorFilter(Color.GRAY);
        addView(icon, new LayoutParams(dp(24), dp(24)));

        CommonTextView hint = new CommonTextView(context);
        hint.setText(R.string.widget_search_hint);
        hint.setTextColor(Color.GRAY);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        hint.setSingleLine(true);
        // A width of 0 with weight 1 makes the hint fill whatever the icon and its 8dp margin
        // leave, and keeping it to one line stops a long hint from growing the bar's height.
        LayoutParams hintParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        hintParams.leftMargin = dp(8);
        addView(hint, hintParams);
    }

    /**
     * Converts density-independent pixels to rounded pixels; for example, at a density of 2.0,
     * dp(12) gives 24 and dp(1) gives 2.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
