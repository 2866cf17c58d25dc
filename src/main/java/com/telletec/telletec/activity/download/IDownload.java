/*
 * Contract between the download screen and its presenter: the presenter drives loading, error and
 * settings UI through View, and the screen asks for a location-based or location-free load through
 * Presenter.
 */
package com.telletec.telletec.activity.download;

import com.telletec.telletec.activity.location.GPSTracker;
import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.model.DetailsModel;
import com.telletec.telletec.model.MainAppModel;

public interface IDownload {

    interface View {

        void showLoadingWidget();

        void hideLoadingWidget();

        void showErrorView();

        void hideErrorView();

        void openSettingsUi(GPSTracker gps, DialogCallback dialogCallback);

        void showLocationDisable();

        void openMainUi(MainAppModel appModel, DetailsModel detailsModel);

    }

    interface Presenter extends BasePresenter {

        void getLocation(GPSTracker gps);

        void ignoreCurrentLocation();

    }

}
