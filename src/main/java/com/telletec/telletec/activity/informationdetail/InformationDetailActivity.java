/*
 * Shows one information item, chosen by the integer "id" intent extra, in a vertical RecyclerView,
 * and hands every user action and lifecycle event to the presenter. onCreate builds the presenter,
 * then finds the views, then wires the adapter and starts the load, so the presenter's callbacks
 * find the views and adapter ready. The presenter calls back into the loading, error, data and
 * share methods. addData both feeds the adapter and keeps the loaded data so that sharing can read
 * its share text later.
 */
package com.telletec.telletec.activity.informationdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.facebook.share.widget.ShareDialog;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.adapter.InformationDetailAdapter;
import com.telletec.telletec.activity.informationdetail.model.InformationData;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NoDataAvailableView;

public class InformationDetailActivity extends BaseActivity implements
		IInformationDetail.View {

	/**
	 * Created in onCreate before initInstance runs, because initInstance calls loadDetailData on
	 * it.
	 */
	private IInformationDetail.Presenter mPresenter;

	private LinearLayoutManager linearLayoutManager;
	private InformationDetailAdapter mAdapter;
	private RecyclerView rvDetail;
	private Toolbar mToolbar;

	private ShareDialog facebookShareDialog;

	private NoDataAvailableView emptyView;

	private CommonErrorView commonErrorView;

	private LoadingWidget loadingWidget;

	/**
	 * Last data delivered by the presenter; it stays null until a load succeeds, and
	 * openShareChooser does nothing while it is null.
	 */
	private InformationData data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_detail);
		mPresenter = new InformationDetailPresenterImpl(this);
		// Views must be found before initInstance uses rvDetail and commonErrorView, and
		// initInstance is what starts the first load.
		initInflate();
		initInstance();
		mPresenter.viewOnCreate();
	}
	
	private void initInflate() {
		rvDetail = (RecyclerView) findViewById(R.id.rvDetail);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		emptyView = (NoDataAvailableView) findViewById(R.id.emptyView);
		commonErrorView = (CommonErrorView) findViewById(R.id.commonErrorView);
		loadingWidget = (LoadingWidget) findViewById(R.id.loadingWidget);
	}

	private void initInstance() {
		facebookShareDialog = new ShareDialog(this);
		linearLayoutManager = new LinearLayoutManager(InformationDetailActivity.this,
				LinearLayoutManager.VERTICAL, false);
		mAdapter = new InformationDetailAdapter(InformationDetailActivity.this, InformationDetailActivity.this.getSupportFragmentManager());
		rvDetail.setLayoutManager(linearLayoutManager);
		rvDetail.setAdapter(mAdapter);
		// A missing "id" extra falls back to 0, and that value goes to both the load and the
		// analytics hit.
		mPresenter.loadDetailData(getIntent().getIntExtra("id", 0));

		GoogleAnalyticManager.HitInfoDetailPageView(getIntent().getIntExtra("id", 0));

		setupToolbar();

		//set error view
		commonErrorView.setErrorClicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.loadDetailData(getIntent().getIntExtra("id", 0));
			}
		});
	}

	/**
	 * Blanks the title and routes the navigation arrow through the presenter, which ends in
	 * closeDetailActivity and so in onBackPressed.
	 */
	private void setupToolbar() {
		setSupportActionBar(mToolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle("");
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		mToolbar.setNavigationIcon(R.drawable.ic_ibtn_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.onBackClick();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_detail, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_share:
				mPresenter.onShareClick();
				break;
		}
		// Returns true for every item, not only action_share, so every menu selection counts as
		// handled here.
		return true;
	}

	/**
	 * Each lifecycle callback calls super first and then forwards to the presenter; of these, only
	 * viewOnDestroy does any work in InformationDetailPresenterImpl.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		mPresenter.viewOnStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mPresenter.viewOnResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		mPresenter.viewOnPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		mPresenter.viewOnStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mPresenter.viewOnDestroy();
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
	public void addData(InformationData data) {
		// The adapter is updated before the field is kept, so the list shows the data that sharing
		// will read.
		mAdapter.addData(data);

		this.data = data;
	}

	@Override
	public void openShareChooser() {
		// Sharing before a successful load does nothing; the sent text is the detail's share
		// value, offered through the system chooser.
		if(data != null){
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, this.data.getDetail().getShare());
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent,getResources().getText(R.string.title_share_to)));
		}

	}

	@Override
	public void closeDetailActivity() {
		// Goes through onBackPressed, so closing uses the normal back behaviour instead of calling
		// finish directly.
		InformationDetailActivity.this.onBackPressed();
	}

	@Override
	public void showErrorView() {
		commonErrorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void clearErrorView() {
		// Hides both the empty view and the error view, so a new load starts with neither shown.
		emptyView.setVisibility(View.GONE);
		commonErrorView.setVisibility(View.GONE);
	}
}
