/*
 * Feeds the overview list a single card whose text is read from the create-trip presenter on every
 * bind, so the card always shows that presenter's current values. The backing list starts empty
 * and nothing here adds to it. As a result, the count stays at one and every position uses view
 * type 0.
 */
package com.telletec.telletec.activity.create.trip.adapter.overview.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.create.trip.ICreateTrip;
import com.telletec.telletec.activity.create.trip.adapter.overview.adapter.content.ViewHolderViewTypeOverviewContent;
import com.telletec.telletec.base.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class OverviewTripRecyclerViewAdapter extends BaseRecyclerViewAdapter {
    private Context mContext;
    private ArrayList<SearchPlace> mData;
    private FragmentManager fragmentManager;
    private ICreateTrip.Presenter createTripActivityPresenter;

    public OverviewTripRecyclerViewAdapter(Context context, FragmentManager fragmentManager, ICreateTrip.Presenter createTripActivityPresenter) {
        mContext = context;
        this.fragmentManager = fragmentManager;
        this.createTripActivityPresenter = createTripActivityPresenter;
        mData = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The extra one is the summary card; with mData empty this returns 1.
        return mData.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder view = null;
        // Only view type 0 is handled; any other type returns null.
        switch (viewType) {
            case 0:
                view = new ViewHolderViewTypeOverviewContent(LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_trip_recycler_item, parent, false), mContext);
                break;
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderViewTypeOverviewContent) {
            ViewHolderViewTypeOverviewContent controller = (ViewHolderViewTypeOverviewContent) holder;
            // String concatenation turns each presenter value into text, so a null value would
            // show as the word null.
            controller.tvTitle.setText(createTripActivityPresenter.getTripName() + "");
            controller.tvTitleExpense.setText(R.string.expense);
            controller.tvTitleLocation.setText(R.string.location);
            // The inner parentheses make the two cost getters combine with each other before the
            // result is turned into text.
            controller.tvExpense.setText((createTripActivityPresenter.getTripCost() + createTripActivityPresenter.getAddAdditionalCost()) + "");
            controller.tvLocation.setText(createTripActivityPresenter.getTripDirectionSize() + "");
            controller.tvDescription.setText(createTripActivityPresenter.getTripDescription() + "");
        }
    }
}
