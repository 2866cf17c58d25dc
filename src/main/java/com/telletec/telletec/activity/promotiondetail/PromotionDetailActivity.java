/*
 * Shows one promotion, identified by an integer id that comes from the launching intent or from
 * saved state. The activity looks up its views and then asks the presenter to load the promotion.
 * The presenter calls back through the View methods to toggle the loading, empty and error widgets
 * and to fill the cover image, title, date and text. The id and the loaded model survive
 * recreation through the instance-state bundle. Each lifecycle callback is forwarded to the
 * presenter so it can cancel its request when the screen is destroyed.
 */
package com.telletec.telletec.activity.promotiondetail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.promotiondetail.model.PromotionDetail;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.AdjustableImageView;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NoDataAvailableView;

public class PromotionDetailActivity extends BaseActivity implements IPromotionDetail.View{

    private Toolbar mToolbar;
    private NoDataAvailableView emptyView;
    private LoadingWidget loadingWidget;
    private CommonErrorView commonErrorView;
    /**
     * Promotion id sent to the presenter on the first load and on each retry; it is 0 when the
     * intent carries no such extra.
     */
    int promotionId;
    private IPromotionDetail.Presenter mPresenter;
    /**
     * Last model received from the presenter, which may be null. It is written to the saved-state
     * bundle so the promotion can be shown again after recreation.
     */
    private PromotionDetail promotionDetail;
    private AdjustableImageView promotionCover;
    private CommonTextView promotionTitleTv;
    private CommonTextView promotionDateTv;
    private CommonTextView promotionDetailTv;

    /**
     * Must run before initInstance, because the first load calls clearErrorView and
     * showLoadingWidget straight away, and both touch these views.
     */
    private void initInflate() {
        mToolbar = (Toolbar) findViewById(R.id.promotion_detail_toolbar);
        promotionCover = (AdjustableImageView) findViewById(R.id.promotion_cover_detail_iv);
        promotionTitleTv = (CommonTextView) findViewById(R.id.promotion_title_detail_tv);
        promotionDateTv = (CommonTextView) findViewById(R.id.promotion_date_detail_tv);
        promotionDetailTv = (CommonTextView) findViewById(R.id.promotion_detail_tv);
        emptyView = (NoDataAvailableView) findViewById(R.id.empty_no_data_promotion_detail);
        commonErrorView = (CommonErrorView) findViewById(R.id.promotion_error_common_error_view);
        loadingWidget = (LoadingWidget) findViewById(R.id.promotion_detail_loading_widget);
    }

    private void initInstance() {
        // Starts the network request at once; the result arrives later through the presenter's
        // callback.
        mPresenter.loadPromotionDetailData(promotionId);
        setUpToolbar();
        // Tapping the error view repeats the same request with the current id.
        commonErrorView.setErrorClicked(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.loadPromotionDetailData(promotionId);
            }
        });
    }

    private void setUpToolbar() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_24dp);
        // Back navigation goes through the presenter, which calls closeDetailActivity, which in
        // turn calls onBackPressed.
        mToolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.onBackClick();
            }
        });
    }

    @Override
    public void addPromotionDetail(PromotionDetail promotionDetailData) {
        // Stored before the checks, so a null or empty result also replaces what
        // onSaveInstanceState will write.
        promotionDetail = promotionDetailData;
        // Only the first item of the list is shown. A null model or an empty list leaves the views
        // as they were.
        if (promotionDetailData != null && promotionDetailData.getDetail().size() > 0) {
            // Glide keeps both the original and the transformed image in its disk cache and shows
            // the placeholder until the cover has loaded.
            Glide.with(this).load(promotionDetailData.getDetail().get(0).getCover())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.loading_page_thumb)
                                        .into(promotionCover);
            promotionTitleTv.setText(promotionDetailData.getDetail().get(0).getTitle());
            promotionDateTv.setText(promotionDetailData.getDetail().get(0).getDate());
            // The text arrives as HTML, and converting the result with toString drops the markup
            // and spans, so the view gets plain text; for example "<b>50%</b> off" is shown as
            // "50% off".
            promotionDetailTv.setText(Html.fromHtml(promotionDetailData.getDetail().get(0).getDetail()).toString());
        }
    }

    @Override
    public void clearErrorView() {
        // Hides both the empty and the error views, so a new request starts from a blank state.
        emptyView.setVisibility(android.view.View.GONE);
        commonErrorView.setVisibility(android.view.View.GONE);
    }

    @Override
    public void closeDetailActivity() {
        onBackPressed();
    }

    @Override
    public void hideLoadingWidget() {
        loadingWidget.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotion_detail);
        // On recreation the id and the model come from the bundle instead of the intent. The model
        // is not drawn here, because onRestoreInstanceState does that after onStart.
        if(savedInstanceState != null) {
            promotionId = savedInstanceState.getInt("PromotionId");
            promotionDetail = savedInstanceState.getParcelable("PromotionDetail");
        } else {
            promotionId = getIntent().getIntExtra("PromotionId", 0);
        }
        // The presenter needs the activity twice: as its View, and as an Activity whose
        // application context is used for the network check.
        mPresenter = new PromotionDetailPresenterImpl(this, PromotionDetailActivity.this);

        // Google Analytic
        GoogleAnalyticManager.HitPromotionDetailPageView(promotionId);

        initInflate();
        initInstance();
        mPresenter.viewOnCreate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_promotion_detail, menu);

        // The search item is inflated from the menu resource but hidden, so this screen's action
        // bar offers no search.
        MenuItem mSearch = menu.findItem(R.id.action_search_promotion);
        mSearch.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if(savedInstanceState != null) {
            promotionId = savedInstanceState.getInt("PromotionId");
            promotionDetail = savedInstanceState.getParcelable("PromotionDetail");
            // Redraws the saved promotion right away. The request started in onCreate still runs,
            // and its response may replace this content when it arrives.
            if (promotionDetail != null) {
                addPromotionDetail(promotionDetail);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate and onRestoreInstanceState.
        super.onSaveInstanceState(outState);

        outState.putInt("PromotionId", promotionId);
        outState.putParcelable("PromotionDetail", promotionDetail);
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
    public void showEmptyView() {
        emptyView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        commonErrorView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showLoadingWidget() {
        loadingWidget.setVisibility(android.view.View.VISIBLE);
    }
}
