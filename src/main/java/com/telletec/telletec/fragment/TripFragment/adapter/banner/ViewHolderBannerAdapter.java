/*
 * Builds the banner pages. Each page inflates a layout, loads the trip's cover with Glide, fills
 * in the title and description, and uses its see-more button to open TripDetailActivity with the
 * trip id. The list set by addBannerData is the only source of the page count and page contents,
 * so with no list the pager has zero pages. Each page's key object is its inflated view, which
 * instantiateItem adds to the container and destroyItem removes.
 */
package com.telletec.telletec.fragment.TripFragment.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.TripDetailActivity;
import com.telletec.telletec.fragment.TripFragment.model.Activitytrip;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.TwoToOneScreenRatioImageView;

import java.util.List;

public class ViewHolderBannerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Reassigned for every page built, so after several instantiateItem calls these refer only to
     * the most recently built page.
     */
    private TwoToOneScreenRatioImageView ivImageItem;
    private CommonTextView tvTitle, tvDescription, btnSeemore;
    private List<Activitytrip> bannerData;

    public ViewHolderBannerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list reference rather than appending to it.
     */
    public void addBannerData(List<Activitytrip> bannerData) {
        this.bannerData = bannerData;
    }

    @Override
    public int getCount() {
        return bannerData != null ? bannerData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast requires the Context given to the constructor to be an Activity; any other
        // Context throws ClassCastException here.
        View viewItemLayout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_layout_trip_home_banner, container, false);

        ivImageItem = (TwoToOneScreenRatioImageView) viewItemLayout.findViewById(R.id.ivImageItem);
        Glide.with(mContext).load(bannerData.get(position).getCover()).placeholder(R.drawable.default_under_image).into(ivImageItem);
        tvTitle = (CommonTextView) viewItemLayout.findViewById(R.id.tvTitle);
        tvDescription = (CommonTextView) viewItemLayout.findViewById(R.id.tvDescription);
        btnSeemore = (CommonTextView) viewItemLayout.findViewById(R.id.btnSeemore);
        tvTitle.setText(bannerData.get(position).getCelebName());
        tvDescription.setText(bannerData.get(position).getTripDetail());
        // The listener captures this page's position, so pressing see more on page 2 sends the
        // trip id of list item 2 as the extra "tripId".
        btnSeemore.setOnClickListener(v -> {
            Intent i = new Intent(v.getContext(), TripDetailActivity.class);
            i.putExtra("tripId", bannerData.get(position).getTripId());
            v.getContext().startActivity(i);
        });
        ivImageItem.setOnClickListener(v -> {

        });
        // The page has to be added to the container before it is returned, or the pager has no
        // view to show for it.
        container.addView(viewItemLayout);
        return viewItemLayout;
    }
}
