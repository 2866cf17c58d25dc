/*
 * Holds the search place list and the app model for the card adapter and answers each per-position
 * lookup by indexing into that list. addData replaces the list, and getCount reads its size on
 * each call. The getters guard against a missing list in different ways. getIcon, getTitle and
 * getAddress return null when the list is null or empty. getCover checks only for null. getItem,
 * onItemClick and getDrawableBackground index the list directly. Clicks are turned into a place id
 * and passed back to the view.
 */
package com.telletec.telletec.activity.poiadddestination.adapter;

import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.model.CategoryModel;
import com.telletec.telletec.model.MainAppModel;

public class POIAddDestinationAdapterPresenterImpl implements IPOIAddDestinationAdapter.Presenter {

    private IPOIAddDestinationAdapter.View view;
    private SearchPlaces searchPlaces;
    private MainAppModel model;

    public POIAddDestinationAdapterPresenterImpl(IPOIAddDestinationAdapter.View view) {
        this.view = view;
    }


    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public POIAddDestinationRecyclerAdapter.ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return view.getItemViewHolder(parent);
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero items, so the adapter shows no cards before addData is
        // given data.
        if(searchPlaces!=null&&searchPlaces.getSearchPlace().size()>0) {
            return searchPlaces.getSearchPlace().size();
        }else{
            return 0;
        }
    }

    @Override
    public void setModelData(MainAppModel mainAppModel) {
        model=mainAppModel;
    }

    @Override
    public void addData(SearchPlaces searchPlaces) {
        // Replaces the list reference as a whole, and getCount reflects the new size the next time
        // it is asked.
        this.searchPlaces=searchPlaces;
    }

    @Override
    public String getIcon(int position) {
        // Returns null when there is no list, the list is empty, no model is set, or no category
        // matches the place.
        if(searchPlaces!=null&&searchPlaces.getSearchPlace().size()>0&&model!=null) {
            for (int i = 0; i < model.getCategory().size(); i++) {
                // The place's category id is compared with each category's id in order, and the
                // foreground of the first match is returned.
                if (searchPlaces.getSearchPlace().get(position).getCategoryId() == model.getCategory().get(i).getId()) {
                    return model.getCategory().get(i).getForeground();
                }
            }
        }
        return null;
    }

    @Override
    public SearchPlace getItem(int position) {
        // Has no guard, so it expects addData to have stored a non-null list and a position within
        // range.
        return searchPlaces.getSearchPlace().get(position);
    }

    @Override
    public String getCover(int position) {
        // Only a null list is checked here, not an empty one.
        if(searchPlaces!=null) {
            return searchPlaces.getSearchPlace().get(position).getCover();
        }else{
            return null;
        }
    }

    @Override
    public String getTitle(int position) {
        if(searchPlaces!=null&&searchPlaces.getSearchPlace().size()>0) {
            return searchPlaces.getSearchPlace().get(position).getName();
        }else{
            return null;
        }
    }

    @Override
    public String getAddress(int position) {
        if(searchPlaces!=null&&searchPlaces.getSearchPlace().size()>0) {
            return searchPlaces.getSearchPlace().get(position).getAddress();
        }else{
            return null;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The detail screen is opened by the place's id, so list order does not matter to it.
        view.openDetailsUI(searchPlaces.getSearchPlace().get(position).getId());
    }

    @Override
    public int getDrawableBackground(int position) {
        int resourceId=0;
        // A category id of 0 and any unlisted id both end on bg_poi_category_2, so every branch
        // yields a real drawable. For example, 12 gives bg_poi_category_12, and 7 falls to the
        // default, bg_poi_category_2.
        if(searchPlaces.getSearchPlace().get(position).getCategoryId() == 0){
            resourceId = R.drawable.bg_poi_category_2;
        }else {
            switch (searchPlaces.getSearchPlace().get(position).getCategoryId()) {
                case 2:
                    resourceId = R.drawable.bg_poi_category_2;
                    break;
                case 12:
                    resourceId = R.drawable.bg_poi_category_12;
                    break;
                case 22:
                    resourceId = R.drawable.bg_poi_category_22;
                    break;
                case 32:
                    resourceId = R.drawable.bg_poi_category_32;
                    break;
                case 42:
                    resourceId = R.drawable.bg_poi_category_42;
                    break;
                case 52:
                    resourceId = R.drawable.bg_poi_category_52;
                    break;
                default:
                    resourceId = R.drawable.bg_poi_category_2;
                    break;
            }
        }
        return resourceId;
    }
}
