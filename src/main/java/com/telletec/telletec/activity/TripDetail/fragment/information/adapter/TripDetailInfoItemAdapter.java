/*
 * Lists the places of a trip with name, address, a circular cover and an icon. Tapping a row opens
 * that place's detail screen. The information row's holder supplies the list once through
 * setItems, and the adapter keeps that reference, so later edits to that list appear after a
 * notify.
 */
package com.telletec.telletec.activity.TripDetail.fragment.information.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TripDetailInfoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SearchPlace> mPlaces;

    public void setItems(ArrayList<SearchPlace> places) {
        this.mPlaces = places;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty, so binding never reads from it.
        return (mPlaces == null) ? 0 : mPlaces.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_detail_info_place, parent, false);
        return new TripDetailInfoItemHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final TripDetailInfoItemHolder locationHolder = (TripDetailInfoItemHolder) holder;
        final SearchPlace place = mPlaces.get(i);
        locationHolder.tvTitle.setText(place.getName());
        locationHolder.tvDesc.setText(place.getAddress());
        // The cover is centre-cropped and then cut to a circle, with a circular placeholder shown
        // until it loads. The icon below is only fitted, not cropped.
        Glide.with(locationHolder.itemView.getContext())
                .load(place.getCover())
                .centerCrop()
                .placeholder(R.drawable.circle_cover_placeholder)
                .bitmapTransform(new CropCircleTransformation(locationHolder.itemView.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(locationHolder.ivCover);
        Glide.with(locationHolder.itemView.getContext())
                .load(place.getIcon())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(locationHolder.ivIcon);

        // A new listener is set on each bind, so a recycled row opens the place it currently
        // shows. The place id is passed to the detail activity under the "id" extra.
        locationHolder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(locationHolder.itemView.getContext(), InformationDetailActivity.class);
            intent.putExtra("id", place.getId());
            locationHolder.itemView.getContext().startActivity(intent);
        });
    }
}
