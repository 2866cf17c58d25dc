/*
 * Groups the view and presenter contracts for the general trip page.
 */
package com.telletec.telletec.activity.create.trip.adapter.general;

import com.telletec.telletec.base.BasePresenter;

public interface IGeneralFragment {

    interface View {

    }

    interface Presenter extends BasePresenter {

    }

}
