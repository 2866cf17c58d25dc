/*
 * Holds the event list behind EventRecyclerAdapter and answers its per-row questions. The adapter
 * passes an EventList to addData, then calls getCount and the per-position getters while binding
 * rows. A tap arrives through onItemClick, which resolves the event id and hands it back to the
 * view's openDetailActivity. The lifecycle hooks do nothing.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.event.adapter;

import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;

public class EventAdapterPresenterImpl implements IEventAdapter.Presenter {

    private IEventAdapter.View view;
    /**
     * Replaced wholesale by addData and null until the first call, which is why every getter
     * checks it before use.
     */
    EventList eventList;

    public EventAdapterPresenterImpl(IEventAdapter.View view) {
        this.view = view;
    }

    @Override
    public void addData(EventList eventList) {
        this.eventList = eventList;
    }

    @Override
    public int getCount() {
        // A missing list, a missing inner event list and an empty one are all treated alike, so
        // the adapter shows zero rows.
        if (eventList == null || eventList.getEvent() == null || eventList.getEvent().size() == 0) {
            return 0;
        }
        return eventList.getEvent().size();
    }

    @Override
    public String getEventCover(int position) {
        if (eventList != null && eventList.getEvent() != null) {
            return eventList.getEvent().get(position).getCover();
        }
        return null;
    }

    @Override
    public String getEventTitle(int position) {
        if (eventList != null && eventList.getEvent() != null) {
            return eventList.getEvent().get(position).getTitle();
        }
        return null;
    }

    @Override
    public String getEventCityName(int position) {
        if (eventList != null && eventList.getEvent() != null) {
            return eventList.getEvent().get(position).getCityName();
        }
        return null;
    }

    /**
     * With no data this returns 0 instead of throwing, so a tap in that state still reaches
     * openDetailActivity, with id 0.
     */
    public int getEventId(int position) {
        if (eventList == null || eventList.getEvent() == null) {
            return 0;
        } else {
            return eventList.getEvent().get(position).getId();
        }
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnStart() {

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
    public void onItemClick(int position) {
        view.openDetailActivity(getEventId(position));
    }
}
