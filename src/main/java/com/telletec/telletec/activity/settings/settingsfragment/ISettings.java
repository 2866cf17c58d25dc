/*
 * Settings fragment contract: the view shows preferences and closes its activity, and the
 * presenter handles the back click.
 */
package com.telletec.telletec.activity.settings.settingsfragment;

import com.telletec.telletec.base.BasePresenter;

public interface ISettings {

    interface View {
        void openSettingPreference();

        void closeActivity();
    }

    interface Presenter extends BasePresenter {
        void onBackClick();
    }
}
