/*
 * Holds a nested vertical RecyclerView of products and routes product lists into its own adapter,
 * which this holder creates once and keeps for reuse.
 */
package com.telletec.telletec.activity.informationdetail.adapter.product;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;

import java.util.List;

public class ViewHolderProduct extends RecyclerView.ViewHolder {

    private Context mContext;
    public RecyclerView rvProduct;
    public ViewHolderProductAdapter mAdapter;

    private LinearLayoutManager linearLayoutManager;

    public ViewHolderProduct(View itemView, Context mContext) {
        super(itemView);

        this.mContext = mContext;

        rvProduct = itemView.findViewById(R.id.rvProduct);

        // Vertical and not reversed, so products stack top to bottom in list order.
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        mAdapter = new ViewHolderProductAdapter(mContext);

        rvProduct.setLayoutManager(linearLayoutManager);
        rvProduct.setAdapter(mAdapter);

    }

    public void addProductData(List<InformationProduct> data){
        // Passes the list reference straight to the adapter, whose item count follows that list's
        // size.
        mAdapter.addData(data);
    }
}
