/*
 * Contract between the explore screen and its presenter. The view forwards clicks and scroll
 * offsets to Presenter, and Presenter decides what to load and changes widgets through View.
 */
package com.telletec.telletec.fragment.ExplorerFragment;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;

public interface IExplorerFragment {

  /**
   * Presenter calls these from click handlers, offset callbacks and Retrofit callbacks, which on
   * Android run on the main thread.
   */
  interface View{

    void openSearchUI();

    void addDataInformation(Recommend recommend);

    void addDataStory(StoryTellingFeed storyTellingFeed);

    void addProvinceData(String[] provinceName);

    void setAppBarDropShadow();

    void setSearchAlpha(int alpha);

    void setSearchEnable();

    void setSearchDisable();

    int getAppBarHeight();

    int getSearchViewHeight();

    void openProvinceDialog();

    void showLoadingWidget();

    void hideLoadingWidget();

    void showErrorView();

    void hideErrorView();

  }

  interface Presenter extends BasePresenter{

    void onToolbarSearchClicked();

    void onSpinnerClick();

    /**
     * offset is the AppBarLayout vertical offset, 0 when expanded and negative while collapsing;
     * total is the scroll range.
     */
    void onSearchBarCollapsing(int offset, int total);

    void onSetProvinceData();

    void loadInformationData();

    void loadFeedData();

    void setSelectedProvincePosition(int selectedProvincePosition);

    void setProvinceName(String provinceName);

    int getSelectedProvincePosition();
  }
}
