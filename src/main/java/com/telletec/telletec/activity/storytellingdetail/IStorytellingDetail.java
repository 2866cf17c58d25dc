/*
 * Contract between the story detail screen and its presenter. The view shows or clears its
 * loading, error and empty states, closes itself and loads the page, while the presenter handles
 * back and fetches by id.
 */
package com.telletec.telletec.activity.storytellingdetail;

import com.telletec.telletec.activity.storytellingdetail.model.StorytellingDetailData;
import com.telletec.telletec.base.BasePresenter;

public interface IStorytellingDetail {
    interface View {
        void showErrorView();

        void clearErrorView();

        void showEmptyView();

        void closeDetailActivity();

        void showLoadingWidget();

        void hideLoadingWidget();

        void loadUrl(StorytellingDetailData data);
    }

    interface Presenter extends BasePresenter {
        void onBackClick();

        void loadDetailData(int id);
    }
}
