/*
 * Contract for the search screen: the view declares no calls, and the presenter only receives the
 * shared app model.
 */
package com.telletec.telletec.activity.search;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.model.MainAppModel;

public interface ISearchActivity {

    interface View {

    }

    interface Presenter extends BasePresenter {
        void setAppModel(MainAppModel appModel);
    }
}
