/*
 * Fetches an information item's detail and its product list in parallel, joins them into one
 * InformationData, and pushes loading, error and data states to the view. loadDetailData is the
 * only method that starts work. viewOnDestroy unsubscribes the latest subscription so its
 * callbacks stop reaching the destroyed view. Share and back clicks are passed straight back to
 * the view.
 */
package com.telletec.telletec.activity.informationdetail;

import android.util.Log;

import com.telletec.telletec.activity.informationdetail.model.InformationData;
import com.telletec.telletec.activity.informationdetail.model.InformationDetail;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class InformationDetailPresenterImpl implements
		IInformationDetail.Presenter {

	private IInformationDetail.View view;

	private int id;

	/**
	 * Subscription of the most recent load; this is what viewOnDestroy cancels.
	 */
	private Subscription subscription;

	public InformationDetailPresenterImpl(IInformationDetail.View view) {
		this.view = view;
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
		if (subscription != null)
			subscription.unsubscribe();
	}

	@Override
	public void loadDetailData(int id) {
		this.id = id;

		// Clears any earlier error before showing the spinner, so a retry starts from a clean
		// screen.
		view.clearErrorView();
		view.showLoadingWidget();

		// zip waits for one result from each request, both running on the io scheduler and
		// delivering on the main thread. If either request fails, onError fires once and no data
		// is emitted.
		subscription = Observable
				.zip(HttpManager.getInstance().getService()
								.loadInformationDetail(ConfigPreferences.getInstance().getLanguage(), id)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread()),
						HttpManager.getInstance().getService()
								.loadProductDetail(ConfigPreferences.getInstance().getLanguage(), id)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread()),
						new Func2<InformationDetail, List<InformationProduct>, InformationData>() {
							@Override
							public InformationData call(InformationDetail detail, List<InformationProduct> products) {
								return new InformationData(detail, products);
							}
						}
				)
				.subscribe(new Observer<InformationData>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Log.e("error", "error: " + e.toString());

						// Shows the error view with its retry click and removes the spinner; the
						// view keeps any data from an earlier load.
						view.showErrorView();
						view.hideLoadingWidget();
					}

					@Override
					public void onNext(InformationData datas) {
						// Hides the spinner before handing the joined detail and products to the
						// view.
						view.hideLoadingWidget();

						view.addData(datas);
					}
				});

	}

	@Override
	public void onShareClick() {
		view.openShareChooser();
	}

	@Override
	public void onBackClick() {
		view.closeDetailActivity();
	}

}
