/*
 * Declares the contract between the pin-picking screen and its presenter: the presenter loads and
 * filters the user's pins, and the view shows the result or a loading or error state.
 */
package com.telletec.telletec.activity.chooseplace.fragment.pin;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPins;

public interface IMyPinFragment {

    interface View {
        void showErrorView();

        void hideLoadingWidget();

        void showLoadingWidget();

        void clearErrorView();

        void addAdapterData(MyPins mPinsList);
    }

    interface Presenter extends BasePresenter {

        void setQueryString(String queryString);

        void loadMyPinData();
    }
}
