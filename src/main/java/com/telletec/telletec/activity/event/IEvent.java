/*
 * Contract for the events screen: the presenter decides when and what to load, and the View
 * methods let it show progress, errors, no-data, end of list, and the first or appended pages.
 */
package com.telletec.telletec.activity.event;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;

public interface IEvent {

    interface View {

        void showLoadingWidget();

        void hideLoadingWidget();

        void setEndOfList(boolean endOfList);

        void setLoading(boolean loading);

        void addEventData(EventList eventList);

        void clearErrorWidget();

        void showErrorView();

        void showNoDataAvailable();

        void addMoreEventDataList(EventList eventList);
    }

    interface Presenter extends BasePresenter {
        boolean checkLoadMore(int visibleItemCount, int visibleThreshold, int firstVisibleItem);

        void loadEventData(boolean isLoadMore);

    }

}
