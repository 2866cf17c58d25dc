/*
 * Hooks a row holder gets when a drag or swipe starts and ends.
 */
package com.telletec.telletec.manager.draghelper;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
