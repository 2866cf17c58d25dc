/*
 * Contract between the pin detail map screen and its presenter: the presenter handles back clicks
 * and tells the view to close.
 */
package com.telletec.telletec.activity.create.pin.detail;

import com.telletec.telletec.base.BasePresenter;

public interface IMapPinDetail
{
    interface View
    {
        // Close activity
        void closeActivity();
    }

    interface Presenter extends BasePresenter
    {
        // Back button click
        void onBackClick();
    }
}
