/*
 * Adapts a list of InformationProduct to rows showing image, name, detail and price; the list
 * arrives through addData and its size sets the row count, which is 0 while no list has been
 * given.
 */
package com.telletec.telletec.activity.informationdetail.adapter.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.HeightAdjustSquareRatioImageView;

import java.util.List;

public class ViewHolderProductAdapter extends RecyclerView.Adapter<ViewHolderProductAdapter.ViewHolderProductItem>{

    private Context mContext;

    private List<InformationProduct> data;

    public ViewHolderProductAdapter(Context mContext){

        this.mContext = mContext;

    }

    /**
     * Keeps the given list itself, so later edits to that list change what gets bound.
     */
    public void addData(List<InformationProduct> data){
        this.data = data;
    }

    @Override
    public ViewHolderProductItem onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product, parent, false);

        return new ViewHolderProductItem(view);

    }

    @Override
    public void onBindViewHolder(ViewHolderProductItem holder, int position) {

        // Glide uses the adapter's stored context and shows no_pic until the image loads.
        Glide.with(mContext)
                .load(data.get(position).getImage())
                .placeholder(R.drawable.no_pic)
                .into(holder.ivImage);

        // Prefixing an empty string turns the name into text, so a null name shows as the word
        // null.
        holder.tvTitle.setText("" + data.get(position).getName());
        holder.tvSubTitle.setText(data.get(position).getDetail());
        // The price follows a baht sign and a space, so a price of 120 shows as "฿ 120".
        holder.tvPrices.setText("฿ " + data.get(position).getPrice());

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    /**
     * Caches the four views of one product row so binding does not repeat the lookups.
     */
    class ViewHolderProductItem extends RecyclerView.ViewHolder{

        HeightAdjustSquareRatioImageView ivImage;
        CommonTextView tvTitle, tvSubTitle, tvPrices;

        ViewHolderProductItem(View itemView){
            super(itemView);

            ivImage = itemView.findViewById(R.id.ivImage);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvPrices = itemView.findViewById(R.id.tvPrices);

        }
    }
}
