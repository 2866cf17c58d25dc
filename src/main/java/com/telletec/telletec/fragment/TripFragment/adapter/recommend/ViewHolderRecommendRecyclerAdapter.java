/*
 * Feeds a list of recommended trips into rows inflated from item_recommend, one row per trip. The
 * list arrives through addRecommendData, which keeps the given reference without copying it, and
 * the caller then notifies the change. Binding loads the poster's round profile picture with Glide
 * and fills the text fields from the trip. It shows the heading only on the first row and wires
 * the view-trip button to open TripDetailActivity with the trip's id.
 */
package com.telletec.telletec.fragment.TripFragment.adapter.recommend;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.TripDetailActivity;
import com.telletec.telletec.fragment.TripFragment.model.RecommendTrip;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.SquareRatioImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ViewHolderRecommendRecyclerAdapter extends RecyclerView.Adapter<ViewHolderRecommendRecyclerAdapter.ViewHolderItem> {

    /**
     * Stays null until addRecommendData is first called, and getItemCount treats that as an empty
     * list.
     */
    List<RecommendTrip> recommendData;
    Context mContext;

    public ViewHolderRecommendRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the current list reference rather than appending to it, and sends no change
     * notification.
     */
    public void addRecommendData(List<RecommendTrip> recommendData) {
        this.recommendData = recommendData;
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps onBindViewHolder from being called before data
        // arrives.
        return recommendData != null ? recommendData.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, final int position) {

        // Recycled holders keep their old visibility, so both branches are needed. For example, a
        // holder first bound at position 0 and later reused for position 4 must hide the heading
        // again.
        if (position == 0) {
            holder.tvHeading.setVisibility(View.VISIBLE);
        } else {
            holder.tvHeading.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(recommendData.get(position).getProfilePic())
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(holder.ivUserImage);

        holder.tvUsername.setText(recommendData.get(position).getUsername());
        holder.tvTimestamp.setText(recommendData.get(position).getCreatedAt());
        holder.tvTitle.setText(recommendData.get(position).getName());
        holder.tvAddress.setText(recommendData.get(position).getAddress());
        // Appending an empty string turns the Integer count into text, and a null count shows as
        // the word null.
        holder.tvPlaces.setText(recommendData.get(position).getPlaces() + "");
        holder.tvViews.setText(recommendData.get(position).getViews() + "");
        holder.tvDescription.setText(recommendData.get(position).getDescription());

        holder.btnViewTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener reads recommendData at click time, using the position captured when
                // the row was bound, and starts the activity from the clicked view's context.
                Intent intent = new Intent(v.getContext(), TripDetailActivity.class);
                intent.putExtra("tripId", recommendData.get(position).getId());
                v.getContext().startActivity(intent);

            }
        });


        // The placeholder drawable shows until the picture loads, and the circle crop applies to
        // the loaded image.
        Glide.with(mContext)
                .load(recommendData.get(position).getProfilePic())
                .placeholder(R.drawable.ic_dummy)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(holder.ivUserImage);

        holder.tvUsername.setText(recommendData.get(position).getUsername());
        holder.tvTimestamp.setText(recommendData.get(position).getCreatedAt());
        holder.tvTitle.setText(recommendData.get(position).getName());
        holder.tvAddress.setText(recommendData.get(position).getAddress());
        holder.tvPlaces.setText(recommendData.get(position).getPlaces() + "");
        holder.tvViews.setText(recommendData.get(position).getViews() + "");
        holder.tvDescription.setText(recommendData.get(position).getDescription());

        holder.btnViewTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), TripDetailActivity.class);
                intent.putExtra("tripId", recommendData.get(position).getId());
                v.getContext().startActivity(intent);

            }
        });

    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        return new ViewHolderItem(LayoutInflater.from(mContext).inflate(R.layout.item_recommend, parent, false));
    }

    /**
     * Keeps the ten child views of one item_recommend row so each bind skips the view lookups.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {

        public CommonTextView tvHeading;
        public CommonTextView tvUsername;
        public CommonTextView tvTimestamp;
        public CommonTextView tvTitle;
        public CommonTextView tvAddress;
        public CommonTextView tvPlaces;
        public CommonTextView tvViews;
        public CommonTextView tvDescription;
        public CommonTextView btnViewTrip;
        public SquareRatioImageView ivUserImage;

        ViewHolderItem(View itemView) {
            super(itemView);

            tvHeading = (CommonTextView) itemView.findViewById(R.id.tvHeading);
            tvUsername = (CommonTextView) itemView.findViewById(R.id.tvUsername);
            tvTimestamp = (CommonTextView) itemView.findViewById(R.id.tvTimestamp);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.tvTitle);
            tvAddress = (CommonTextView) itemView.findViewById(R.id.tvAddress);
            tvPlaces = (CommonTextView) itemView.findViewById(R.id.tvPlaces);
            tvViews = (CommonTextView) itemView.findViewById(R.id.tvViews);
            tvDescription = (CommonTextView) itemView.findViewById(R.id.tvDescription);
            btnViewTrip = (CommonTextView) itemView.findViewById(R.id.btnViewTrip);
            ivUserImage = (SquareRatioImageView) itemView.findViewById(R.id.ivUserImage);

        }
    }

}
