/*
 * Shows events in a two-column grid that pages in more data as the user scrolls down. The activity
 * binds its views, builds the grid and adapter, and leaves all loading to EventPresenterImpl. The
 * presenter calls back through the IEvent.View methods to fill the adapter or to toggle the
 * loading, error and no-data widgets. Scrolling asks the presenter whether another page is due,
 * and tapping the error view retries the first page.
 */
package com.telletec.telletec.activity.event;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.event.adapter.EventRecyclerAdapter;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NoDataAvailableView;

public class EventActivity extends BaseActivity implements IEvent.View {

    private CommonErrorView commonErrorView;
    private GridLayoutManager gridLayoutManager;
    private IEvent.Presenter mPresenter;
    private LoadingWidget loadingWidget;
    private NoDataAvailableView noDataAvailableView;
    private RecyclerView rvEvent;
    private Toolbar mToolbar;
    private EventRecyclerAdapter eventRecyclerAdapter;
    private EventList eventList;
    private boolean isLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        // The presenter must exist before initInstance, which asks it for the first page; the
        // activity is passed both as the view and as the context source.
        mPresenter = new EventPresenterImpl(this, this);
        // Views are looked up after setContentView, since findViewById needs the inflated layout,
        // and before initInstance uses them.
        initInflate();
        initInstance();
        mPresenter.viewOnCreate();
    }

    private void initInflate() {
        rvEvent = (RecyclerView) findViewById(R.id.rvEvent);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        loadingWidget = (LoadingWidget) findViewById(R.id.widget_loading_layout);
        commonErrorView = (CommonErrorView) findViewById(R.id.common_error_layout);
        noDataAvailableView = (NoDataAvailableView) findViewById(R.id.no_data_available_view);
    }

    private void initInstance() {
        setUpToolbar();

        gridLayoutManager = new GridLayoutManager(this, 2);
        rvEvent.setLayoutManager(gridLayoutManager);

        eventRecyclerAdapter = new EventRecyclerAdapter(this);
        rvEvent.setAdapter(eventRecyclerAdapter);

        mPresenter.loadEventData(false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The loading row spans the full width, both columns, while each event takes one
                // cell.
                return (eventRecyclerAdapter.isItemLoading(position)) ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        rvEvent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    // The next page is wanted once the visible range comes within two items of the
                    // end: with 10 items this is 8, so 6 visible items from position 3 give 9,
                    // which passes checkLoadMore's first test.
                    int visibleThreshold = gridLayoutManager.getItemCount() - 2;
                    int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    // checkLoadMore also sets the presenter's loading flag, so further scroll
                    // events don't request the same page again until that request finishes.
                    if (mPresenter.checkLoadMore(visibleItemCount, visibleThreshold, firstVisibleItem)) {
                        mPresenter.loadEventData(true);
                    }
                }

            }
        });

        commonErrorView.setErrorClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reloads from the first page, not the next one.
                mPresenter.loadEventData(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.viewOnStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.viewOnStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    @Override
    public void clearErrorWidget() {
        // The presenter calls this before each request, so stale error and no-data views
        // disappear.
        noDataAvailableView.setVisibility(View.GONE);
        commonErrorView.setVisibility(View.GONE);
    }

    @Override
    public void addEventData(EventList eventList) {
        this.eventList = eventList;
        // Hands the first page to the adapter; later pages arrive through addMoreEventDataList.
        eventRecyclerAdapter.addData(eventList);
    }

    @Override
    public void addMoreEventDataList(EventList newEventList) {
        eventRecyclerAdapter.appendEventList(newEventList);
    }

    @Override
    public void showLoadingWidget() {
        loadingWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingWidget() {
        loadingWidget.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataAvailable() {
        noDataAvailableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        commonErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoading(boolean loading) {
        this.isLoading = loading;
    }

    @Override
    public void setEndOfList(boolean endOfList) {
        if (endOfList) {
            // Tells the adapter that no more pages exist, after an empty load-more response.
            eventRecyclerAdapter.setEndOfList();
        } else {
            eventRecyclerAdapter.unSetEndOfList();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's Up arrow closes the activity.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setUpToolbar() {
        // The toolbar must be installed as the action bar before getSupportActionBar returns it;
        // the empty title hides the default activity title.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
