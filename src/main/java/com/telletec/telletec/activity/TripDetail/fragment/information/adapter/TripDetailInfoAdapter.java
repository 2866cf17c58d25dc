/*
 * Renders the whole trip information page as one list row: title, description, view count, cost,
 * localized section labels and a nested list of places. setItems must be called before the first
 * bind. The labels come from the cached app model's language settings each time the row binds.
 */
package com.telletec.telletec.activity.TripDetail.fragment.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.manager.Cache;
import com.telletec.telletec.model.MainAppModel;

public class TripDetailInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private TripDetailModel mTripDetailModel;

    public void setItems(TripDetailModel tripDetailModel) {
        this.mTripDetailModel = tripDetailModel;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, whatever the model holds.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_detail_info, parent, false);
        return new TripDetailInfoHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TripDetailInfoHolder infoHolder = (TripDetailInfoHolder) holder;
        infoHolder.tvTitle.setText(mTripDetailModel.getName());
        infoHolder.tvDesc.setText(mTripDetailModel.getDescription());
        infoHolder.tvPeopleNum.setText(String.valueOf(mTripDetailModel.getViews()));
        infoHolder.tvExpensesNum.setText(mTripDetailModel.getCost() + "");
        MainAppModel appModel = Cache.getCacheMainAppModel(holder.itemView.getContext());
        infoHolder.tvExpensesTitle.setText(appModel.getLanguageApp().getTripCost());
        infoHolder.tvPeopleTitle.setText(appModel.getLanguageApp().getViews());
        infoHolder.tvPlacesTitle.setText(appModel.getLanguageApp().getPlaces());

        infoHolder.updatePlacesItem(mTripDetailModel.getPlaces());
        // A line count is only known after layout, so this check is posted to run once the
        // description has been measured. If the text wraps past 3 lines, it is cut to 3 and the
        // read-more button appears. Tapping the button raises the limit to 10 lines and hides it.
        // For example, a 5-line description shows 3 lines, then all 5 after the tap.
        infoHolder.tvDesc.post(() -> {
            if (infoHolder.tvDesc.getLineCount() > 3) {
                infoHolder.tvDesc.setMaxLines(3);
                infoHolder.btReadMore.setVisibility(View.VISIBLE);
                infoHolder.btReadMore.setOnClickListener(view -> {
                    infoHolder.tvDesc.setMaxLines(10);
                    view.setVisibility(View.GONE);
                });
            }
        });
    }
}
