/*
 * Presenter for the search screen that only keeps the view and the app model handed over by the
 * activity. Every lifecycle hook is empty, and nothing here reads the stored model.
 */
package com.telletec.telletec.activity.search;

import com.telletec.telletec.model.MainAppModel;

public class SearchActivityPresenterImpl implements ISearchActivity.Presenter {

    private ISearchActivity.View view;
    private MainAppModel appModel;

    public SearchActivityPresenterImpl(ISearchActivity.View view){
        this.view = view;
    }

    /**
     * Called from onCreate only when the intent carries the model, so appModel may remain null.
     */
    @Override
    public void setAppModel(MainAppModel appModel) {
        this.appModel = appModel;
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnStop() {

    }
}
