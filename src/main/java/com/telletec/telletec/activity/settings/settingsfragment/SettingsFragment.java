/*
 * Shows the settings screen as a toolbar with a close icon above a nested preference fragment. The
 * presenter is built in onCreate. onCreateView inflates the layout, sets up the toolbar and then
 * calls viewOnCreateView, which calls back openSettingPreference to fill the child container. The
 * close icon goes through the presenter's onBackClick to closeActivity, which finishes the hosting
 * activity.
 */
package com.telletec.telletec.activity.settings.settingsfragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.base.BaseFragment;

public class SettingsFragment extends BaseFragment implements ISettings.View {

    private Toolbar toolbar;

    private ISettings.Presenter mPresenter;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public SettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SettingsPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initInflate(view);
        initial();
        // Called after the toolbar is set up, so the presenter acts on a fully built view.
        mPresenter.viewOnCreateView();
        return view;
    }

    private void initInflate(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_settings);
    }

    private void initial() {
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                mPresenter.onBackClick();
            }
        });
    }

    @Override
    public void openSettingPreference() {
        // Uses this fragment's child manager, as the container is in this fragment's view.
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayout_settingsPreference, new SettingsPreferenceFragment(), "SettingsPreferenceFragment").commit();
    }

    @Override
    public void closeActivity() {
        getActivity().finish();
    }
}
