/*
 * Binds celebrity trip items into a horizontal list. Each item shows a cover image, a
 * round-cropped celebrity photo, the celebrity name and the trip name, and tapping the item opens
 * TripDetailActivity with that trip's id. addCelebData stores the list that getItemCount and
 * onBindViewHolder read. The nested ViewHolderItem looks up an item's views once per inflated
 * layout, so binding only has to set content.
 */
package com.telletec.telletec.fragment.TripFragment.adapter.celeb;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.TripDetailActivity;
import com.telletec.telletec.fragment.TripFragment.model.Celebtrip;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.SquareRatioImageView;
import com.telletec.telletec.widget.TopInfoImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ViewHolderCelebRecyclerAdapter extends RecyclerView.Adapter<ViewHolderCelebRecyclerAdapter.ViewHolderItem> {

    Context mContext;
    List<Celebtrip> celebData;

    public ViewHolderCelebRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the reference only; callers replace the whole list rather than adding to it.
     */
    public void addCelebData(List<Celebtrip> celebData) {
        this.celebData = celebData;
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderItem(LayoutInflater.from(mContext).inflate(R.layout.item_layout_trip_celeb, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, int position) {
        Glide.with(mContext).load(celebData.get(position).getCover()).placeholder(R.drawable.default_under_image).into(holder.ivCover);
        // CropCircleTransformation crops the loaded bitmap to a circle, and the round placeholder
        // shows until loading finishes.
        Glide.with(mContext).load(celebData.get(position).getCelebImage()).placeholder(R.drawable.default_profile_round_image).bitmapTransform(new CropCircleTransformation(mContext)).into(holder.ivCeleb);
        holder.tvCeleb.setText(celebData.get(position).getCelebName());
        holder.tvTitle.setText(celebData.get(position).getTripName());

        // Each rebind replaces the previous listener, so a recycled item opens the trip it now
        // shows, not the one it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(view.getContext(), TripDetailActivity.class);
                // Uses the same "tripId" extra key as the banner pages use when opening
                // TripDetailActivity.
                i.putExtra("tripId", celebData.get(position).getTripId());
                view.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so the list stays empty until addCelebData is called.
        return celebData != null ? celebData.size() : 0;
    }

    /**
     * Keeps the findViewById results, so each rebind only sets images, text and the click
     * listener.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {
        public TopInfoImageView ivCover;
        public CommonTextView tvCeleb, tvTitle;
        public SquareRatioImageView ivCeleb;
        public LinearLayout container;

        ViewHolderItem(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            ivCover = (TopInfoImageView) view.findViewById(R.id.ivCover);
            ivCeleb = (SquareRatioImageView) view.findViewById(R.id.ivCeleb);
            tvCeleb = (CommonTextView) view.findViewById(R.id.tvCeleb);
            tvTitle = (CommonTextView) view.findViewById(R.id.tvTitle);
        }
    }
}
