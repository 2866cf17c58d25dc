/*
 * Bare RecyclerView row holder that keeps the row view it is given and looks up no child views.
 */
package com.telletec.telletec.fragment.TripFragment.adapter.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolderItem extends RecyclerView.ViewHolder {
    public ViewHolderItem(View itemView) {
        super(itemView);
    }
}
