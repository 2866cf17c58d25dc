/*
 * Contract for the destination page, in which the presenter and the view both add moveToBottom.
 */
package com.telletec.telletec.activity.create.trip.adapter.direction;

import com.telletec.telletec.base.BasePresenter;

public interface ICreateTripDirectionFragment {

    interface Presenter extends BasePresenter {

        void moveToBottom();

    }

    interface View {

        void moveToBottom();

    }
}
