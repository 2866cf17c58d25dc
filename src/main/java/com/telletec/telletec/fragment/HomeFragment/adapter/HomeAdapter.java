/*
 * RecyclerView adapter for the home feed with seven fixed rows; HomeAdapterPresenterImpl decides
 * row types, creates holders and stores the data. setItems supplies the base model. Each set*Data
 * method stores a feed that arrives later in the presenter and calls notifyDataSetChanged.
 * onBindViewHolder then passes the presenter's current data to whichever holder class occupies
 * each row. Clicks on the map row are forwarded to the registered OnMapPoiClickListener.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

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

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IHomeAdapter.View {

    private FragmentManager fm;
    private Context mContext;
    /**
     * Built with this adapter as its view, so the presenter can call getContext when creating
     * holders.
     */
    private HomeAdapterPresenterImpl mPresenter = new HomeAdapterPresenterImpl(this);
    /**
     * Written by the set*Data methods, but binding reads the presenter's copies instead of these
     * fields.
     */
    private Recommend recommend;
    private StoryTellingFeed storyTellingFeed;
    private EventList eventList;
    private PromotionList promotionList;
    private OnMapPoiClickListener mCallBack;

    public HomeAdapter(FragmentManager fm, Context context) {
        this.fm = fm;
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        // The list stays empty until setItems supplies a non-null model, so feed data set before
        // then is not shown. After that there are always seven rows, matching positions 0 to 6 in
        // getItemViewType.
        return mPresenter.getAppModel() != null ? 7 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mPresenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every bind hands each holder its data again, so a rebind after notifyDataSetChanged
        // delivers data that arrived after the holder was created.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).setAdapter(fm, mPresenter.getAppModel());

        } else if (holder instanceof ProvinceViewHolder) {
            ((ProvinceViewHolder) holder).setAdapter(holder.itemView.getContext(), mPresenter.getAppModel());

        } else if (holder instanceof MapViewHolder) {
            // mCallBack is used without a null check, so setOnMapPoiClickListener must be called
            // before the map row can be clicked.
            holder.itemView.setOnClickListener(view -> mCallBack.onViewMapClicked());

        } else if (holder instanceof InformationViewHolder) {
            ((InformationViewHolder) holder).setAdapter(holder.itemView.getContext(), mPresenter.getRecommend());

        } else if (holder instanceof StoryViewHolder) {
            ((StoryViewHolder) holder).setAdapter(holder.itemView.getContext(), mPresenter.getStoryTellingFeed());

        } else if (holder instanceof EventViewHolder) {
            ((EventViewHolder) holder).setAdapter(holder.itemView.getContext(), mPresenter.getEventList());

        } else if (holder instanceof PromotionViewHolder) {
            ((PromotionViewHolder) holder).setAdapter(holder.itemView.getContext(), mPresenter.getPromotionList());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mPresenter.onCreateViewHolder(parent, viewType);
    }

    public void setEventData(EventList response) {
        eventList = response;
        mPresenter.setEventList(response);
        // Rebinds every row, not just the event row, since each section sits at a fixed position.
        notifyDataSetChanged();
    }

    public void setItems(MainAppModel data) {
        // Unlike the set*Data methods, this does not notify the RecyclerView itself.
        mPresenter.setItems(data);
    }


    public void setOnMapPoiClickListener(OnMapPoiClickListener callBack) {
        this.mCallBack = callBack;
    }

    public void setPromotionData(PromotionList response) {
        promotionList = response;
        mPresenter.setPromotionList(response);
        notifyDataSetChanged();
    }

    public void setTopInfoData(Recommend response) {
        recommend = response;
        mPresenter.setTopInfoList(response);
        notifyDataSetChanged();
    }

    public void setTopStoryData(StoryTellingFeed response) {
        storyTellingFeed = response;
        mPresenter.setTopStoryList(response);
        notifyDataSetChanged();
    }

    public interface OnMapPoiClickListener {
        void onViewMapClicked();
    }
}
