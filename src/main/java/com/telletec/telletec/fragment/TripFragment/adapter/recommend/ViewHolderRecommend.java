/*
 * Row holder whose row contains its own vertical list of recommended trips, backed by a nested
 * adapter created once per holder. Data passed to addRecommendData replaces the nested adapter's
 * list and redraws it in full.
 */
package com.telletec.telletec.fragment.TripFragment.adapter.recommend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telletec.telletec.R;
import com.telletec.telletec.fragment.TripFragment.model.RecommendTrip;

import java.util.List;

public class ViewHolderRecommend extends RecyclerView.ViewHolder {

    public RecyclerView rvRecommend;
    public ViewHolderRecommendRecyclerAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private Context mContext;

    public ViewHolderRecommend(View itemView, Context context) {
        super(itemView);
        mContext = context;

        // Each holder needs its own layout manager, because a LayoutManager can be attached to
        // only one RecyclerView at a time.
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvRecommend = (RecyclerView) itemView.findViewById(R.id.rvRecommend);
        mAdapter = new ViewHolderRecommendRecyclerAdapter(mContext);
        rvRecommend.setLayoutManager(mLinearLayoutManager);
        rvRecommend.setAdapter(mAdapter);
    }

    public void addRecommendData(List<RecommendTrip> recommendTrips) {
        mAdapter.addRecommendData(recommendTrips);
        // The adapter only stores the list, so this call is what makes the rows redraw.
        mAdapter.notifyDataSetChanged();
    }

}
