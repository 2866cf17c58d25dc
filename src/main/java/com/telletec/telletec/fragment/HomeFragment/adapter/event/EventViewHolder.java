/*
 * Builds the home screen's event row: a header that opens the full event list, and a horizontal
 * RecyclerView of events filled from the EventList passed to the constructor. The list's adapter,
 * layout manager, divider and snap helper are set up once per holder, in the constructor.
 * setAdapter later passes more event data to that same adapter and redraws it.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.event;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.event.EventActivity;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.adapter.EventRecyclerAdapter;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.SimpleDividerItemDecoration;

public class EventViewHolder extends RecyclerView.ViewHolder {
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvEvent;
    private EventRecyclerAdapter eventRecyclerAdapter;
    private LinearLayout headerContainer;

    public EventViewHolder(View itemView,final Context context, EventList dao) {
        super(itemView);

        rvEvent = (RecyclerView) itemView.findViewById(R.id.rvEvent);
        headerContainer = (LinearLayout) itemView.findViewById(R.id.headerContainer);

        // The whole header is the tap target, and analytics are logged before EventActivity
        // starts.
        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GoogleAnalyticManager.HitEventListPageView();
                GoogleAnalyticManager.EventListClicked();

                Intent i = new Intent(context, EventActivity.class);
                context.startActivity(i);

            }
        });

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        eventRecyclerAdapter = new EventRecyclerAdapter(context);

        eventRecyclerAdapter.addData(dao);

        rvEvent.setLayoutManager(linearLayoutManager);
        rvEvent.addItemDecoration(new SimpleDividerItemDecoration(context));
        rvEvent.setAdapter(eventRecyclerAdapter);
        // Tells RecyclerView that its own size does not change with the item contents. With nested
        // scrolling off, the inner horizontal list stays out of the parent's nested scrolling.
        rvEvent.setHasFixedSize(true);
        rvEvent.setNestedScrollingEnabled(false);

        // After a fling or drag, snaps the item nearest the start edge into line with that edge.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(rvEvent);

    }

    public void setAdapter(Context context, EventList dao) {
        if(eventRecyclerAdapter != null) {

            eventRecyclerAdapter.addData(dao);
            eventRecyclerAdapter.notifyDataSetChanged();

        }
    }
}
