/*
 * Displays the products of one stop as rows of name, price and cover image inside a direction row.
 * The owning holder creates it and passes the list through setProducts. Later it replaces the list
 * and calls notifyDataSetChanged itself, because setProducts never notifies on its own.
 */
package com.telletec.telletec.activity.TripDetail.fragment.direction.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;

import java.util.ArrayList;

public class TripDetailDirectionProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<InformationProduct> mProductList;

    /**
     * Only the reference is stored, so callers must notify afterwards for the change to appear.
     */
    public void setProducts(ArrayList<InformationProduct> productList) {
        this.mProductList = productList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached while the list is
        // null.
        return (mProductList == null) ? 0 : mProductList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_detail_direction_product, parent, false);
        return new TripDetailDirectionProductHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TripDetailDirectionProductHolder productHolder = (TripDetailDirectionProductHolder) holder;
        InformationProduct product = mProductList.get(i);
        productHolder.tvTitle.setText(product.getName());
        productHolder.tvPrice.setText(product.getPrice());
        // Glide shows the placeholder while the cover loads, centre-crops the image to fill the
        // view, and caches both the source and the transformed image on disk.
        Glide.with(productHolder.itemView.getContext())
                .load(product.getImage())
                .placeholder(R.drawable.placeholder_cover)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(productHolder.ivCover);
    }
}
