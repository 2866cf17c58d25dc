/*
 * Draws a horizontal divider under each list item except the last, and leaves room for it.
 * getItemOffsets adds bottom space equal to dividerHeight for each item that gets a divider.
 * onDraw paints the drawable into that space, across the parent's width inside its left and right
 * padding. Both methods skip the last adapter position and views without a position in the same
 * way, so the reserved space and the drawn lines stay in step.
 */
package com.telletec.telletec.activity.chooseplace.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a line under every item of a vertical list except the last, the
 * line as high as the drawable's intrinsic height (at least 1 px).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    private int dividerHeight() {
        // A null drawable takes no room; a drawable with no intrinsic size (height -1) or height 0
        // still gets 1 px, e.g. max(1, -1) = 1.
        return mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get a divider and position 4 does not; views without an
        // adapter position get none either.
        if (mDivider == null || adapter == null || position == RecyclerView.NO_POSITION
                || position >= adapter.getItemCount() - 1) {
            // No divider means no extra space, so the last item sits flush with the list's end.
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, 0, dividerHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same skip rule as getItemOffsets, so nothing is drawn where no space was reserved.
            if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child and its bottom margin, inside the gap that
            // getItemOffsets reserved.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + dividerHeight());
            mDivider.draw(canvas);
        }
    }
}
