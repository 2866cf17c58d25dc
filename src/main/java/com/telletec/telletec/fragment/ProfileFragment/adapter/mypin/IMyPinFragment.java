/*
 * Contract between the pin list fragment and its presenter: the presenter pushes pin data to the
 * view, reloads pins, and forwards edit clicks so the view opens the pin editor.
 */
package com.telletec.telletec.fragment.ProfileFragment.adapter.mypin;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPinData;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPins;

public interface IMyPinFragment {

    interface View {
        void addAdapterData(MyPins data);

        void onOpenCreatePinActivity(MyPinData data);


    }

    interface Presenter extends BasePresenter{
        void addData(MyPins data);

        void onEditActivityClicked(MyPinData data);

        void loadPinData();

    }
}
