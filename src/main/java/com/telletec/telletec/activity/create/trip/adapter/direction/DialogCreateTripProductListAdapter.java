/*
 * Fills the product dialog with one checkbox row per fetched product, or a single no-product row
 * when the list is empty. Ticks are kept in checkList at the same index as each product, so they
 * outlast view recycling. Products already on the trip row are ticked during bind by matching ids.
 * When the dialog's Done button is pressed, getSelectedItem turns checkList back into a product
 * list.
 */
package com.telletec.telletec.activity.create.trip.adapter.direction;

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
import com.telletec.telletec.widget.CommonTextView;

import java.util.ArrayList;
import java.util.List;

public class DialogCreateTripProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * There are two row types: one placeholder row, or one row per product.
     */
    private final int TYPE_NO_DATA = 0;

    private final int TYPE_ITEMS = 1;

    private List<InformationProduct> mProductList;

    /**
     * Holds one flag per product at the same index. Ticks are read from here rather than from the
     * checkboxes, because those are reused across positions.
     */
    private boolean[] checkList;

    private List<InformationProduct> checkedProductList;

    public DialogCreateTripProductListAdapter(List<InformationProduct> mProductList, List<InformationProduct> checkedProductList) {
        this.mProductList = mProductList;
        this.checkedProductList = checkedProductList;
        // Sized to the fetched list with every flag false; flags become true only through the id
        // match on bind or a user tap.
        checkList = new boolean[this.mProductList.size()];
    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one row, the placeholder, so an empty fetch shows a
        // message instead of nothing.
        return mProductList == null || mProductList.size() == 0 ? 1 : mProductList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether there are products, so every row shares it: either the
        // single placeholder or all product rows.
        return mProductList == null || mProductList.size() == 0 ? TYPE_NO_DATA : TYPE_ITEMS;
    }

    /**
     * Collects the flagged products in list order. With flags {true, false, true}, it returns
     * products 0 and 2.
     */
    public ArrayList<InformationProduct> getSelectedItem(){
        ArrayList<InformationProduct> tmp = new ArrayList<>();
        for (int i=0; i<checkList.length; i++){
            if(checkList[i]){
                tmp.add(mProductList.get(i));
            }
        }
        return tmp;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType){
            case TYPE_ITEMS:
                View productListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);
                holder = new ProductListViewHolder(productListView);
                break;
            default:
                View noProductView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_product_list, parent, false);
                holder = new NoProductListViewHolder(noProductView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ProductListViewHolder){
            ProductListViewHolder productListViewHolder = (ProductListViewHolder)holder;
            InformationProduct data = mProductList.get(position);
            //Bind data to view holder
            productListViewHolder.tvProductTitle.setText(data.getName());
            productListViewHolder.tvProductPrice.setText(data.getPrice());
            Glide.with(productListViewHolder.itemView.getContext())
                    .load(data.getImage())
                    .placeholder(R.drawable.white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(productListViewHolder.ivProductCover);

            // A recycled holder still has the listener and tick of its former position: the listener
            // goes first, so that setting this position's tick records nothing there.
            productListViewHolder.cbSelectProduct.setOnCheckedChangeListener(null);
            productListViewHolder.cbSelectProduct.setChecked(checkList[position]);

            //validate selected item
            if(checkedProductList != null && checkedProductList.size() > 0){
                // A product whose id equals that of any product already on the row is ticked and
                // its flag recorded. With ids 7 and 9 on the row, binding the product with id 9
                // sets its flag.
                for (int i=0; i<checkedProductList.size(); i++){
                    if(mProductList.get(position).getId().equals(checkedProductList.get(i).getId())){
                        productListViewHolder.cbSelectProduct.setChecked(true);
                        checkList[position] = productListViewHolder.cbSelectProduct.isChecked();
                    }
                }
            }

            productListViewHolder.cbSelectProduct.setVisibility(View.VISIBLE);

            // Set last, after the ticks made in code above, so only user taps reach it. It writes
            // to the position captured at this bind.
            productListViewHolder.cbSelectProduct.setOnCheckedChangeListener((buttonView, isChecked) -> {
                //on check item
                checkList[position] = productListViewHolder.cbSelectProduct.isChecked();
            });
        } else if(holder instanceof NoProductListViewHolder){
            ((NoProductListViewHolder) holder).tvNoProduct.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row shown only when there are no products to list.
     */
    private class NoProductListViewHolder extends RecyclerView.ViewHolder {

        CommonTextView tvNoProduct;

        public NoProductListViewHolder(View itemView) {
            super(itemView);
            tvNoProduct = (CommonTextView)itemView.findViewById(R.id.tv_no_product);
        }

    }

    /**
     * Holds the views of one product row, found once here and filled again on each bind.
     */
    class ProductListViewHolder extends RecyclerView.ViewHolder {

        public TextView tvProductTitle, tvProductPrice;

        public ImageView ivProductCover;

        public CheckBox cbSelectProduct;

        public ProductListViewHolder(View itemView) {
            super(itemView);
            tvProductTitle = (TextView)itemView.findViewById(R.id.tv_product_title);
            tvProductPrice = (TextView)itemView.findViewById(R.id.tv_product_price);
            ivProductCover = (ImageView)itemView.findViewById(R.id.iv_product_cover);
            cbSelectProduct = (CheckBox)itemView.findViewById(R.id.check_box_select_product);

        }
    }
}
