/*
 * Holds the home feed's state for HomeAdapter: the base app model and four remote feeds, stored by
 * plain setters and read back through getters during binding. It maps each of the seven row
 * positions to a view type id. For each type it inflates the matching layout into that type's
 * holder class. The holder receives the feed held at that moment.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.fragment.HomeFragment.adapter.banner.BannerViewHolder;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.EventViewHolder;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;
import com.telletec.telletec.fragment.HomeFragment.adapter.information.InformationViewHolder;
import com.telletec.telletec.fragment.HomeFragment.adapter.map.MapViewHolder;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.PromotionViewHolder;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;
import com.telletec.telletec.fragment.HomeFragment.adapter.province.ProvinceViewHolder;
import com.telletec.telletec.fragment.HomeFragment.adapter.story.StoryViewHolder;
import com.telletec.telletec.model.MainAppModel;

public class HomeAdapterPresenterImpl {

    /**
     * The adapter that owns this presenter; used only for its Context when building holders.
     */
    private IHomeAdapter.View view;

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; any change must keep the two
     * switches in step.
     */
    private final int TYPE_BANNER = 0;
    private final int TYPE_PROVINCE = 1;
    private final int TYPE_STATIC_MAP = 2;
    private final int TYPE_TOP_STORY = 3;
    private final int TYPE_TOP_INFORMATION = 4;
    private final int TYPE_EVENT = 5;
    private final int TYPE_PROMOTION = 6;

    /**
     * Null until setItems is called; HomeAdapter reports no rows while it is null.
     */
    private MainAppModel appModel;
    private Recommend recommend;
    private StoryTellingFeed storyTellingFeed;
    private EventList eventList;
    private PromotionList promotionList;

    public HomeAdapterPresenterImpl(IHomeAdapter.View view) {
        this.view = view;
    }

    public MainAppModel getAppModel() {
        return appModel;
    }

    public Recommend getRecommend() {
        return recommend;
    }

    public StoryTellingFeed getStoryTellingFeed() {
        return storyTellingFeed;
    }

    public EventList getEventList() {
        return eventList;
    }

    public PromotionList getPromotionList() {
        return promotionList;
    }

    /**
     * A switch maps each position because the type ids are not in row order. Example: position 3
     * returns TYPE_TOP_INFORMATION (4) and position 4 returns TYPE_TOP_STORY (3).
     */
    public int getItemViewType(int position) {
        int viewType;

        // Top information is listed before top story
        switch (position) {
            case 0:
                viewType = TYPE_BANNER;
                break;
            case 1:
                viewType = TYPE_PROVINCE;
                break;
            case 2:
                viewType = TYPE_STATIC_MAP;
                break;
            case 3:
                viewType = TYPE_TOP_INFORMATION;
                break;
            case 4:
                viewType = TYPE_TOP_STORY;
                break;
            case 5:
                viewType = TYPE_EVENT;
                break;
            case 6:
                viewType = TYPE_PROMOTION;
                break;
            default:
                // Positions outside 0 to 6 give -1, which no case in onCreateViewHolder matches,
                // so it returns null.
                viewType = -1;
                break;
        }

        return viewType;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        switch (viewType) {
            case TYPE_BANNER:
                // Each layout is inflated against the parent for its layout params but with
                // attachToRoot false, since RecyclerView attaches holder views itself.
                vh = new BannerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_header_banner, parent, false));
                break;

            case TYPE_PROVINCE:
                // The holder gets the adapter's Context, separate from the parent's Context, which
                // is used only for inflation.
                vh = new ProvinceViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_province, parent, false), view.getContext());
                break;

            case TYPE_STATIC_MAP:
                vh = new MapViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_map, parent, false));
                break;

            case TYPE_TOP_STORY:
                // The feed passed here is the value held when the holder is created and may still
                // be null if its request has not returned. HomeAdapter passes the current value
                // again on each bind.
                vh = new StoryViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_story, parent, false), view.getContext(), storyTellingFeed);
                break;

            case TYPE_TOP_INFORMATION:
                vh = new InformationViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_information, parent, false), view.getContext(), recommend);
                break;

            case TYPE_EVENT:
                vh = new EventViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_events, parent, false), view.getContext(), eventList);
                break;

            case TYPE_PROMOTION:
                vh = new PromotionViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_promotion, parent, false), view.getContext(), promotionList);
                break;

        }
        return vh;
    }


    /**
     * These setters only store the value; HomeAdapter calls notifyDataSetChanged after each feed
     * setter.
     */
    public void setEventList(EventList data) {
        eventList = data;
    }

    public void setItems(MainAppModel data) {
        appModel = data;
    }

    public void setPromotionList(PromotionList data) {
        promotionList = data;
    }

    public void setTopInfoList(Recommend data) {
        recommend = data;
    }

    public void setTopStoryList(StoryTellingFeed data) {
        storyTellingFeed = data;
    }
}
