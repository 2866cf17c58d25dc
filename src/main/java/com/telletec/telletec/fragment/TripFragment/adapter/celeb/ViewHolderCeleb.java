/*
 * Holds a row with a horizontal list of celebrity trips. The constructor gives the inner
 * RecyclerView a horizontal, non-reversed LinearLayoutManager and a
 * ViewHolderCelebRecyclerAdapter, and addCelebData passes new items on to that adapter.
 */
package com.telletec.telletec.fragment.TripFragment.adapter.celeb;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telletec.telletec.R;
import com.telletec.telletec.fragment.TripFragment.model.Celebtrip;

import java.util.List;

public class ViewHolderCeleb extends RecyclerView.ViewHolder {

    public ViewHolderCelebRecyclerAdapter mAdapter;
    public RecyclerView rvCeleb;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;

    public ViewHolderCeleb(View view, Context context) {
        super(view);
        mContext = context;
        mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvCeleb = (RecyclerView) view.findViewById(R.id.rvCeleb);
        mAdapter = new ViewHolderCelebRecyclerAdapter(context);
        rvCeleb.setLayoutManager(mLinearLayoutManager);
        rvCeleb.setAdapter(mAdapter);
    }

    /**
     * Replaces the adapter's list, which the inner list then reads through getItemCount and
     * onBindViewHolder.
     */
    public void addCelebData(List<Celebtrip> celebData) {
        mAdapter.addCelebData(celebData);
    }
}
