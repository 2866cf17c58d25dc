/*
 * Binds POI cards in a RecyclerView, giving all data access to a presenter it creates for itself
 * and acting as that presenter's view. Each bind asks the presenter, by position, for the title,
 * address, cover URL, category icon URL and category background. Holder creation goes through the
 * presenter and comes back to getItemViewHolder for inflation. A card tap passes the holder's
 * current position to the presenter, which replies with a POI id that openDetailsUI logs and sends
 * to the detail screen. The mode given at construction decides whether each card's add button is
 * shown.
 */
package com.telletec.telletec.activity.poi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.SquareRatioImageView;
import com.telletec.telletec.widget.TwoToOneScreenRatioImageView;

public class POIRecyclerAdapter extends RecyclerView.Adapter<POIRecyclerAdapter.ViewHolderItem>
        implements IPOIAdapter.View {
    private Context mContext;
    private IPOIAdapter.Presenter mPresenter;
    /**
     * Compared in onBindViewHolder against MODE_POI and MODE_ADD_DESTINATION_POI to show or hide
     * the add button.
     */
    private int mode;

    private int MODE_POI = 0;
    private int MODE_ADD_DESTINATION_POI = 1;

    /**
     * The model is handed over before any data, so getIcon can resolve categories as soon as
     * addInitData supplies items. The adapter stays empty until then.
     */
    public POIRecyclerAdapter(Context context, MainAppModel model, int mode) {
        this.mContext = context;
        this.mode = mode;
        mPresenter = new POIAdapterPresenterImpl(this);
        mPresenter.setModelData(model);
    }

    class ViewHolderItem extends RecyclerView.ViewHolder {
        SquareRatioImageView ivCategory;
        TwoToOneScreenRatioImageView ivCover;
        CommonTextView tvTitle;
        CommonTextView tvAddress;
        RelativeLayout ivContainer;
        Button btAdd;
        LinearLayout llContainer;

        ViewHolderItem(View itemView) {
            super(itemView);
            ivCategory = (SquareRatioImageView) itemView.findViewById(R.id.item_information_iv_category);
            ivCover = (TwoToOneScreenRatioImageView) itemView.findViewById(R.id.item_information_iv_cover);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.item_information_tv_title);
            tvAddress = (CommonTextView) itemView.findViewById(R.id.item_information_tv_address);
            ivContainer = (RelativeLayout) itemView.findViewById(R.id.item_information_iv_container);
            llContainer = (LinearLayout) itemView.findViewById(R.id.item_information_ll_container);
            btAdd = (Button) itemView.findViewById(R.id.item_information_bt_add);
        }
    }

    /**
     * Does not notify the RecyclerView; the caller must call notifyDataSetChanged afterwards.
     */
    public void clearData() {
        mPresenter.clearData();
    }

    /**
     * Replaces the presenter's list without notifying; the caller must call notifyDataSetChanged
     * for the cards to appear.
     */
    public void addInitData(Recommend data) {
        mPresenter.addData(data);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    @Override
    public ViewHolderItem getItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the layout params are resolved.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi_card, parent, false);
        return new ViewHolderItem(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, int position) {
        // Cover images use Glide's default caching, and the placeholder shows while loading or
        // when the URL is null.
        Glide.with(mContext)
                .load(mPresenter.getCover(position))
                .placeholder(R.drawable.placeholder_cover)
                .into(holder.ivCover);
        // Category icons are cached with DiskCacheStrategy.ALL, keeping both the source and the
        // resized image on disk.
        Glide.with(mContext)
                .load(mPresenter.getIcon(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.category_icon_placeholder)
                .into(holder.ivCategory);
        holder.tvTitle.setText(mPresenter.getTitle(position));
        holder.tvAddress.setText(mPresenter.getAddress(position));
        // Background comes from a resource id chosen by category, with category 2's drawable as
        // the fallback.
        holder.ivContainer.setBackground(ContextCompat.getDrawable(mContext,
                mPresenter.getDrawableBackground(position)));
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, not the one captured at bind time, so the
                // correct item opens after the list shifts.
                mPresenter.onItemClick(holder.getAdapterPosition());
            }
        });

        // Any other mode value leaves the button's visibility as a recycled holder last had it.
        if (mode == MODE_ADD_DESTINATION_POI) {
            holder.btAdd.setVisibility(View.VISIBLE);
        } else if (mode == MODE_POI) {
            holder.btAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return mPresenter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void openDetailsUI(int poiId) {
        // Two analytics hits are sent before navigation, both keyed by the POI id.
        GoogleAnalyticManager.HitInfoDetailPageView(poiId);
        GoogleAnalyticManager.InformationDetailClicked(poiId);
        Intent intent = new Intent(mContext, InformationDetailActivity.class);
        // The detail screen receives the POI id under the extra key "id".
        intent.putExtra("id", poiId);
        mContext.startActivity(intent);
    }
}
