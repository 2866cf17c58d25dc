// Replacement for rubensousa's GravitySnapHelper (served only for androidx): a snap helper on
// the support RecyclerView that, when scrolling stops, brings the item nearest to one edge flush
// with that edge (Gravity.START/LEFT/TOP: the start edge; Gravity.END/RIGHT/BOTTOM: the end
// edge; START and END follow the layout direction). At the far end of the list it doesn't snap,
// so the last items can be seen whole. Flings use LinearSnapHelper's target computation.
package com.github.rubensousa.gravitysnaphelper;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {

    private final int mGravity;
    private RecyclerView mRecyclerView;

    public GravitySnapHelper(int gravity) {
        mGravity = gravity;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        mRecyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance(targetView, OrientationHelper.createHorizontalHelper(layoutManager), true);
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distance(targetView, OrientationHelper.createVerticalHelper(layoutManager), false);
        }
        return out;
    }

    /**
     * The child nearest to the gravity's edge; none once the list can't scroll further away from
     * that edge, so that the items at the far end can be seen whole.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        boolean horizontal = layoutManager.canScrollHorizontally();
        if (mRecyclerView != null) {
            int away = toLeftOrTop(horizontal) ? 1 : -1;
            boolean canScroll = horizontal ? mRecyclerView.canScrollHorizontally(away) : mRecyclerView.canScrollVertically(away);
            if (!canScroll) {
                return null;
            }
        }
        OrientationHelper helper = horizontal
                ? OrientationHelper.createHorizontalHelper(layoutManager)
                : OrientationHelper.createVerticalHelper(layoutManager);
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int d = Math.abs(distance(child, helper, horizontal));
            if (d < best) {
                best = d;
                nearest = child;
            }
        }
        return nearest;
    }

    /** Pixels to scroll so that the view's edge meets the gravity's edge. */
    private int distance(View view, OrientationHelper helper, boolean horizontal) {
        if (toLeftOrTop(horizontal)) {
            return helper.getDecoratedStart(view) - helper.getStartAfterPadding();
        }
        return helper.getDecoratedEnd(view) - helper.getEndAfterPadding();
    }

    /** Whether the gravity means the left (or top) edge; START is the right edge in RTL. */
    private boolean toLeftOrTop(boolean horizontal) {
        boolean rtl = horizontal && mRecyclerView != null
                && ViewCompat.getLayoutDirection(mRecyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
        switch (mGravity) {
            case Gravity.START:
                return !rtl;
            case Gravity.END:
                return rtl;
            case Gravity.LEFT:
            case Gravity.TOP:
                return true;
            default:
                return false;
        }
    }
}
