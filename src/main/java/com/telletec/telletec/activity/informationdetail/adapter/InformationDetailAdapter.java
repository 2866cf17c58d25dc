/*
 * RecyclerView adapter for the detail screen that hands count, view types, binding and holder
 * creation to InformationDetailAdapterPresenterImpl, and in return inflates the three row layouts
 * when that presenter asks. The activity feeds data through addData, which updates the presenter
 * and then redraws the whole list.
 */
package com.telletec.telletec.activity.informationdetail.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.adapter.comment.ViewHolderComment;
import com.telletec.telletec.activity.informationdetail.adapter.header.ViewHolderHeader;
import com.telletec.telletec.activity.informationdetail.adapter.product.ViewHolderProduct;
import com.telletec.telletec.activity.informationdetail.model.InformationData;

public class InformationDetailAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements IInformationDetailAdapter.View {

    /**
     * Created in the constructor with this adapter as its view, so the presenter can call back
     * into the get*ViewHolder methods.
     */
    private IInformationDetailAdapter.Presenter mPresenter;
	private Context mContext;
	/**
	 * Passed only to the header row holder; the product and comment holders get just the context.
	 */
	private FragmentManager fragmentManager;

	public InformationDetailAdapter(Context context, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
		this.mContext = context;
		mPresenter = new InformationDetailAdapterPresenterImpl(InformationDetailAdapter.this, mContext);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Whatever int the presenter returns here comes back as viewType in onCreateViewHolder.
        return mPresenter.viewHolderIdentification(position);
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        mPresenter.onBindViewHolder(viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mPresenter.onCreateViewHolderIdentification(parent, viewType);
	}

	public void addData(InformationData data){
		mPresenter.addData(data);
		// The presenter's contents change wholesale, so the whole list is redrawn; without this,
		// RecyclerView keeps showing the old rows.
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder getProductViewHolder(ViewGroup parent) {
		// Inflates with parent but attachToRoot false, so the row gets the parent's layout params
		// while RecyclerView attaches it itself.
		ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_information_detail_product, parent, false);
		return new ViewHolderProduct(view, mContext);
	}

	@Override
	public RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
		ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_information_detail_header, parent, false);
		return new ViewHolderHeader(view, mContext, fragmentManager);
	}

	@Override
	public RecyclerView.ViewHolder getCommentViewHolder(ViewGroup parent) {
		ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_information_detail_comment, parent, false);
		return new ViewHolderComment(view, mContext);
	}

}
