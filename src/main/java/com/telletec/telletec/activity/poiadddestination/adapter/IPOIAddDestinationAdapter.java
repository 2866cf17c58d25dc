/*
 * Defines the contract between the place-card RecyclerView adapter, which acts as the View, and
 * its presenter. The view inflates card holders and opens a detail screen for a place id. The
 * presenter holds the place list and answers per-position questions about text, images, background
 * and clicks. Through BasePresenter it also carries lifecycle hooks.
 */
package com.telletec.telletec.activity.poiadddestination.adapter;

import android.view.ViewGroup;

import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.model.MainAppModel;

public interface IPOIAddDestinationAdapter {

    interface View {
        POIAddDestinationRecyclerAdapter.ViewHolderItem getItemViewHolder(ViewGroup parent);
        /**
         * Receives the place's own id, not its list position.
         */
        void openDetailsUI(int id);
    }

    interface Presenter extends BasePresenter {
        POIAddDestinationRecyclerAdapter.ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType);
        int getCount();
        void setModelData(MainAppModel mainAppModel);
        void addData(SearchPlaces searchPlaces);
        String getIcon(int position);
        SearchPlace getItem(int position);
        String getCover(int position);
        String getTitle(int position);
        String getAddress(int position);
        void onItemClick(int position);
        /**
         * Returns a drawable resource id for the card's background container.
         */
        int getDrawableBackground(int position);
    }




}
