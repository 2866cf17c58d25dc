/*
 * Builds the home screen's horizontal top-information carousel as one row of an outer
 * RecyclerView. The constructor wires a header that opens the full information list and creates a
 * HomeTopInformationRecyclerAdapter seeded with the first Recommend data. It sets up the inner
 * list with a horizontal layout, dividers and start-edge snapping. The carousel and the header
 * both start hidden, and nothing here makes them visible. setAdapter later pushes new data into
 * the same inner adapter.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.information;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.topinformation.TopInfoAndStoryActivity;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.HomeFragment.adapter.information.adapter.HomeTopInformationRecyclerAdapter;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.SimpleDividerItemDecoration;

public class InformationViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView rvTopInfoCarousel;
    private HomeTopInformationRecyclerAdapter homeTopInformationRecyclerAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout headerContainer;

    public InformationViewHolder(View itemView, final Context context, Recommend data) {
        super(itemView);
        // Initialing View
        rvTopInfoCarousel = (RecyclerView) itemView.findViewById(R.id.rv_top_info_carousel);
        headerContainer = (LinearLayout) itemView.findViewById(R.id.header_container);
        // A tap on the header logs an analytics event and opens the information list screen with
        // the extra "Mode" set to 1.
        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticManager.InformationListClicked();
                Intent intent = new Intent(context, TopInfoAndStoryActivity.class);
                intent.putExtra("Mode", 1);
                context.startActivity(intent);
            }
        });
        // Initialing Adapter
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        homeTopInformationRecyclerAdapter = new HomeTopInformationRecyclerAdapter(context);
        homeTopInformationRecyclerAdapter.addData(data);
        // Add Configuration for RecyclerView
        rvTopInfoCarousel.setLayoutManager(linearLayoutManager);
        rvTopInfoCarousel.addItemDecoration(new SimpleDividerItemDecoration(context));
        rvTopInfoCarousel.setAdapter(homeTopInformationRecyclerAdapter);
        // setHasFixedSize tells the RecyclerView that its own size does not depend on the adapter
        // contents, so data changes skip re-measuring it. Turning off nested scrolling stops the
        // carousel from passing its scroll to an enclosing scrolling parent.
        rvTopInfoCarousel.setHasFixedSize(true);
        rvTopInfoCarousel.setNestedScrollingEnabled(false);
        // Add Horizontal Scroll Snap
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(rvTopInfoCarousel);
        // Hide Recycler View
        rvTopInfoCarousel.setVisibility(View.GONE);
        headerContainer.setVisibility(View.GONE);
    }

    /**
     * Pushes new data into the inner adapter that the constructor created.
     */
    public void setAdapter(Context context, Recommend data) {
        if (homeTopInformationRecyclerAdapter != null) {
            homeTopInformationRecyclerAdapter.addData(data);
            homeTopInformationRecyclerAdapter.notifyDataSetChanged();
        }
    }

}
