package com.telletec.telletec.activity.chooseplace;

import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.model.MainAppModel;

/**
 * Contract for the choose-place screen: a places tab and a my-pins tab under a search field, and
 * a map of what the places tab found.
 */
public interface IChoosePlace {

    interface View {
        /**
         * Rebuilds the tabs for a new query.
         */
        void searchPlaces(String queryString);

        void openMapUI(SearchPlaces searchPlaces, MainAppModel appModel);

        void showNothingToShowOnMap();

        void closeActivity();
    }

    interface Presenter extends BasePresenter {
        void setAppModel(MainAppModel appModel);

        MainAppModel getModel();

        /**
         * Called by the places tab with everything it has listed so far, which replaces what was
         * held.
         */
        void addSearchItemList(SearchPlaces searchPlaces);

        void onSearchSubmit(String queryString);

        void onMapClick();

        void onBackClick();
    }
}
