package com.telletec.telletec.activity.tripinfo;

import com.telletec.telletec.base.BasePresenter;

/**
 * Contract for the trip information screen. Back closes it.
 */
public interface ITripInfo {

    interface View {
        void closeActivity();
    }

    interface Presenter extends BasePresenter {
        void onBackClick();
    }
}
