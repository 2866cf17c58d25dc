/*
 * Caches the child views of a new-release trip row so an adapter can fill them without searching
 * the view tree on each bind. The constructor looks up ten views by id and casts them to the app's
 * text and square image widgets. The fields are public and set once, so binding code writes
 * straight to them.
 */
package com.telletec.telletec.fragment.TripFragment.adapter.newrelease;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telletec.telletec.R;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.SquareRatioImageView;

public class ViewHolderNewReleaseItem extends RecyclerView.ViewHolder {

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

    public ViewHolderNewReleaseItem(View itemView) {
        super(itemView);

        // Each cast throws ClassCastException if the layout puts a different widget type under
        // that id.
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
