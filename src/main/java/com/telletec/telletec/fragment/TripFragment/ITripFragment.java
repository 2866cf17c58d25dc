/*
 * Sets the contract between the trip screen and its presenter. The View only toggles widgets and
 * hands data to the list, while the Presenter decides when to load, how to page and how to react
 * to taps. BasePresenter adds the lifecycle hooks.
 */
package com.telletec.telletec.fragment.TripFragment;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.TripFragment.model.NewRelease;
import com.telletec.telletec.fragment.TripFragment.model.TripModel;

import java.util.List;

public interface ITripFragment {
    interface View {
        void addData(TripModel data);

        void addMoreNewReleaseDataList(List<NewRelease> data);

        void hideErrorView();

        void hideLoadingWidget();

        void hideNetworkError();

        void hideProgressBar();

        void hideRequireLoginView();

        void openLoginUI();

        void setEndOfList(boolean endOfList);

        void showErrorView();

        void showLoadingWidget();

        void showRequireLoginView();
    }

    interface Presenter extends BasePresenter {
        /**
         * Returns true when the scroll position is near the end and a page load may start; the
         * caller then calls loadTripData(true).
         */
        boolean checkLoadMore(int visibleItemCount, int totalItemCount, int pastToVisiblesItems);

        /**
         * loadMore false means the first load, which replaces the list; true appends the next
         * page.
         */
        void loadTripData(boolean loadMore);

        void onNetworkErrorClicked();

        void onRequireLogin();

        void onRetryClicked();
    }
}
