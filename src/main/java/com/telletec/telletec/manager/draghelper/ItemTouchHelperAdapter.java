/*
 * Callbacks that let a drag helper report row moves, dismissals and finished gestures.
 */
package com.telletec.telletec.manager.draghelper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void updateItem();

}
