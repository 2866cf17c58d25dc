package com.telletec.telletec.util;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Finds item positions from the children a RecyclerView currently lays out, whatever its
 * LayoutManager (the card strips under the maps are horizontal).
 */
public class RecyclerViewPositionHelper {

    private final RecyclerView recyclerView;

    public RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Adapter position of the last child that is fully inside the list, or
     * RecyclerView.NO_POSITION (-1) when none is.
     */
    public int findLastCompletelyVisibleItemPosition() {
        // Read on each call: the layout manager may be set after this helper is built.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return RecyclerView.NO_POSITION;
        View child = findLastCompletelyVisibleChild(layoutManager);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    private View findLastCompletelyVisibleChild(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        for (int i = layoutManager.getChildCount() - 1; i >= 0; i--) {
            final View child = layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            if (childStart >= start && childEnd <= end) {
                return child;
            }
        }
        return null;
    }
}
