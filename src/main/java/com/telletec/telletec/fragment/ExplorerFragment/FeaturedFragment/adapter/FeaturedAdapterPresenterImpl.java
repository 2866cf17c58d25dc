/*
 * Decides the row layout of the featured list: four fixed rows, one per section type, shown only
 * once the app model holds at least one category. The adapter passes top recommendations and top
 * stories in through the two add methods, which only store them. Nothing here reads them back or
 * calls the view.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.model.MainAppModel;

public class FeaturedAdapterPresenterImpl implements IFeaturedAdapter.Presenter {
    IFeaturedAdapter.View view;
    MainAppModel appModel;
    Recommend recommend;
    StoryTellingFeed storyTellingTopFeed;

    public FeaturedAdapterPresenterImpl(IFeaturedAdapter.View view, MainAppModel appModel) {
        this.view = view;
        this.appModel = appModel;
    }

    @Override
    public void viewOnStart() {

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
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public int getCount() {
        // Gives zero rows when there is no model or its category list is empty, and otherwise
        // exactly four, one per section.
        if (appModel == null || appModel.getCategory().size() == 0) {
            return 0;
        } else {
            return 4;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps positions 0 to 3 onto view types 1 to 4. Any other position gets 0, which the
        // adapter inflates as a carousel row.
        switch (position) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            default: return 0;
        }
    }

    @Override
    public void addTopInfoData(Recommend recommend) {
        this.recommend =  recommend;
    }

    @Override
    public void addTopStoryData(StoryTellingFeed storyTellingFeed) {
        this.storyTellingTopFeed = storyTellingFeed;
    }
}
