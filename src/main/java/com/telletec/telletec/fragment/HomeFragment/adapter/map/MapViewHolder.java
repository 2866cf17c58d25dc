/*
 * Holds an item view for one row of a RecyclerView and adds no bindings or behaviour of its own.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.map;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MapViewHolder extends RecyclerView.ViewHolder {

    public MapViewHolder(View itemView) {
        super(itemView);
    }

}
