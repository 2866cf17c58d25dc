/*
 * Holds the views of one two-city item and can also host a sideways list of its own. The
 * constructor looks up the views. On its first call, setAdapter sets up the inner list with a
 * horizontal layout manager, start-edge snapping and a new ProvinceAdapter; on later calls it only
 * redraws that list.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.province;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.telletec.telletec.R;
import com.telletec.telletec.model.MainAppModel;

public class ProvinceViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private ProvinceAdapter adapter;
    private Context mContext;

    public TextView tvProvinceTitle;
    public ImageView ivTopProvince;
    public TextView tvTopProvince;
    public ImageView ivBottomProvince;
    public TextView tvBottomProvince;

    public ProvinceViewHolder(View itemView, Context context) {
        super(itemView);
        // Kept for the inner adapter, which receives this context rather than the one passed to
        // setAdapter.
        mContext = context;
        initInflate(itemView);
    }

    private void initInflate(View itemView) {
        // Looked up inside the item view and used only by setAdapter.
        recyclerView = itemView.findViewById(R.id.home_top_info_recycler_view);
        tvProvinceTitle = itemView.findViewById(R.id.tv_province_title);
        tvTopProvince = itemView.findViewById(R.id.tv_top_province);
        ivTopProvince = itemView.findViewById(R.id.iv_top_province);
        tvBottomProvince = itemView.findViewById(R.id.tv_bottom_province);
        ivBottomProvince = itemView.findViewById(R.id.iv_bottom_province);
    }

    public void setAdapter(Context context, MainAppModel appModel) {
        // The inner adapter keeps the model from the first call. Later calls redraw without
        // passing the new appModel on, so a change shows only if it was made to that same model
        // object.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            new GravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView);

            adapter = new ProvinceAdapter(mContext);
            adapter.setItems(appModel);

            recyclerView.setAdapter(adapter);
            // The title text comes from the model's language strings, so the first model passed in
            // must carry them.
            tvProvinceTitle.setText(appModel.getLanguageApp().getSelectProvince());
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
