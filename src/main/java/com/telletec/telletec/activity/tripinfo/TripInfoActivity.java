/*
 * Shows the trip information layout under a toolbar whose back arrow asks the presenter to close
 * the screen; the presenter answers with closeActivity, which calls finish. mPresenter is created
 * first in onCreate because onCreate ends with viewOnCreate. Each later lifecycle callback
 * forwards to the matching presenter hook after its super call.
 */
package com.telletec.telletec.activity.tripinfo;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.telletec.telletec.R;
import com.telletec.telletec.base.BaseActivity;

/**
 * Trip information: what trips are and how to make one. Opened from the profile menu with no
 * extras.
 */
public class TripInfoActivity extends BaseActivity implements ITripInfo.View {

    private ITripInfo.Presenter mPresenter;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_info);
        mPresenter = new TripInfoPresenterImpl(this);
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
        toolbar = (Toolbar) findViewById(R.id.trip_info_toolbar);
    }

    private void initInstance() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The empty title leaves the toolbar showing only the back arrow instead of the
            // default activity label.
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        // The lambda reads mPresenter at click time, so back always goes through the presenter's
        // onBackClick rather than finishing here.
        toolbar.setNavigationOnClickListener(v -> mPresenter.onBackClick());
    }

    @Override
    public void closeActivity() {
        finish();
    }
}
