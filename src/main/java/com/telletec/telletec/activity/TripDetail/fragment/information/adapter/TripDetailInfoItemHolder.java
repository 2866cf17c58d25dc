/*
 * Caches the title, address, cover and icon views of one place row, so the places adapter's bind
 * does no view lookups.
 */
package com.telletec.telletec.activity.TripDetail.fragment.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletec.telletec.R;

public class TripDetailInfoItemHolder extends RecyclerView.ViewHolder{
    public TextView tvTitle;
    public TextView tvDesc;
    public ImageView ivCover;
    public ImageView ivIcon;

    /**
     * The ids are looked up in the inflated place row layout. The places adapter uses the whole
     * item view as the click target.
     */
    public TripDetailInfoItemHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
    }
}
