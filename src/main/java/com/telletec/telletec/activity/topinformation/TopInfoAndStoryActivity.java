/*
 * Shows a two-column grid of either top information or top stories, chosen by the int "Mode" extra
 * (1 or 2). onCreate builds the presenter before wiring views, because initInstance immediately
 * asks it for the first page; the presenter then calls back into the View methods here, which
 * forward pages and end-of-list state to the adapter and toggle the loading, error and no-data
 * views. Scrolling down asks the presenter's checkLoadMore gate before requesting the next page,
 * and the error view's retry reloads the first page. Lifecycle callbacks are forwarded to the
 * presenter.
 */
package com.telletec.telletec.activity.topinformation;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.topinformation.adapter.TopInfoRecyclerAdapter;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NoDataAvailableView;

public class TopInfoAndStoryActivity extends BaseActivity implements ITopInfoAndStory.View {

    private ITopInfoAndStory.Presenter mPresenter;
    private Toolbar mToolbar;

    /**
     * Must match the presenter's own MODE constants. Any other mode value, such as the default 0
     * when the extra is missing, sets no title and triggers no load.
     */
    private static int MODE_TOP_INFO = 1;
    private static int MODE_TOP_STORY = 2;
    private int mode;

    private RecyclerView rvTopInfo;
    private GridLayoutManager gridLayoutManager;
    private TopInfoRecyclerAdapter topInfoRecyclerAdapter;
    private Recommend recommend;
    private StoryTellingFeed storyTellingFeed;
    private CommonTextView titleTv;
    private NoDataAvailableView noDataAvailableView;
    private CommonErrorView commonErrorView;
    private LoadingWidget loadingWidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_info);

        mode = getIntent().getIntExtra("Mode", 0);
        // Created before initInstance, which calls loadTopInfoData or loadTopStoryData on it
        // straight away.
        mPresenter = new TopInfoAndStoryPrensenterImpl(this, this, mode);
        initInflate();
        initInstance();
        mPresenter.viewOnCreate();

    }

    private void initInflate() {
        rvTopInfo = findViewById(R.id.rvTopInfo);
        mToolbar = findViewById(R.id.tool_bar);
        titleTv = findViewById(R.id.tvTitle);
        noDataAvailableView = findViewById(R.id.view_no_data);
        commonErrorView = findViewById(R.id.view_error);
        loadingWidget = findViewById(R.id.loadingWidget);
    }

    private void initInstance() {

        setUpToolbar();

        if (mode == MODE_TOP_INFO) {
            titleTv.setText(getString(R.string.top_info));
        } else if (mode == MODE_TOP_STORY) {
            titleTv.setText(getString(R.string.top_story));
        }

        // Two columns per row; ordinary items take one span each.
        gridLayoutManager = new GridLayoutManager(TopInfoAndStoryActivity.this, 2);
        rvTopInfo.setLayoutManager(gridLayoutManager);
        topInfoRecyclerAdapter = new TopInfoRecyclerAdapter(this, mode);
        rvTopInfo.setAdapter(topInfoRecyclerAdapter);
        if (mode == MODE_TOP_INFO) {
            mPresenter.loadTopInfoData(false);
        } else if (mode == MODE_TOP_STORY) {
            mPresenter.loadTopStoryData(false);
        }

        // The loading row spans the full width of the grid
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return topInfoRecyclerAdapter.isItemLoading(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        rvTopInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls page, as in the sibling lists.
                if (dy > 0) {
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    // With the item count reduced by 2, the gate opens near the end: e.g. 12
                    // adapter items give totalItem 10, and with the first visible at 4 and 6
                    // children visible, 4 + 6 reaches 10, so a load is requested.
                    int totalItem = gridLayoutManager.getItemCount() - 2;
                    int pastVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    // checkLoadMore marks a request as in flight when it returns true, so the many
                    // onScrolled calls of one fling yield at most one request until the presenter
                    // clears the flag.
                    if (mPresenter.checkLoadMore(visibleItemCount, totalItem, pastVisibleItem)) {
                        if (mode == MODE_TOP_INFO) {
                            mPresenter.loadTopInfoData(true);
                        } else if (mode == MODE_TOP_STORY) {
                            mPresenter.loadTopStoryData(true);
                        }
                    }
                }
            }
        });

        // Retry always reloads the first page (isLoadMore false), which replaces the stored list
        // and resets the offset in the presenter.
        commonErrorView.setErrorClicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == MODE_TOP_INFO) {
                    mPresenter.loadTopInfoData(false);
                } else if (mode == MODE_TOP_STORY) {
                    mPresenter.loadTopStoryData(false);
                }
            }
        });

    }

    @Override
    public void addMoreTopInfoDataList(Recommend newRecommend) {
        topInfoRecyclerAdapter.appendTopInfoList(newRecommend);
    }

    @Override
    public void addMoreTopStoryDataList(StoryTellingFeed newStoryTellingFeed) {
        topInfoRecyclerAdapter.appendTopStoryList(newStoryTellingFeed);
    }

    @Override
    public void addTopInfoData(Recommend recommend) {
        // Called for each first-page load, including retries, with a page that may be null or
        // empty.
        this.recommend = recommend;
        topInfoRecyclerAdapter.addData(recommend);

    }

    @Override
    public void addTopStoryData(StoryTellingFeed storyTellingFeed) {
        this.storyTellingFeed = storyTellingFeed;
        topInfoRecyclerAdapter.addDataStory(storyTellingFeed);
    }

    /**
     * Hides both the no-data view and the error view before a new request starts.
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
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback forwards to the matching presenter hook after the superclass
        // call.
        mPresenter.viewOnDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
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
    public void setEndOfList(boolean endOfList) {
        // true marks the adapter as having no more pages; the presenter calls this when a
        // load-more returns an empty page.
        if (endOfList) {
            topInfoRecyclerAdapter.setEndOfList();
        } else {
            topInfoRecyclerAdapter.unSetEndOfList();
        }
    }

    /**
     * The action bar title is blanked because the screen title is shown in titleTv;
     * getSupportActionBar is non-null here because setSupportActionBar was just called.
     */
    public void setUpToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void showErrorView() {
        commonErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingWidget() {
        loadingWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDataAvailable() {
        noDataAvailableView.setVisibility(View.VISIBLE);
    }
}
