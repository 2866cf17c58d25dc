/*
 * RecyclerView adapter for the trip feed that hands every decision to
 * TripMainAdapterPresenterImpl. Item count, view type, holder creation and binding all go through
 * the presenter, while this class implements the View side by inflating each row layout. Callers
 * feed it through addData, setEndOfList and appendNewReleaseList.
 */
package com.telletec.telletec.fragment.TripFragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.fragment.TripFragment.adapter.banner.ViewHolderBanner;
import com.telletec.telletec.fragment.TripFragment.adapter.celeb.ViewHolderCeleb;
import com.telletec.telletec.fragment.TripFragment.adapter.item.ViewHolderItem;
import com.telletec.telletec.fragment.TripFragment.adapter.loading.ViewHolderLoading;
import com.telletec.telletec.fragment.TripFragment.adapter.newrelease.ViewHolderNewReleaseItem;
import com.telletec.telletec.fragment.TripFragment.adapter.recommend.ViewHolderRecommend;
import com.telletec.telletec.fragment.TripFragment.model.NewRelease;
import com.telletec.telletec.fragment.TripFragment.model.TripModel;

import java.util.List;

public class TripMainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ITripMainAdapter.View {

    /**
     * Passed into the holders whose constructors take a Context.
     */
    private Context mContext;
    private ITripMainAdapter.Presenter mPresenter;

    public TripMainRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        // The presenter receives this adapter as its View, so creating a holder calls back into
        // the get…ViewHolder methods below.
        this.mPresenter = new TripMainAdapterPresenterImpl(this, mContext);
    }

    public void addData(TripModel data) {
        // The presenter replaces the model first, so the full redraw recomputes the count and
        // rebinds every row from the new data.
        mPresenter.addData(data);
        notifyDataSetChanged();
    }

    public void setEndOfList(boolean endOfList) {
        // The value is only stored; the loading row reflects it on its next bind.
        mPresenter.setEndOfList(endOfList);
    }

    public void appendNewReleaseList(List<NewRelease> moreNewReleaseList) {
        // Null or empty lists are ignored. Otherwise the redraw is requested before the presenter
        // hook receives the list.
        if (moreNewReleaseList != null && moreNewReleaseList.size() != 0) {
            notifyDataSetChanged();
            mPresenter.onAppendNewReleaseDataList(moreNewReleaseList);
        }
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    @Override
    public RecyclerView.ViewHolder getBannerViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params. The cast requires the layout's root to be a ViewGroup.
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_item, parent, false);

        return new ViewHolderBanner(root, mContext);
    }

    @Override
    public RecyclerView.ViewHolder getRecommendViewHolder(ViewGroup parent) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommend_trip_item, parent, false);

        return new ViewHolderRecommend(root, mContext);
    }

    @Override
    public RecyclerView.ViewHolder getNewReleaseViewHolder(ViewGroup parent) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_release_trip_item, parent, false);

        // This holder is built from the view alone, with no Context.
        return new ViewHolderNewReleaseItem(root);
    }

    @Override
    public RecyclerView.ViewHolder getLoadingViewHolder(ViewGroup parent) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loading_view, parent, false);

        return new ViewHolderLoading(root, mContext);
    }

    @Override
    public RecyclerView.ViewHolder getCelebViewHolder(ViewGroup parent) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.celeb_item, parent, false);
        return new ViewHolderCeleb(root, mContext);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.role_item, parent, false);
        return new ViewHolderItem(root);
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is what RecyclerView later passes back as viewType to
        // onCreateViewHolder.
        return mPresenter.viewHolderIdentification(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mPresenter.onCreateViewHolderIdentification(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mPresenter.onBindViewHolder(holder, position);
    }
}
