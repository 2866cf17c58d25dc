/*
 * Contract between the event list adapter and its presenter: the presenter holds the data and
 * answers per-position queries, and the view only opens the detail screen for an id the presenter
 * resolves.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.event.adapter;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;

public interface IEventAdapter {
    interface View {
        void openDetailActivity(int eventId);
    }

    interface Presenter extends BasePresenter {
        void addData(EventList eventList);

        int getCount();

        String getEventCover(int position);

        String getEventTitle(int position);

        String getEventCityName(int position);

        void onItemClick(int position);

    }

}
