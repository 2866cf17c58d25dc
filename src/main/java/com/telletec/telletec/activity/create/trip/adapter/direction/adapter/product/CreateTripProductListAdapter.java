/*
 * Adapter that shows a list of trip products, each row with a name, a price and a cover image
 * loaded through Glide. It holds whatever list addData receives, without copying it, and clearData
 * sets that list to null. getItemCount treats null as zero rows, so a cleared adapter shows
 * nothing. Every position uses one view type and one layout, and the selection checkbox in that
 * layout is hidden.
 */
package com.telletec.telletec.activity.create.trip.adapter.direction.adapter.product;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;

import java.util.List;

public class CreateTripProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final private int TYPE_ITEMS = 1;

    private List<InformationProduct> mProductList;

    public CreateTripProductListAdapter() {
    }

    public void addData(List<InformationProduct> productList) {
        mProductList = productList;
    }

    public void clearData() {
        mProductList = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Both branches inflate the same layout, so any view type yields a ProductListViewHolder.
        switch (viewType) {
            case TYPE_ITEMS:
                viewHolder = new ProductListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_product, parent, false));
                break;
            default:
                viewHolder = new ProductListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_product, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductListViewHolder) {
            ProductListViewHolder productListViewHolder = (ProductListViewHolder) holder;
            // Relies on getItemCount: RecyclerView binds only positions below the count, and the
            // count is zero when the list is null, so the list is non-null whenever this runs.
            InformationProduct product = mProductList.get(position);

            productListViewHolder.tvProductTitle.setText(product.getName());
            productListViewHolder.tvProductPrice.setText(product.getPrice());

            // The placeholder shows while the image loads. The ALL disk strategy caches both the
            // source image and the transformed image, so rebinding the same product reads from
            // disk instead of fetching again.
            Glide.with(productListViewHolder.itemView.getContext())
                    .load(product.getImage())
                    .placeholder(R.drawable.button_gray)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(productListViewHolder.ivProductCover);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEMS;
    }

    @Override
    public int getItemCount() {
        return mProductList != null ? mProductList.size() : 0;
    }

    private class ProductListViewHolder extends RecyclerView.ViewHolder {

        public TextView tvProductTitle;
        public TextView tvProductPrice;
        public ImageView ivProductCover;
        public CheckBox cbSelectProduct;

        public ProductListViewHolder(View itemView) {
            super(itemView);
            tvProductTitle = (TextView) itemView.findViewById(R.id.tv_product_title);
            tvProductPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
            ivProductCover = (ImageView) itemView.findViewById(R.id.iv_product_image_cover);
            cbSelectProduct = (CheckBox) itemView.findViewById(R.id.cb_select_fix);
            // The shared row layout includes a selection checkbox; it is hidden here, and no code
            // in this adapter reads or sets it.
            cbSelectProduct.setVisibility(View.GONE);
        }
    }

}
