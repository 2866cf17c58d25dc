/*
 * Defines the contract between the trip detail screen and its presenter. The view side builds the
 * tabs and the page pager and switches between the progress and network-error states. It also
 * draws route polylines, moves the map camera and places markers. The presenter side handles page
 * selection, restored state, retry, loading the trip model, marker images and login results.
 */
package com.telletec.telletec.activity.TripDetail;

import android.content.Context;
import android.graphics.Bitmap;

import com.akexorcist.googledirection.model.Step;
import com.google.android.gms.maps.model.Polyline;
import com.telletec.telletec.activity.TripDetail.model.NearBy;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public interface ITripDetail {

    interface View {
        void createTabLayout();

        /**
         * durationList holds each leg's duration text in place order and timeList the legs'
         * durations in seconds; both are null when there are no durations to show.
         */
        void createViewPager(TripDetailModel tripDetailModel, ArrayList<String> durationList, ArrayList<String> timeList);

        void refreshViewPager();

        void showProgressBar();

        void hideProgressBar();

        void showNetworkNotAvailableContainer();

        void hideNetworkNotAvailableContainer();

        void onTripDetailModelLoaded(TripDetailModel tripDetailModel);

        /**
         * Returns the polylines drawn for the given direction steps.
         */
        ArrayList<Polyline> drawPolyline(List<Step> steps);

        void moveCamera();

        void addNearbyMakers(List<NearBy> nearBy);

        void addPlacesMakers(ArrayList<SearchPlace> places);
    }

    interface Presenter extends BasePresenter {
        void onPageSelected(int position);

        void onRestoreInstanceState(TripDetailModel tripDetailModel);

        void retryClicked();

        void loadTripDetailModel();

        /**
         * Returns a bitmap built from the given resource id and text, using the passed context.
         */
        Bitmap drawTextToBitmap(Context mContext, int resourceId, String gText);

        int getMarkerResourceId(Integer category);

        /**
         * Both login callbacks receive the request code of the login flow that ended.
         */
        void onLoginResultCancel(int requestCode);

        void onLoginResult(int requestCode);

    }
}
