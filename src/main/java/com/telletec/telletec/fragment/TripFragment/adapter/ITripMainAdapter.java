/*
 * Defines the contract between the trip list's RecyclerView adapter and the presenter that decides
 * row count, row types and binding. The adapter implements View to build each kind of row holder,
 * and the presenter calls back into it when a row must be created.
 */
package com.telletec.telletec.fragment.TripFragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.TripFragment.model.NewRelease;
import com.telletec.telletec.fragment.TripFragment.model.TripModel;

import java.util.List;

public interface ITripMainAdapter {

    /**
     * Driven by the adapter: data arrives through addData, then RecyclerView's count, type, create
     * and bind callbacks are forwarded here.
     */
    interface Presenter extends BasePresenter {
        void addData(TripModel data);
        int getCount();
        void setEndOfList(boolean endOfList);
        void onAppendNewReleaseDataList(List<NewRelease> newReleaseList);
        void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
        int viewHolderIdentification(int position);
        RecyclerView.ViewHolder onCreateViewHolderIdentification(ViewGroup parent, int viewType);
    }

    /**
     * One factory per row kind; each inflates its layout under the given parent and wraps it in a
     * holder.
     */
    interface View {
        RecyclerView.ViewHolder getBannerViewHolder(ViewGroup parent);
        RecyclerView.ViewHolder getRecommendViewHolder(ViewGroup parent);
        RecyclerView.ViewHolder getNewReleaseViewHolder(ViewGroup parent);
        RecyclerView.ViewHolder getLoadingViewHolder(ViewGroup parent);
        RecyclerView.ViewHolder getCelebViewHolder(ViewGroup parent);
        RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent);
    }
}
