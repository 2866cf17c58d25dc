/*
 * Contract between the POI card list adapter and its presenter. The View side inflates card
 * holders and opens the detail screen for a POI id. The Presenter holds the Recommend data and the
 * app model, and answers per-position questions the adapter asks while binding.
 */
package com.telletec.telletec.activity.poi.adapter;

import android.view.ViewGroup;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.model.MainAppModel;

public interface IPOIAdapter {
    interface View {
        void openDetailsUI(int poiId);

        POIRecyclerAdapter.ViewHolderItem getItemViewHolder(ViewGroup parent);
    }

    interface Presenter extends BasePresenter {
        int getCount();

        String getTitle(int position);

        String getCover(int position);

        String getAddress(int position);

        String getIcon(int position);

        void setModelData(MainAppModel model);

        int getDrawableBackground(int position);

        /**
         * Returns a holder built by View.getItemViewHolder, so the presenter never inflates
         * layouts itself.
         */
        POIRecyclerAdapter.ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType);

        void onItemClick(int position);

        void addData(Recommend data);

        void clearData();
    }
}
