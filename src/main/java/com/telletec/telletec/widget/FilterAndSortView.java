/*
 * Builds a white horizontal bar in code, with two equal halves (icon plus label) split by a 1dp
 * light grey divider inset 8dp top and bottom. The halves are public so the screen can attach its
 * own click listeners, and the whole bar is public to serve as the popup anchor.
 * showFilterAndSortLayout and hideFilterAndSortLayout animate and toggle only the inner bar, never
 * this FrameLayout itself.
 */
package com.telletec.telletec.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telletec.telletec.R;

/**
 * The filter and sort bar over a result list: two halves, "Filter" and "Sort", which the screen
 * makes clickable. The bar slides in from the top and out to the top as the list scrolls.
 */
public class FilterAndSortView extends FrameLayout {

    /**
     * In milliseconds; the same for sliding in and sliding out.
     */
    private static final long ANIMATION_DURATION = 250;

    /**
     * The whole bar; also the anchor of the sort popup.
     */
    public LinearLayout mainFilterAndSortLayout;

    public LinearLayout filterLayout;

    public LinearLayout sortLayout;

    public FilterAndSortView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mainFilterAndSortLayout = new LinearLayout(context);
        mainFilterAndSortLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainFilterAndSortLayout.setBackgroundColor(Color.WHITE);
        addView(mainFilterAndSortLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Each half comes out of buildHalf, so both have the same padding, tint and text size.
        filterLayout = buildHalf(context, android.R.drawable.ic_menu_manage, R.string.widget_filter);
        sortLayout = buildHalf(context, android.R.drawable.ic_menu_sort_by_size, R.string.widget_sort);

        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dp(1), LinearLayout.LayoutParams.MATCH_PARENT);
        dividerParams.topMargin = dp(8);
        dividerParams.bottomMargin = dp(8);

        // Width 0 with weight 1 on both halves splits the space left after the divider equally:
        // 361px wide with a 1px divider gives 180px each.
        mainFilterAndSortLayout.addView(filterLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        mainFilterAndSortLayout.addView(divider, dividerParams);
        mainFilterAndSortLayout.addView(sortLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * The bar's height comes from here: 10dp padding above and below around a 20dp icon or the
     * label, whichever is taller.
     */
    private LinearLayout buildHalf(Context context, int iconRes, int textRes) {
        LinearLayout half = new LinearLayout(context);
        half.setOrientation(LinearLayout.HORIZONTAL);
        half.setGravity(Gravity.CENTER);
        half.setPadding(0, dp(10), 0, dp(10));

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        // The tint matches the label colour below so the icon and text read as one control.
        icon.setColorFilter(Color.DKGRAY);
        half.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));

        CommonTextView text = new CommonTextView(context);
        text.setText(textRes);
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        half.addView(text, textParams);
        return half;
    }

    /**
     * Slides the bar down into view.
     */
    public void showFilterAndSortLayout() {
        // Relative to self, the bar starts one full height above its place (-1) and ends at 0,
        // whatever height it has.
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(ANIMATION_DURATION);
        mainFilterAndSortLayout.startAnimation(anim);
        // The bar is made visible right after the animation starts, so it takes its layout space
        // at once while it slides down.
        mainFilterAndSortLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the bar up out of view and removes it from the layout.
     */
    public void hideFilterAndSortLayout() {
        // Moves from its place (0) to one full height above it (-1).
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        anim.setDuration(ANIMATION_DURATION);
        mainFilterAndSortLayout.startAnimation(anim);
        // GONE also removes the bar from layout, so the halves stop taking taps and the space
        // closes up.
        mainFilterAndSortLayout.setVisibility(View.GONE);
    }

    /**
     * Same rounding as the other widgets: 8dp at density 3.0 gives 24px.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
