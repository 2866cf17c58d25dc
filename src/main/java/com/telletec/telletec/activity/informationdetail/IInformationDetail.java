/*
 * Defines the contract between the information detail screen and its presenter. The presenter
 * loads data by id and answers share and back clicks by calling the view's loading, error and data
 * methods.
 */
package com.telletec.telletec.activity.informationdetail;

import com.telletec.telletec.activity.informationdetail.model.InformationData;
import com.telletec.telletec.base.BasePresenter;

public interface IInformationDetail {

	interface View {

		void showLoadingWidget();

		void hideLoadingWidget();

		void addData(InformationData detail);

		void openShareChooser();

		void closeDetailActivity();

		void showErrorView();

		void clearErrorView();
	}

	interface Presenter extends BasePresenter {

		void loadDetailData(int id);

		void onShareClick();

		void onBackClick();

    }

}
