/*
 * Caches the title, price and cover views of one product row, so the product adapter's bind only
 * sets text and loads an image.
 */
package com.telletec.telletec.activity.TripDetail.fragment.direction.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletec.telletec.R;

public class TripDetailDirectionProductHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;
    public TextView tvPrice;
    public ImageView ivCover;

    /**
     * Each view is looked up once when the row is inflated. A field stays null if its id is
     * missing from the inflated layout.
     */
    public TripDetailDirectionProductHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
    }
}
