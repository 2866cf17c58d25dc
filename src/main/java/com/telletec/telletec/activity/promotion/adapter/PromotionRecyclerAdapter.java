/*
 * Binds promotions into grid cards followed by one loading-footer row, taking counts, view types
 * and field values from a PromotionAdapterPresenterImpl that shares the same PromotionList object.
 * The hosting screen supplies a first page with addData and reports each later page through
 * appendPromotionList, whose items are already in the shared list. endOfList and the list size
 * decide whether the footer spinner shows. Card taps go through the presenter to
 * openDetailActivity, which logs the click and opens the detail screen.
 */
package com.telletec.telletec.activity.promotion.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.promotiondetail.PromotionDetailActivity;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.LatestStoriesImageView;

public class PromotionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IPromotionAdapter.View {
    private Context mContext;
    /**
     * Same object handed to the presenter; kept here for the footer's size check.
     */
    private PromotionList promotionList;
    /**
     * Set when a load-more page came back empty; read only when the footer is bound.
     */
    private boolean endOfList;

    PromotionAdapterPresenterImpl mPresenter;

    public PromotionRecyclerAdapter(Context mContext) {
        this.mContext = mContext;

        mPresenter = new PromotionAdapterPresenterImpl(this);
    }

    /**
     * Resets the whole list, so every row, footer included, is rebound.
     */
    public void addData(PromotionList promotionList) {
        this.promotionList = promotionList;
        mPresenter.addData(promotionList);
        notifyDataSetChanged();
    }

    public void appendPromotionList(PromotionList list) {
        // Nothing is notified for a null or empty page. The held list already has the page, so with
        // 20 promotions the count is 21: 10 rows are inserted at position 10 and the footer, now
        // at 20, is rebound.
        if (list != null && list.getPromotion().size() != 0) {
            notifyItemRangeInserted(mPresenter.getCount() - 1 - list.getPromotion().size(), list.getPromotion().size());
            notifyItemChanged(mPresenter.getCount() - 1);
            // Passes the same already-updated object again, so this call leaves the presenter's
            // count and lookups unchanged.
            mPresenter.addData(this.promotionList);
        }
    }

    public boolean isItemLoading(int position) {
        return mPresenter.isItemLoading(position);
    }

    public void setEndOfList() {
        this.endOfList = true;
    }

    public void unSetEndOfList() {
        this.endOfList = false;
    }

    @Override
    public int getItemViewType(int position) {
        return mPresenter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType yields only 0 for promotions and 1 for the footer, so these two cases
        // cover every row.
        switch (viewType) {
            case 0:
                viewHolder = new ViewHolderCarousel(LayoutInflater.from(mContext).inflate(R.layout.rv_item_promotion, parent, false), mContext);
                break;
            case 1:
                viewHolder = new ViewHolderLoading(LayoutInflater.from(mContext).inflate(R.layout.layout_recycler_loading, parent, false), mContext);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderCarousel) {
            final ViewHolderCarousel promotionHolder = (ViewHolderCarousel) holder;

            Glide.with(mContext).load(mPresenter.getPromotionCover(position)).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.img_placeholder).into(promotionHolder.ivCover);

            promotionHolder.eventTitle.setText(mPresenter.getPromotionTitle(position));
            promotionHolder.eventDate.setText(mPresenter.getPromotionDate(position));
            promotionHolder.eventPlace.setText(mPresenter.getPromotionCityName(position));
            promotionHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at tap time, since rows can move after binding without
                    // being rebound.
                    mPresenter.onItemClick(holder.getAdapterPosition());
                }
            });
        } else if (holder instanceof ViewHolderLoading) {
            // The 10 matches the presenter's page size. With 20 promotions and no empty page yet,
            // the spinner shows; with 23, or after setEndOfList, it is hidden and the text
            // cleared. With 0 promotions, 0 % 10 is 0, so the spinner shows under the no-data
            // view.
            ViewHolderLoading viewHolderLoading = (ViewHolderLoading) holder;
            // A full page means more may follow, so keep showing the spinner
            if ((promotionList.getPromotion().size() % 10 == 0) && !endOfList)
                viewHolderLoading.progressBar.setVisibility(View.VISIBLE);
            else {
                viewHolderLoading.progressBar.setVisibility(View.GONE);
                viewHolderLoading.loadingText.setText("");
            }
        }
    }

    @Override
    public void openDetailActivity(int id) {
        // mContext is the activity that built the adapter, so the detail screen is started from an
        // activity context. The id travels as the int extra "PromotionId".
        GoogleAnalyticManager.PromotionDetailClicked(id);
        Intent intent = new Intent(mContext, PromotionDetailActivity.class);
        intent.putExtra("PromotionId", id);
        mContext.startActivity(intent);
    }

    /**
     * Card holder for rv_item_promotion; linearLayout is the tap target set up in
     * onBindViewHolder.
     */
    static class ViewHolderCarousel extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        LatestStoriesImageView ivCover;
        CommonTextView eventTitle;
        CommonTextView eventDate;
        CommonTextView eventPlace;

        ViewHolderCarousel(View itemView, Context mContext) {
            super(itemView);
            ivCover = (LatestStoriesImageView) itemView.findViewById(R.id.ivTrending);
            eventTitle = (CommonTextView) itemView.findViewById(R.id.eventTitle);
            eventDate = (CommonTextView) itemView.findViewById(R.id.eventDate);
            eventPlace = (CommonTextView) itemView.findViewById(R.id.eventPlace);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_promotion);
        }
    }

    /**
     * Footer holder for layout_recycler_loading, whose spinner and text onBindViewHolder shows or
     * clears.
     */
    static class ViewHolderLoading extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        CommonTextView loadingText;

        ViewHolderLoading(View itemView, Context mContext) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_load_more);
            loadingText = (CommonTextView) itemView.findViewById(R.id.tv_loading_text);
        }
    }
}
