/*
 * Screen that shows one event's cover, title, date and plain-text detail for the id passed in the
 * "EventId" extra. onCreate inflates the layout and builds an EventDetailPresenterImpl. It then
 * looks up the views before asking the presenter to load. The presenter drives the loading, empty
 * and error overlays and calls addEventDetail with the result. The error view's click retries the
 * same load, the toolbar's close icon routes back through the presenter, and each lifecycle
 * callback is forwarded to the presenter after the superclass call.
 */
package com.telletec.telletec.activity.eventdetail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.eventdetail.model.EventDetail;
import com.telletec.telletec.activity.eventdetail.model.EventItem;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.AdjustableImageView;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NoDataAvailableView;

public class EventDetailActivity extends BaseActivity implements IEventDetail.View{

    /**
     * Last value given to addEventDetail, kept even when it is null or has no detail entries.
     */
    EventDetail eventDetail;

    /**
     * Read from the intent; 0 when the extra is absent.
     */
    int eventId;

    /**
     * Specific view variables
     */
    private AdjustableImageView eventCover;
    private CommonTextView eventTitleTv, eventDateTv, eventDetailTv;
    private Toolbar mToolbar;
    private NoDataAvailableView emptyView;
    private CommonErrorView commonErrorView;
    private LoadingWidget loadingWidget;

    private IEventDetail.Presenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initInflate's findViewById calls.
        setContentView(R.layout.activity_event_detail_layout);

        // Must exist before initInstance, which starts the load.
        mPresenter = new EventDetailPresenterImpl(this, this);

        eventId = getIntent().getIntExtra("EventId", 0);
        GoogleAnalyticManager.HitEventDetailPageView(eventId);

        // Order matters: initInstance triggers the load, whose callbacks touch the views, so the
        // lookups run first.
        initInflate();
        initInstance();

        mPresenter.viewOnCreate();

    }

    private void initInflate(){
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        eventCover = (AdjustableImageView) findViewById(R.id.event_cover);
        eventTitleTv = (CommonTextView) findViewById(R.id.event_title_tv);
        eventDateTv = (CommonTextView) findViewById(R.id.event_date_tv);
        eventDetailTv = (CommonTextView) findViewById(R.id.event_detail_tv);
        emptyView = (NoDataAvailableView) findViewById(R.id.emptyView);
        commonErrorView = (CommonErrorView) findViewById(R.id.errorView);
        loadingWidget = (LoadingWidget) findViewById(R.id.loadingWidget);
    }

    private void initInstance(){
        // Without network the presenter shows the error view at once, which works only because
        // initInflate has already run.
        mPresenter.loadEventDetailData(eventId);
        setUpToolbar();
        // Retry reuses the id read in onCreate.
        commonErrorView.setErrorClicked(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.loadEventDetailData(eventId);
                    }
                }
        );
    }

    private void setUpToolbar(){
        // The close icon's click goes to the presenter, which calls closeDetailActivity and so
        // onBackPressed.
        mToolbar.setNavigationIcon(R.drawable.ic_close);
        mToolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.onBackClick();
                    }
                }
        );
    }


    /***********
     * menu
     ***********/
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Reuses the main action menu with the log-out item hidden.
        getMenuInflater().inflate(R.menu.action_menu_main, menu);

        menu.findItem(R.id.action_log_out).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true, and no item triggers an action
        // here.
        item.getItemId();
        return true;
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
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    /**
     * Shown when the server answers with a non-success status; clearErrorView hides it again.
     */
    public void showEmptyView(){
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showErrorView(){
        commonErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the empty and error overlays; the presenter calls this before each network load.
     */
    public void clearErrorView(){
        emptyView.setVisibility(View.GONE);
        commonErrorView.setVisibility(View.GONE);
    }

    public void showLoadingWidget(){
        loadingWidget.setVisibility(View.VISIBLE);
    }

    public void hideLoadingWidget(){
        loadingWidget.setVisibility(View.GONE);
    }

    /**
     * Behaves like the system back button.
     */
    public void closeDetailActivity(){
        onBackPressed();
    }

    /**
     * Stores the event first, then returns without touching the views on null or an empty detail
     * list; only the first detail entry is shown.
     */
    public void addEventDetail(EventDetail event){
        eventDetail = event;
        if(event == null || event.getDetail().size() <= 0)
            return;
        Glide.with(EventDetailActivity.this)
                .load(event.getDetail().get(0).getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder_story)
                .into(eventCover);
        eventTitleTv.setText(event.getDetail().get(0).getTitle());
        eventDateTv.setText(event.getDetail().get(0).getDate());
        // fromHtml parses the markup and toString keeps only the text, dropping styling and links.
        eventDetailTv.setText(Html.fromHtml(event.getDetail().get(0).getDetail()).toString());

    }
}
