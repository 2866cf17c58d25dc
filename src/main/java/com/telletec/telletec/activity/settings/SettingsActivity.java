/*
 * Hosts the settings screen. On create it sets the layout, logs a settings page view, builds its
 * presenter and forwards each lifecycle callback to it. The presenter answers viewOnCreate by
 * calling openSettingsFragment, which puts a SettingsFragment into the frame container.
 */
package com.telletec.telletec.activity.settings;

import android.os.Bundle;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.settings.settingsfragment.SettingsFragment;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;

public class SettingsActivity extends BaseActivity implements ISettingsActivity.View {

    private ISettingsActivity.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mPresenter = new SettingsPresenterImpl(this);
        GoogleAnalyticManager.HitSettingsPageView();
        initInflate();
        initInstance();
        // Runs last: it leads to openSettingsFragment, which needs the content view set and the
        // presenter built.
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

    }

    private void initInstance() {

    }

    @Override
    public void openSettingsFragment() {
        // Replace keeps at most one fragment in the container. With no back stack entry, back
        // leaves the activity instead of popping the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_Settings, new SettingsFragment(), "SettingsFragment").commit();
    }
}
