/*
 * Fills one row of an outer RecyclerView with a header and a horizontally scrolling, snapping list
 * of promotion cards. The constructor finds the inner list and the header in the inflated row,
 * wires the header tap, builds a PromotionRecyclerAdapter fed with the given PromotionList, and
 * attaches a layout manager, divider, adapter and start-gravity snap helper. setAdapter hands new
 * data to that adapter when it exists and otherwise repeats the same setup. The context passed in
 * must be able to start activities, because both header handlers launch PromotionActivity from it.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.promotion;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.promotion.PromotionActivity;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.adapter.PromotionRecyclerAdapter;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.SimpleDividerItemDecoration;

public class PromotionViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView rvPromotion;
    private LinearLayoutManager linearLayoutManager;
    private PromotionRecyclerAdapter promotionRecyclerAdapter;
    private LinearLayout headerContainer;

    public PromotionViewHolder(View itemView, Context context,PromotionList promotionList) {

        super(itemView);

        rvPromotion = (RecyclerView) itemView.findViewById(R.id.home_promotion_recyclerView);
        headerContainer = (LinearLayout) itemView.findViewById(R.id.home_promotion_header_container);
        // A header tap logs a list page view and a list click, then opens the full promotion list
        // screen.
        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Google Analytic
                GoogleAnalyticManager.HitPromotionListPageView();
                GoogleAnalyticManager.PromotionListClicked();

                Intent intent = new Intent(context, PromotionActivity.class);
                context.startActivity(intent);
            }
        });

        // HORIZONTAL with reverseLayout false lays the cards out from left to right, starting with
        // the first promotion.
        linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        promotionRecyclerAdapter = new PromotionRecyclerAdapter(context);
        promotionRecyclerAdapter.addData(promotionList);

        rvPromotion.setLayoutManager(linearLayoutManager);
        rvPromotion.addItemDecoration(new SimpleDividerItemDecoration(context));
        rvPromotion.setAdapter(promotionRecyclerAdapter);
        // Tells RecyclerView that content changes don't resize the list itself, so data updates
        // don't force a relayout of the outer row.
        rvPromotion.setHasFixedSize(true);
        // With nested scrolling off, swipes in this inner list aren't passed on as nested scrolls
        // to its parents, and the snap helper below settles each fling with a card's start edge at
        // the list's start.
        rvPromotion.setNestedScrollingEnabled(false);
        GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.START);
        gravitySnapHelper.attachToRecyclerView(rvPromotion);
    }

    /**
     * Gives the row a new PromotionList that replaces what the inner adapter shows, because the
     * presenter's addData overwrites its stored list and doesn't append to it.
     */
    public void setAdapter(Context context,PromotionList promotionList) {

        if(promotionRecyclerAdapter==null)
        {

            headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PromotionActivity.class);
                    context.startActivity(intent);
                }
            });

            linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            promotionRecyclerAdapter = new PromotionRecyclerAdapter(context);
            promotionRecyclerAdapter.addData(promotionList);

            rvPromotion.setLayoutManager(linearLayoutManager);
            rvPromotion.addItemDecoration(new SimpleDividerItemDecoration(context));
            rvPromotion.setAdapter(promotionRecyclerAdapter);
            rvPromotion.setHasFixedSize(true);
            rvPromotion.setNestedScrollingEnabled(false);
            GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.START);
            gravitySnapHelper.attachToRecyclerView(rvPromotion);
        }
        else {

            // The existing adapter keeps its layout manager, divider and snap helper; only its
            // data is swapped and its cards redrawn.
            promotionRecyclerAdapter.addData(promotionList);
            promotionRecyclerAdapter.notifyDataSetChanged();
        }
    }

}
