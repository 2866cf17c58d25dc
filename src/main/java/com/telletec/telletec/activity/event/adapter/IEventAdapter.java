/*
 * Pairs the event adapter, which opens detail screens by id, with its presenter's lifecycle hooks.
 */
package com.telletec.telletec.activity.event.adapter;

import com.telletec.telletec.base.BasePresenter;

public interface IEventAdapter {
    interface View {
        void openDetailActivity(int id);
    }

    interface Presenter extends BasePresenter {

    }
}
