/*
 * Splits the detail list adapter into a presenter that owns the data, row count and view-type
 * choice, and a view that inflates the product, header and comment row holders.
 */
package com.telletec.telletec.activity.informationdetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.telletec.telletec.activity.informationdetail.model.InformationData;
import com.telletec.telletec.base.BasePresenter;

public interface IInformationDetailAdapter {

	interface Presenter extends BasePresenter {

		int getCount();

		void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

		/**
		 * The value returned for a position is the viewType later passed to
		 * onCreateViewHolderIdentification.
		 */
		int viewHolderIdentification(int position);

		RecyclerView.ViewHolder onCreateViewHolderIdentification(ViewGroup parent, int viewType);

		void addData(InformationData data);

	}

	interface View {

		RecyclerView.ViewHolder getProductViewHolder(ViewGroup parent);

		RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent);

		RecyclerView.ViewHolder getCommentViewHolder(ViewGroup parent);

	}

}
