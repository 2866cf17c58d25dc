/*
 * Shows promotions in a two-column grid that pages in more items as the user scrolls down.
 * onCreate builds a PromotionPresenterImpl, binds the views, then sets up the adapter and starts
 * the first-page load. The presenter answers through the IPromotion.View methods, which toggle the
 * loading, error and no-data overlays and feed pages to PromotionRecyclerAdapter. Downward scrolls
 * ask the presenter whether to load more, and the error view's retry reloads the first page.
 * Lifecycle callbacks are forwarded to the presenter.
 */
package com.telletec.telletec.activity.promotion;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.promotion.adapter.PromotionRecyclerAdapter;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NoDataAvailableView;

public class PromotionActivity extends BaseActivity implements IPromotion.View {
    private RecyclerView rvPromotion;
    private GridLayoutManager gridLayoutManager;
    private PromotionRecyclerAdapter promotionRecyclerAdapter;
    private PromotionList promotionList;
    private boolean isLoading;
    private Toolbar mToolbar;
    private CommonErrorView commonErrorView;
    private LoadingWidget loadingWidget;
    private NoDataAvailableView noDataAvailableView;

    private IPromotion.Presenter mPresenter;

    /**
     * Leaves the no-data view as it is; only clearErrorView hides both overlays.
     */
    @Override
    public void showErrorView() {
        commonErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter calls this at the start of every load made while the network is available.
     */
    @Override
    public void clearErrorView() {
        noDataAvailableView.setVisibility(View.GONE);
        commonErrorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingWidget() {
        loadingWidget.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingWidget() {
        loadingWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void addMorePromotionDataList(PromotionList list) {
        promotionRecyclerAdapter.appendPromotionList(list);
    }

    @Override
    public void setEndOfList(boolean isEndOfList) {
        if (isEndOfList)
            promotionRecyclerAdapter.setEndOfList();
        else promotionRecyclerAdapter.unSetEndOfList();
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public void showNoDataAvailableView() {
        noDataAvailableView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

        // The presenter must exist before initInstance, which starts the first load through it.
        // initInflate must run before that load because the presenter at once updates the error,
        // no-data or loading views.
        mPresenter = new PromotionPresenterImpl(this, this);
        initInflate();
        initInstance();

        mPresenter.viewOnCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.viewOnStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.viewOnStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    private void initInflate() {
        rvPromotion = (RecyclerView) findViewById(R.id.rvPromotion);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        noDataAvailableView = (NoDataAvailableView) findViewById(R.id.v_no_data_available);
        commonErrorView = (CommonErrorView) findViewById(R.id.v_error);
        loadingWidget = (LoadingWidget) findViewById(R.id.v_loading);
    }

    private void initInstance() {
        setUpToolbar();

        gridLayoutManager = new GridLayoutManager(this, 2);
        rvPromotion.setLayoutManager(gridLayoutManager);

        promotionRecyclerAdapter = new PromotionRecyclerAdapter(this);
        rvPromotion.setAdapter(promotionRecyclerAdapter);

        // The response comes back through an asynchronous callback, so the span lookup and
        // listeners set below are in place before it reaches the adapter.
        mPresenter.loadPromotionData(false);

        // The loading footer spans the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return promotionRecyclerAdapter.isItemLoading(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        rvPromotion.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can trigger paging. totalItem subtracts 2 from the row
                // count, which includes the footer, so 10 promotions (11 rows) give 9. Seeing 6
                // rows from position 4 gives 6 + 4 = 10 >= 9, and checkLoadMore then decides using
                // its loading flag and offset.
                if (dy > 0) {
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    int totalItem = gridLayoutManager.getItemCount() - 2;
                    int pastVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                    if (mPresenter.checkLoadMore(visibleItemCount, totalItem, pastVisibleItem))
                        mPresenter.loadPromotionData(true);
                }
            }
        });

        commonErrorView.setErrorClicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onRetryClicked();
            }
        });
    }

    public void setUpToolbar() {

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the event still goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void addPromotionData(PromotionList promotionList) {
        this.promotionList = promotionList;
        promotionRecyclerAdapter.addData(promotionList);
    }
}
