/*
 * View and presenter contract for the settings screen, whose view can open the settings fragment.
 */
package com.telletec.telletec.activity.settings;

import com.telletec.telletec.base.BasePresenter;

public interface ISettingsActivity {

    interface View {
        void openSettingsFragment();
    }

    interface Presenter extends BasePresenter {

    }
}
