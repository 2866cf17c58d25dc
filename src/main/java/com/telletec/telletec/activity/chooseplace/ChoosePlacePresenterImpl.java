package com.telletec.telletec.activity.chooseplace;

import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.model.MainAppModel;

public class ChoosePlacePresenterImpl implements IChoosePlace.Presenter {

    private IChoosePlace.View view;
    private MainAppModel appModel;
    private SearchPlaces searchPlaces;

    public ChoosePlacePresenterImpl(IChoosePlace.View view) {
        this.view = view;
    }

    @Override
    public void setAppModel(MainAppModel appModel) {
        this.appModel = appModel;
    }

    @Override
    public MainAppModel getModel() {
        return appModel;
    }

    @Override
    public void addSearchItemList(SearchPlaces searchPlaces) {
        this.searchPlaces = searchPlaces;
    }

    @Override
    public void onSearchSubmit(String queryString) {
        // The places found for the previous query no longer apply.
        searchPlaces = null;
        view.searchPlaces(queryString == null ? "" : queryString.trim());
    }

    @Override
    public void onMapClick() {
        if (searchPlaces == null || searchPlaces.getSearchPlace() == null || searchPlaces.getSearchPlace().isEmpty()) {
            view.showNothingToShowOnMap();
        } else {
            view.openMapUI(searchPlaces, appModel);
        }
    }

    @Override
    public void onBackClick() {
        view.closeActivity();
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnDestroy() {

    }
}
