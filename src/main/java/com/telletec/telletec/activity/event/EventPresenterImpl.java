/*
 * Loads events page by page from the HTTP service and feeds them to the view. The first call
 * fetches from offset 0 and replaces the stored list. Later calls fetch take items from offset,
 * append them to that list and move offset to its new size. A loading flag is set by checkLoadMore
 * and cleared when any request ends, so scrolling can't start a second page request while one is
 * pending.
 */
package com.telletec.telletec.activity.event;

import android.app.Activity;

import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventPresenterImpl implements IEvent.Presenter {

    private IEvent.View view;
    /**
     * offset is the number of events held so far and the start of the next page; take is the page
     * size.
     */
    int offset = 0, take = 10;
    private EventList newEventList;
    private EventList eventList;
    private Activity activity;
    private boolean loading;

    public EventPresenterImpl(IEvent.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public boolean checkLoadMore(int visibleItemCount, int visibleThreshold, int firstVisibleItem) {
        // First test: the visible range has reached the threshold that the activity computed.
        if (visibleItemCount + firstVisibleItem >= visibleThreshold) {
            // Second test: no request is pending and offset has caught up with the held list.
            // After each successful load, offset equals its size, so 10 events give 10 > 9.
            if (!loading && offset > eventList.getEvent().size() - 1) {
                loading = true;
                view.setLoading(true);
                return true;
            }
        }

        return false;
    }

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
    public void viewOnStop() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void loadEventData(final boolean isLoadMore) {
        // Without network, no request is made and the error view shows. The loading flag is
        // cleared, so paging can resume.
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            view.clearErrorWidget();
            if (!isLoadMore)
                view.showLoadingWidget();

            // Retrofit's enqueue runs the call in the background and calls back on the Android
            // main thread, so the callbacks can update the view.
            HttpManager
                    .getInstance()
                    .getService()
                    .loadEvent(ConfigPreferences.getInstance().getLanguage(), take, isLoadMore ? offset : 0)
                    .enqueue(new Callback<EventList>() {
                        @Override
                        public void onResponse(Call<EventList> call, Response<EventList> response) {
                            if (response.isSuccessful()) {
                                newEventList = response.body();
                                if (isLoadMore) {
                                    if (newEventList == null || newEventList.getEvent() == null || newEventList.getEvent().size() == 0) {
                                        // An empty page marks the end of the list, and offset is
                                        // kept.
                                        view.setEndOfList(true);
                                    } else {
                                        eventList.getEvent().addAll(newEventList.getEvent());
                                        // Example: 10 held plus 10 new gives offset 20, the start
                                        // of the next request.
                                        offset = eventList.getEvent().size();
                                        view.addMoreEventDataList(newEventList);
                                    }
                                } else {
                                    // An empty or missing first page shows the no-data view, but
                                    // it is still handed to the view.
                                    if (newEventList == null || newEventList.getEvent() == null || newEventList.getEvent().size() == 0) {
                                        view.showNoDataAvailable();
                                    }
                                    eventList = newEventList;
                                    view.addEventData(newEventList);
                                    // A missing list or event list resets offset to 0.
                                    offset = eventList == null || eventList.getEvent() == null ? 0 : eventList.getEvent().size();
                                }
                                // Clearing the flag lets checkLoadMore allow the next page.
                                loading = false;
                            } else {
                                loading = false;
                                view.showErrorView();
                            }
                            // Hidden after every HTTP response, successful or not.
                            view.hideLoadingWidget();
                        }

                        @Override
                        public void onFailure(Call<EventList> call, Throwable t) {
                            loading = false;
                            view.hideLoadingWidget();
                            view.showErrorView();
                        }
                    });
        } else {
            loading = false;
            view.hideLoadingWidget();
            view.showErrorView();
        }

    }
}
