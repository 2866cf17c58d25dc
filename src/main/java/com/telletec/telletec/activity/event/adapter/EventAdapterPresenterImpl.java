/*
 * Holds the current EventList for the event recycler and answers the adapter's questions about it:
 * how many rows to show, which row type each position has, and the fields of the event at a
 * position. The row count is the number of events plus one trailing loading row. It is zero when
 * no list is held, when the list reports failure, or when its event list is null. A click on a row
 * resolves the event id and hands it to the view's openDetailActivity, and the lifecycle hooks do
 * nothing.
 */
package com.telletec.telletec.activity.event.adapter;

import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.Event;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;

public class EventAdapterPresenterImpl implements IEventAdapter.Presenter {

    /**
     * Receives click navigation; set once in the constructor.
     */
    IEventAdapter.View view;

    /**
     * Null until addData runs; the field getters check it, but getItemViewType and isItemLoading
     * assume a list with non-null events is held.
     */
    EventList eventList;

    public EventAdapterPresenterImpl(IEventAdapter.View view){
        this.view = view;
    }

    /**
     * Replaces the held list outright and merges nothing, so the caller must pass every event that
     * should be shown.
     */
    public void addData(EventList newList){
        eventList = newList;
    }

    /**
     * Adapter item counting
     */
    public int getCount() {
        if (eventList == null)
            return 0;
        else if (!eventList.getSuccess())
            return 0;
        else if (eventList.getEvent() == null)
            return 0;
        // Example: 10 events give 11 rows, and position 10 is the loading footer.
        int count = eventList.getEvent().size()     //Event items
                + 1;                                 //Loading item

        return count;
    }

    public String getEventTitle(int pos) {

        // Returns null when no list is held; pos must be below the event count, because List.get
        // throws for the footer position.
        return eventList == null || eventList.getEvent() == null
                ? null
                : eventList.getEvent().get(pos)
                .getTitle();
    }

    public String getEventDate(int pos) {

        return eventList == null || eventList.getEvent() == null
                ? null
                : eventList.getEvent().get(pos)
                .getDate();
    }

    public String getEventCityName(int pos) {
        return eventList == null || eventList.getEvent() == null
                ? null
                : eventList.getEvent().get(pos)
                .getCityName();
    }

    public int getEventId(int pos) {
        // Yields 0 when no list is held, and that 0 is then passed on as the event id.
        return eventList == null || eventList.getEvent() == null
                ? 0
                : eventList.getEvent().get(pos)
                .getId();
    }

    public String getEventCover(int pos){
        return eventList == null || eventList.getEvent() == null
                ? null
                : eventList.getEvent().get(pos)
                .getCover();
    }



    /**
     * Check view item type
     */
    public int getItemViewType(int pos) {
        // Positions before the event count are event rows (type 0) and the one after is the
        // loading row (type 1); these values must match the cases in the adapter's
        // onCreateViewHolder. With 10 events, position 9 gives 0 and position 10 gives 1.
        if (pos < eventList.getEvent().size())
            return 0;
        else
            return 1;
    }

    public boolean isItemLoading(int pos) {
        // Same split as getItemViewType, returned as a boolean.
        return pos >= eventList.getEvent().size();
    }

    public void onItemClick(int pos) {
        // pos is the adapter position read at click time.
        view.openDetailActivity(getEventId(pos));
    }



    /**
     * Lifecycle hooks from BasePresenter, all empty here.
     */
    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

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

}
