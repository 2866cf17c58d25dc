/*
 * Holds the views of one stop row in the direction list and owns that row's nested product list.
 * The constructor finds every child view once and gives the nested RecyclerView a vertical layout
 * manager with nested scrolling off, so the inner list lays out in full and moves with the outer
 * list. The row adapter calls setProductsAdapter on a holder's first bind. On later binds it sets
 * products on the existing adapter and then calls updateProductsAdapter.
 */
package com.telletec.telletec.activity.TripDetail.fragment.direction.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;

import java.util.ArrayList;

public class TripDetailDirectionHolder extends RecyclerView.ViewHolder{
    public View sepTop;
    public View sepBottom;
    public TextView tvIndicator;
    public TextView tvTitle;
    public TextView tvAddress;
    public ImageView ivIcon;
    public ImageView ivTransit;
    public LinearLayout transitContainer;
    public TextView tvDuration;
    public RecyclerView rvTripDetailDirection;
    /**
     * Null until setProductsAdapter runs; the row adapter checks it to choose between creating the
     * nested list and refreshing it.
     */
    public TripDetailDirectionProductAdapter adapter;

    public TripDetailDirectionHolder(View itemView) {
        super(itemView);
        sepTop = itemView.findViewById(R.id.separator_top);
        sepBottom = itemView.findViewById(R.id.separator_bottom);
        tvIndicator = (TextView) itemView.findViewById(R.id.tv_point);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        ivTransit = (ImageView) itemView.findViewById(R.id.iv_transit);
        transitContainer = (LinearLayout) itemView.findViewById(R.id.ll_other_item);
        tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
        rvTripDetailDirection = (RecyclerView) itemView.findViewById(R.id.rv_trip_detail_direction);
        rvTripDetailDirection.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, scroll gestures go to the outer list instead of this inner
        // one.
        rvTripDetailDirection.setNestedScrollingEnabled(false);
    }

    public void setProductsAdapter(ArrayList<InformationProduct> productList) {
        adapter = new TripDetailDirectionProductAdapter();
        adapter.setProducts(productList);
        rvTripDetailDirection.setAdapter(adapter);
    }

    /**
     * Call this only after setProductsAdapter, because adapter is null before that. It redraws
     * every product row after the caller has swapped in a new list.
     */
    public void updateProductsAdapter() {
        adapter.notifyDataSetChanged();
    }

}
