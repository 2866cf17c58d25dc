package com.telletec.telletec.activity.TripDetail.fragment.direction.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;

import java.util.ArrayList;

/**
 * Lists the trip's places in order, one row per stop. Each row shows a transit icon and duration,
 * plus a nested list of that place's products.
 */
public class TripDetailDirectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TripDetailModel mTripDetailModel;
    private ArrayList<String> mDurationList;

    /**
     * Any mode other than 2 or 3 falls back to the default transit image.
     */
    private int getTransitImage(int transitMode) {
        switch (transitMode){
            case 2:
                return R.drawable.ic_directions_bike_24dp;
            case 3:
                return R.drawable.ic_directions_walk_24dp;
            default:
                return R.drawable.ic_directions_car_24dp;
        }
    }

    public void setDurationList(ArrayList<String> durationList){
        mDurationList = durationList;
    }

    public void setItems(TripDetailModel tripDetailModel) {
        mTripDetailModel = tripDetailModel;
    }

    @Override
    public int getItemCount() {
        // A null place list shows no rows, but setItems must have been called first because the
        // model itself is read here.
        return (mTripDetailModel.getPlaces() == null) ? 0 : mTripDetailModel.getPlaces().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_trip_detail_direction, viewGroup, false);
        return new TripDetailDirectionHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        SearchPlace place = mTripDetailModel.getPlaces().get(i);
        TripDetailDirectionHolder viewHolder = (TripDetailDirectionHolder) holder;
        viewHolder.tvTitle.setText(place.getName());
        viewHolder.tvAddress.setText(place.getAddress());
        viewHolder.tvIndicator.setText(String.valueOf(i + 1));
        // The last row has no following stop, so its transit block is hidden. Every other row
        // shows it again, since a recycled holder may have been the last row, and reads
        // mDurationList.get(i), so a non-null list needs at least getItemCount()-1 entries.
        viewHolder.transitContainer.setVisibility(View.VISIBLE);
        if (i >= getItemCount()-1) {
            viewHolder.transitContainer.setVisibility(View.INVISIBLE);
        } else if (mDurationList != null) {
            viewHolder.tvDuration.setText(mDurationList.get(i));
        }
        Glide.with(viewHolder.itemView.getContext())
                .load(place.getIcon())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.ivIcon);
        viewHolder.ivTransit.setImageResource(getTransitImage(place.getMode()));
        viewHolder.ivTransit.setColorFilter(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.direction_travel_mode_tint));
        // Last and first item direction
        viewHolder.sepTop.setVisibility(i != 0 ? View.GONE : View.VISIBLE);
        viewHolder.sepBottom.setVisibility(View.VISIBLE);
        // Only the first row keeps the top separator. A last row that is not also the first shows
        // it again, tinted, and drops the bottom one.
        if (i >= getItemCount()-1 && i != 0) {
            viewHolder.sepBottom.setVisibility(View.GONE);
            viewHolder.sepTop.setVisibility(View.VISIBLE);
            viewHolder.sepTop.setBackgroundColor(Color.parseColor("#1f000000"));
        }
        // The nested adapter is built on a holder's first bind with that place's products. Later
        // binds of the same holder hand it this place's products and notify it.
        if (viewHolder.adapter == null)
            viewHolder.setProductsAdapter(place.getmProductList());
        else {
            viewHolder.adapter.setProducts(place.getmProductList());
            viewHolder.updateProductsAdapter();
        }
    }
}
