/*
 * Contract for the event detail screen: the presenter loads by id and handles back, while the view
 * shows the result or an empty, error or loading state and closes itself.
 */
package com.telletec.telletec.activity.eventdetail;

import com.telletec.telletec.activity.eventdetail.model.EventDetail;
import com.telletec.telletec.base.BasePresenter;

public interface IEventDetail {
    interface View{

        void addEventDetail(EventDetail eventDetail);

        void showEmptyView();

        void showErrorView();

        void clearErrorView();

        void showLoadingWidget();

        void hideLoadingWidget();

        void closeDetailActivity();
    }

    interface Presenter extends BasePresenter{
        void loadEventDetailData(int id);
        void onBackClick();
    }
}
