/*
 * Contract between the trip list screen and its presenter: the presenter takes or reloads MyTrips,
 * pushes them to the view, and turns edit clicks into opening the trip editor by id.
 */
package com.telletec.telletec.fragment.ProfileFragment.adapter.mytrip;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ProfileFragment.model.mytrip.MyTrips;

public interface IMyTripFragment {
    interface View {

        void addAdapterData(MyTrips myTrips);

        void onOpenCreateTripActivity(int id);

    }

    interface Presenter extends BasePresenter {

        void addData(MyTrips data);

        void loadMyTripData();

        void onEditActivityClicked(int id);


    }
}
