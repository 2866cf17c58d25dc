/*
 * Holds the views of one stop row in a RecyclerView, including a nested vertical product list and
 * a travel-mode spinner. The constructor looks up every child view, gives the inner list its own
 * CreateTripProductListAdapter and fills the spinner, so the holder can be bound right away.
 * Binding code then sets products through updateRecyclerAdapter and empties them through
 * clearProduct. Both methods act on that same inner adapter.
 */
package com.telletec.telletec.activity.create.trip.adapter.direction.adapter.content.adapter.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.create.trip.adapter.direction.adapter.product.CreateTripProductListAdapter;
import com.telletec.telletec.activity.create.trip.adapter.direction.spinner.CustomAdapter;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;
import com.telletec.telletec.widget.CommonTextView;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderViewTypeItem extends RecyclerView.ViewHolder{

    public LinearLayout container;
    public View lineTop;
    public View lineBottom;

    public CommonTextView tvCount;
    public CommonTextView tvTitle;
    public CommonTextView tvAddress;

    public ImageView ivDrag;
    public ImageView ivDelete;
    public ImageView ivCategory;

    public Spinner spTravelMode;
    public Button btEditProduct;
    public RecyclerView rvProduct;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Same list reference last passed to updateRecyclerAdapter; clearProduct empties only the
     * inner adapter, not this field.
     */
    public List<InformationProduct> mProductList;
    public LinearLayout linearLayoutTravelMode;

    String mode;
    CreateTripProductListAdapter createTripProductListAdapter;

    private Context mContext;

    public ViewHolderViewTypeItem(View itemView, Context context) {
        super(itemView);
        this.mContext = context;

        container = (LinearLayout) itemView.findViewById(R.id.content);
        lineTop = itemView.findViewById(R.id.view_line_top);
        lineBottom = itemView.findViewById(R.id.view_line_bottom);

        tvCount = (CommonTextView) itemView.findViewById(R.id.tv_counting);
        tvTitle = (CommonTextView) itemView.findViewById(R.id.tv_title);
        tvAddress = (CommonTextView) itemView.findViewById(R.id.tv_address);

        ivDrag = (ImageView) itemView.findViewById(R.id.iv_drag);
        ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        ivCategory = (ImageView) itemView.findViewById(R.id.iv_category);

        spTravelMode = (Spinner) itemView.findViewById(R.id.spinner_1);
        btEditProduct = (Button) itemView.findViewById(R.id.bt_edit_product_option);

        rvProduct = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
        // With no attached-view cache, product rows scrolling back into view come from the
        // recycled pool and are bound again.
        rvProduct.setItemViewCacheSize(0);
        linearLayoutTravelMode = (LinearLayout) itemView.findViewById(R.id.linear_traval_mode);
        rvProduct.setLayoutManager(linearLayoutManager);
        createTripProductListAdapter = new CreateTripProductListAdapter();
        rvProduct.setAdapter(createTripProductListAdapter);

        // Must follow the spinner lookup above, which it uses.
        setSpinnerAdapter(context);
    }

    /**
     * Nulls the inner adapter's list, which makes its item count zero, then redraws so the
     * previous stop's products disappear.
     */
    public void clearProduct() {
        if (createTripProductListAdapter != null) {
            createTripProductListAdapter.clearData();
            createTripProductListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a mode name in any letter case to 1 for DRIVING, 2 for BIKE and 3 for WALK, and
     * anything else to 0; for example "walk" gives 3 and "TRAIN" gives 0. Given the order set in
     * setSpinnerAdapter, each value is the spinner position plus one. mode must not be null, since
     * toUpperCase is called on it.
     */
    public int getModeId(String mode) {

        Log.d("ds;flmds;fldl;fl;df", tvTitle.getText().toString() + "");
        int id = 0;
        if (mode.toUpperCase().equals("DRIVING"))
            id = 1;
        else if (mode.toUpperCase().equals("BIKE"))
            id = 2;
        else if (mode.toUpperCase().equals("WALK"))
            id = 3;

        return id;
    }

    public void setSpinnerAdapter(Context context) {

        // The order here fixes the spinner positions: DRIVING is 0, BIKE is 1 and WALK is 2.
        ArrayList<String> modes = new ArrayList<>();
        modes.add("DRIVING");
        modes.add("BIKE");
        modes.add("WALK");

        CustomAdapter customAdapter = new CustomAdapter(context, modes);
        spTravelMode.setAdapter(customAdapter);
    }

    /**
     * Hands the list to the inner adapter without copying it, then redraws the inner list.
     */
    public void updateRecyclerAdapter(List<InformationProduct> productList) {
        mProductList = productList;
        createTripProductListAdapter.addData(productList);
        createTripProductListAdapter.notifyDataSetChanged();
    }

    public void updateSpinnerAdapter(String mode) {
        this.mode = mode;
    }
}
