/*
 * Sets up the home screen's story section: a header that opens the full story list and a sideways
 * carousel of stories. The constructor builds the carousel adapter and loads the first feed into
 * it. After that, setAdapter only has to hand over a newer feed.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.story;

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
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.fragment.HomeFragment.adapter.story.adapter.HomeTopStorytellingRecyclerAdapter;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.SimpleDividerItemDecoration;

public class StoryViewHolder extends RecyclerView.ViewHolder{

    private RecyclerView rvTopInfoCarousel;
    private LinearLayoutManager linearLayoutManager;
    private HomeTopStorytellingRecyclerAdapter homeTopStorytellingRecyclerAdapter;
    private LinearLayout headerContainer;

    public StoryViewHolder(View itemView, final Context context, StoryTellingFeed data) {
        super(itemView);

        rvTopInfoCarousel = (RecyclerView) itemView.findViewById(R.id.rv_top_info_carousel);
        headerContainer = itemView.findViewById(R.id.storytelling_header_container);

        // Tapping the header logs two analytics events and then opens TopInfoAndStoryActivity with
        // Mode set to 2.
        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleAnalyticManager.HitStoryTellingListPageView();
                GoogleAnalyticManager.StoryListClicked();
                Intent intent = new Intent(context, TopInfoAndStoryActivity.class);
                intent.putExtra("Mode", 2);
                context.startActivity(intent);
            }
        });

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        homeTopStorytellingRecyclerAdapter = new HomeTopStorytellingRecyclerAdapter(context);
        // The feed reaches the adapter before the adapter is attached, so the first layout already
        // sees its items.
        homeTopStorytellingRecyclerAdapter.addData(data);
        rvTopInfoCarousel.setLayoutManager(linearLayoutManager);
        // This runs only once. Each addItemDecoration call adds one more divider, so repeating it
        // on refresh would stack them.
        rvTopInfoCarousel.addItemDecoration(new SimpleDividerItemDecoration(context));
        rvTopInfoCarousel.setAdapter(homeTopStorytellingRecyclerAdapter);
        rvTopInfoCarousel.setHasFixedSize(true);
        rvTopInfoCarousel.setNestedScrollingEnabled(false);
        // Snapping makes the carousel come to rest with an item aligned to its start edge.
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(rvTopInfoCarousel);
    }

    public void setAdapter(Context context,StoryTellingFeed storyTellingFeed) {
        // This is always true after the constructor. addData replaces the presenter's feed rather
        // than appending to it, and the context argument is not used.
        if (homeTopStorytellingRecyclerAdapter != null){
            homeTopStorytellingRecyclerAdapter.addData(storyTellingFeed);
            homeTopStorytellingRecyclerAdapter.notifyDataSetChanged();
        }
    }

}
