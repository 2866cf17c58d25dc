/*
 * Builds the explore screen's featured list as a vertical stack of four section rows: a category
 * carousel, top recommendations, a ready-for-trip map panel and latest stories. Row count and row
 * types come from a FeaturedAdapterPresenterImpl that this adapter creates and feeds.
 * onCreateViewHolder inflates one layout per type, and each holder wires up its own horizontal
 * inner list or map. Recommendations and stories arrive later through the two add methods, which
 * keep a copy here for binding, forward it to the presenter and redraw every row. The information
 * and story headers open SearchActivity with the app model and the selected province.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.IMain;
import com.telletec.telletec.activity.search.SearchActivity;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselIconAdapter.CarouselRecyclerAdapter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselTopInformation.TopInformationRecyclerAdapter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselTopStory.TopStorytellingRecyclerAdapter;
import com.telletec.telletec.fragment.ExplorerFragment.IExplorerFragment;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.SimpleDividerItemDecoration;

import java.util.ArrayList;

public class FeaturedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IFeaturedAdapter.View {
    private Context mContext;
    private IFeaturedAdapter.Presenter mPresenter;
    private MainAppModel appModel;
    private IMain.Presenter mainActivityPresenter;
    private StoryTellingFeed storyTellingFeed;
    private ArrayList<String> readyForTripList;
    /**
     * Recommendations last set through addTopInfoData. Until then this is null, which hides the
     * top information header on bind.
     */
    private Recommend recommend;
    /**
     * Supplies the selected province when search is launched, and is handed to the carousel
     * holder.
     */
    IExplorerFragment.Presenter explorePresenter;

    /**
     * The presenter is built from the same model, so a null model or one with no categories leaves
     * the list empty no matter what data is added later.
     */
    public FeaturedRecyclerAdapter(Context mContext, MainAppModel appModel, IExplorerFragment.Presenter explorePresenter, IMain.Presenter mainActivityPresenter) {
        this.mContext = mContext;
        this.appModel = appModel;
        this.explorePresenter = explorePresenter;
        this.mainActivityPresenter = mainActivityPresenter;
        this.mPresenter = new FeaturedAdapterPresenterImpl(this, this.appModel);
    }

    /**
     * Keeps the recommendations for binding and also hands them to the presenter.
     * notifyDataSetChanged rebinds all four rows, not just the information row, and that rebind is
     * what pushes the new list into the holder's inner adapter.
     */
    public void addTopInfoData(Recommend recommend) {
        this.recommend = recommend;
        mPresenter.addTopInfoData(recommend);
        notifyDataSetChanged();
    }

    /**
     * Same flow as addTopInfoData, for the story feed shown in the latest stories row.
     */
    public void addTopStoryData(StoryTellingFeed storyTellingFeed) {
        this.storyTellingFeed = storyTellingFeed;
        mPresenter.addTopStoryData(storyTellingFeed);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always 0 or 4, because the presenter decides it from the model's categories alone.
        return mPresenter.getCount();
    }

    @Override
    public int getItemViewType(int position) { return mPresenter.getItemViewType(position); }

    /**
     * Dispatches on the holder's class rather than its position. The carousel and ready-for-trip
     * holders are fully set up when created, so neither gets any per-bind work here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderCarousel) {
            ViewHolderCarousel viewHolderCarousel = (ViewHolderCarousel) holder;
        }

        else if (holder instanceof ViewHolderTopInformation) {
            final ViewHolderTopInformation viewHolderTopInformation = (ViewHolderTopInformation) holder;
            // Pushes the current recommendations, possibly null, into the inner adapter on every
            // bind, so data added later appears after the next full refresh.
            viewHolderTopInformation.informationRecyclerAdapter.addData(recommend);
            // The null check runs first, so getList() is never called on a missing feed. A null or
            // empty feed hides the header.
            if (recommend == null || recommend.getList().size() == 0) {
                viewHolderTopInformation.headerContainer.setVisibility(View.GONE);
            } else {
                viewHolderTopInformation.headerContainer.setVisibility(View.VISIBLE);
            }

            // Replaces the no-op listener set in the holder constructor. It is set again on every
            // bind because it reads this adapter's model and explore presenter.
            viewHolderTopInformation.headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    Bundle args = new Bundle();
                    args.putParcelable("MainAppModel", appModel);
                    // The selected province position goes out shifted up by one, so a selection at
                    // 0 is sent as 1. Category position 0 and isSearch 0 go with it.
                    args.putInt("SelectedProvincePosition", explorePresenter.getSelectedProvincePosition() + 1);
                    args.putInt("SelectedCategoryPosition", 0);
                    args.putInt("isSearch", 0);
                    intent.putExtras(args);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }

        else if (holder instanceof ViewHolderReadyForTrip) {
            final ViewHolderReadyForTrip viewHolderReadyForTrip = (ViewHolderReadyForTrip) holder;


        }

        else if (holder instanceof ViewHolderLatestStories) {
            final ViewHolderLatestStories viewHolderLatestStories = (ViewHolderLatestStories) holder;
            // Same pattern as the information row: the story feed is pushed into the inner adapter
            // on every bind, and the header is hidden when the feed is null or empty.
            viewHolderLatestStories.topStorytellingRecyclerAdapter.addData(storyTellingFeed);
            if (storyTellingFeed == null || storyTellingFeed.getList().size() == 0) {
                viewHolderLatestStories.headerContainer.setVisibility(View.GONE);
            } else {
                viewHolderLatestStories.headerContainer.setVisibility(View.VISIBLE);
            }

            // This listener differs from the information header's only by adding
            // SelectedTabPosition 1, which the search screen receives as an extra.
            viewHolderLatestStories.headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    Bundle args = new Bundle();
                    args.putParcelable("MainAppModel", appModel);
                    args.putInt("SelectedProvincePosition", explorePresenter.getSelectedProvincePosition() + 1);
                    args.putInt("SelectedCategoryPosition", 0);
                    args.putInt("SelectedTabPosition", 1);
                    args.putInt("isSearch", 0);
                    intent.putExtras(args);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one layout for each view type from 1 to 4. Any other type, including the 0 the
        // presenter returns for out-of-range positions, falls back to the carousel row, so a
        // holder is always returned.
        RecyclerView.ViewHolder vh;
        View v;
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_explore_carousel_row, parent, false);
                vh = new ViewHolderCarousel(v, mContext, appModel, explorePresenter);
                break;

            case 2:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_explore_top_information_row, parent, false);
                vh = new ViewHolderTopInformation(v, mContext, explorePresenter);
                break;

            case 3:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_explore_ready_for_trip_row, parent, false);
                vh = new ViewHolderReadyForTrip(v, mContext, readyForTripList, mainActivityPresenter);
                break;

            case 4:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_explore_latest_stories_row, parent, false);
                vh = new ViewHolderLatestStories(v, mContext, explorePresenter);
                break;

            default:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_explore_carousel_row, parent, false);
                vh = new ViewHolderCarousel(v, mContext, appModel, explorePresenter);
                break;
        }

        return vh;
    }


    /**
     * Builds a horizontal category carousel once, at creation. It gets the app model and explore
     * presenter directly, not per-bind data.
     */
    static class ViewHolderCarousel extends RecyclerView.ViewHolder {
        RecyclerView rv_carousel;
        LinearLayoutManager layoutManager;
        CarouselRecyclerAdapter adapter;

        ViewHolderCarousel(View v, Context context, MainAppModel appModel, IExplorerFragment.Presenter explorePresenter) {
            super(v);
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rv_carousel = (RecyclerView) v.findViewById(R.id.rv_carousel);
            adapter = new CarouselRecyclerAdapter(context, appModel, explorePresenter);

            rv_carousel.setLayoutManager(layoutManager);
            rv_carousel.setAdapter(adapter);
            // Fixed size lets the RecyclerView skip relayout when adapter content changes. Nested
            // scrolling is turned off so the inner list does not join the outer list's vertical
            // scrolling.
            rv_carousel.setHasFixedSize(true);
            rv_carousel.setLayoutManager(layoutManager);
            rv_carousel.setNestedScrollingEnabled(false);
            adapter.notifyDataSetChanged();

            // Snap carousel items to the start edge
            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
            // listener, so the snap helper is attached only when none is set.
            if (rv_carousel.getOnFlingListener() == null) {
                snapHelper.attachToRecyclerView(rv_carousel);
            }
        }
    }


    /**
     * Holds the horizontal recommendation list with dividers. Its adapter starts empty and is
     * filled from onBindViewHolder.
     */
    static class ViewHolderTopInformation extends RecyclerView.ViewHolder {
        private RecyclerView rvTopInfomation;
        private LinearLayout headerContainer;
        private LinearLayoutManager linearLayoutManager;
        private TopInformationRecyclerAdapter informationRecyclerAdapter;

        ViewHolderTopInformation(View view, Context mContext, IExplorerFragment.Presenter explorePresenter) {
            super(view);
            rvTopInfomation = (RecyclerView) view.findViewById(R.id.rv_information_top);
            headerContainer = (LinearLayout) view.findViewById(R.id.explore_top_information_header);
            // This no-op listener is replaced on every bind by the one that opens the search
            // screen.
            headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            informationRecyclerAdapter = new TopInformationRecyclerAdapter(mContext);
            rvTopInfomation.setLayoutManager(linearLayoutManager);
            rvTopInfomation.addItemDecoration(new SimpleDividerItemDecoration(mContext));
            rvTopInfomation.setAdapter(informationRecyclerAdapter);
            rvTopInfomation.setHasFixedSize(true);
            rvTopInfomation.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Shows a map framed on fixed bounds with gestures turned off, plus a detail panel that
     * switches the main screen's tab. Everything is set up in the constructor, since binding does
     * nothing for this row.
     */
    static class ViewHolderReadyForTrip extends RecyclerView.ViewHolder {
        LinearLayout detail;
        MapView map;
        private Context mContext;

        ViewHolderReadyForTrip(View view, final Context mContext, ArrayList<String> readyForTripList, final IMain.Presenter mainActivityPresenter) {
            super(view);
            this.mContext  = mContext;
            map = (MapView) view.findViewById(R.id.thailand_map);
            detail = (LinearLayout) view.findViewById(R.id.detail);

            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Asks the main activity presenter to select tab index 2.
                   mainActivityPresenter.onTabSelected(2);
                }
            });

            // MapView needs its lifecycle forwarded by hand. It gets onCreate here with no saved
            // state, and onResume at the end of the constructor.
            map.onCreate(null);
            map.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap map) {
                    // The southwest and northeast corners make the bounds, spanning latitude 5.69
                    // to 20.24 and longitude 97.58 to 105.69.
                    LatLng Thailand_Southwest = new LatLng(5.688455, 97.583253);
                    LatLng Thailand_Northeast = new LatLng(20.239141, 105.688464);
                    LatLngBounds Thailand = new LatLngBounds(Thailand_Southwest, Thailand_Northeast);
                    // With gestures off the view stays on these bounds, and a padding of 0 fits
                    // them edge to edge.
                    map.getUiSettings().setAllGesturesEnabled(false);
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(Thailand, 0));
                }
            });

            // Resumes the map straight after creation so it starts rendering. Nothing in this
            // class pauses it.
            map.onResume();
        }
    }

    /**
     * Mirrors the top information holder for stories: a horizontal list with dividers, filled on
     * bind, whose header listener is replaced on bind.
     */
    static class ViewHolderLatestStories extends RecyclerView.ViewHolder {
        private RecyclerView rvLatestStories;
        private LinearLayout headerContainer;
        private LinearLayoutManager linearLayoutManager;
        private TopStorytellingRecyclerAdapter topStorytellingRecyclerAdapter;

        ViewHolderLatestStories(View view, Context mContext, IExplorerFragment.Presenter explorePresenter) {
            super(view);
            rvLatestStories = (RecyclerView) view.findViewById(R.id.rv_stores_latest);
            headerContainer = (LinearLayout) view.findViewById(R.id.explore_latest_stories_header);
            headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            topStorytellingRecyclerAdapter = new TopStorytellingRecyclerAdapter(mContext);

            rvLatestStories.setLayoutManager(linearLayoutManager);
            rvLatestStories.addItemDecoration(new SimpleDividerItemDecoration(mContext));
            rvLatestStories.setAdapter(topStorytellingRecyclerAdapter);
            rvLatestStories.setHasFixedSize(true);
            rvLatestStories.setNestedScrollingEnabled(false);
        }
    }
}
