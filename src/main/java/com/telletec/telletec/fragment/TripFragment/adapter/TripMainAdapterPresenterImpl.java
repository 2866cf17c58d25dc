/*
 * Lays out a trip feed with three fixed header rows (banner at 0, celeb strip at 1,
 * recommendations at 2), then one row per new-release entry and a trailing loading row. addData
 * stores the TripModel and its new-release list, which getCount, viewHolderIdentification and
 * onBindViewHolder all read, so entries appear only after it has been called. The row types chosen
 * by viewHolderIdentification are turned into holders through the View callbacks. Binding then
 * picks its branch by the holder's class.
 */
package com.telletec.telletec.fragment.TripFragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telletec.telletec.activity.TripDetail.TripDetailActivity;
import com.telletec.telletec.fragment.TripFragment.adapter.banner.ViewHolderBanner;
import com.telletec.telletec.fragment.TripFragment.adapter.celeb.ViewHolderCeleb;
import com.telletec.telletec.fragment.TripFragment.adapter.loading.ViewHolderLoading;
import com.telletec.telletec.fragment.TripFragment.adapter.newrelease.ViewHolderNewReleaseItem;
import com.telletec.telletec.fragment.TripFragment.adapter.recommend.ViewHolderRecommend;
import com.telletec.telletec.fragment.TripFragment.model.Activitytrip;
import com.telletec.telletec.fragment.TripFragment.model.Celebtrip;
import com.telletec.telletec.fragment.TripFragment.model.NewRelease;
import com.telletec.telletec.fragment.TripFragment.model.RecommendTrip;
import com.telletec.telletec.fragment.TripFragment.model.TripModel;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TripMainAdapterPresenterImpl implements ITripMainAdapter.Presenter {

    /**
     * Whole model. The three header rows read their lists from it, and it stays null until
     * addData.
     */
    private TripModel data;
    /**
     * New-release entries. The row at position p (from 3 upward) shows element p - 3.
     */
    private List<NewRelease> newReleases;
    private Context mContext;
    /**
     * When true, the loading row hides its spinner. It is set through setEndOfList and read only
     * when that row is bound.
     */
    private boolean endOfList;
    /**
     * Adapter that builds the holders for each row type.
     */
    private ITripMainAdapter.View view;

    public TripMainAdapterPresenterImpl(ITripMainAdapter.View view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    /**
     * Lifecycle hooks required by BasePresenter; they do nothing here.
     */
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

    }

    /**
     * Returns null before any addData, and the holder receives that null as is.
     */
    private List<Activitytrip> getBannerData() {
        return (data != null) ? data.getActivitytrips() : null;
    }

    private List<RecommendTrip> getRecommendData() {
        return (data != null) ? data.getRecommendTrips() : null;
    }

    private List<Celebtrip> getCelebData() {
        return (data != null) ? data.getCelebtrips() : null;
    }

    @Override
    public void addData(TripModel data) {
        // Passing null throws NullPointerException at data.getNewRelease() below.
        this.data = data;
        this.newReleases = data.getNewRelease();
    }

    @Override
    public int getCount() {
        // There are always three header rows. With entries, there is one row per entry plus the
        // loading row: 5 entries give 9 rows, while a null or empty list gives 3 rows and no
        // loading row.
        return (newReleases != null && newReleases.size() != 0) ? newReleases.size() + 4 : 3;
    }

    @Override
    public void setEndOfList(boolean endOfList) {
        // Nothing is notified here, so the change shows only when the loading row is next bound.
        this.endOfList = endOfList;
    }

    @Override
    public void onAppendNewReleaseDataList(List<NewRelease> newReleaseList) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch tests the holder class, so a holder runs only the branch for its type.
        // Nested holders get fresh lists and refresh their own inner adapter.
        if(holder instanceof ViewHolderBanner) {
            ((ViewHolderBanner) holder).addBannerData(getBannerData());
            ((ViewHolderBanner) holder).mAdapter.notifyDataSetChanged();
        }

        if(holder instanceof ViewHolderCeleb) {
            ((ViewHolderCeleb) holder).addCelebData(getCelebData());
            ((ViewHolderCeleb) holder).mAdapter.notifyDataSetChanged();
        }

        if(holder instanceof ViewHolderRecommend) {
            ((ViewHolderRecommend) holder).addRecommendData(getRecommendData());
            ((ViewHolderRecommend) holder).mAdapter.notifyDataSetChanged();
        }

        if(holder instanceof ViewHolderNewReleaseItem) {
            // Only the first entry row carries the heading. Other rows set it to GONE explicitly
            // because a recycled holder may still be showing it.
            if (position == 3) {
                ((ViewHolderNewReleaseItem) holder).tvHeading.setVisibility(View.VISIBLE);
                ((ViewHolderNewReleaseItem) holder).tvHeading.setText("New Release");
            } else ((ViewHolderNewReleaseItem) holder).tvHeading.setVisibility(View.GONE);

            // Loads the entry's profile picture, cropped to a circle, into the avatar view.
            Glide.with(mContext)
                    .load(newReleases.get(position - 3).getProfilePic())
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(((ViewHolderNewReleaseItem) holder).ivUserImage);

            ((ViewHolderNewReleaseItem) holder).tvUsername.setText(newReleases.get(position - 3).getUsername());
            ((ViewHolderNewReleaseItem) holder).tvTimestamp.setText(newReleases.get(position - 3).getCreatedAt());
            ((ViewHolderNewReleaseItem) holder).tvTitle.setText(newReleases.get(position - 3).getName());
            ((ViewHolderNewReleaseItem) holder).tvAddress.setText(newReleases.get(position - 3).getAddress());
            ((ViewHolderNewReleaseItem) holder).tvPlaces.setText(newReleases.get(position - 3).getPlaces() + "");
            ((ViewHolderNewReleaseItem) holder).tvViews.setText(newReleases.get(position - 3).getViews() + "");
            ((ViewHolderNewReleaseItem) holder).tvDescription.setText(newReleases.get(position - 3).getDescription());
            ((ViewHolderNewReleaseItem) holder).btnViewTrip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), TripDetailActivity.class);
                    // Opens the detail screen with the entry's id under the "tripId" extra, using
                    // the position this row was bound at.
                    intent.putExtra("tripId", newReleases.get(position - 3).getId());
                    view.getContext().startActivity(intent);
                }
            });
        }

        if(holder instanceof ViewHolderLoading) {
            // The spinner shows only while more pages may follow and the entry count is a multiple
            // of 10. For example, 20 entries show it, while 15 hide it and clear the text. This
            // row exists only when entries exist, so newReleases is non-null here.
            if (!endOfList && newReleases.size() % 10 == 0) {
                ((ViewHolderLoading) holder).progressBar.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderLoading) holder).progressBar.setVisibility(View.GONE);
                ((ViewHolderLoading) holder).loadingText.setText("");
            }
        }
    }


    @Override
    public int viewHolderIdentification(int position) {
        // Position 3 and above maps to 3 up to size + 2, and 4 for the last row. With 5 entries,
        // positions 3–7 give 3 and position 8 gives 4. newReleases is read only past position 2,
        // which getCount allows only when the list is non-empty.
        return (position == 0) ? 0 :
                (position == 1) ? 1 :
                        (position == 2) ? 2 :
                                (position < newReleases.size() + 3) ? 3 : 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderIdentification(ViewGroup parent, int viewType) {
        // These numbers must match those from viewHolderIdentification. Any other value builds a
        // generic item holder.
        switch (viewType) {
            case 0:
                return view.getBannerViewHolder(parent);

            case 1:
                return view.getCelebViewHolder(parent);

            case 2:
                return view.getRecommendViewHolder(parent);

            case 3:
                return view.getNewReleaseViewHolder(parent);

            case 4:
                return view.getLoadingViewHolder(parent);

            default:
                return view.getItemViewHolder(parent);
        }
    }

}
