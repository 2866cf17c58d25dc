/*
 * Binds promotion cards into a RecyclerView, each with a cover image, a title and a city, and
 * opens a promotion's detail screen when its card is tapped. It stores no list itself: it creates
 * a PromotionAdapterPresenterImpl with itself as the view, forwards data to it, and asks it for
 * the count and for each field by position. A tap goes to the presenter, which finds the promotion
 * id and calls openDetailActivity back here; that method sends an analytics hit and starts the
 * detail activity. The context given at construction is used for inflating rows, loading images
 * and starting activities.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.promotion.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.promotiondetail.PromotionDetailActivity;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.SquareRatioImageView;

public class PromotionRecyclerAdapter extends RecyclerView.Adapter<PromotionRecyclerAdapter.ViewHolderItem>
        implements IPromotionAdapter.View {

    private Context                     mContext;
    /**
     * Created together with the adapter, so addData can be called straight after construction.
     */
    private IPromotionAdapter.Presenter mPresenter;

    public PromotionRecyclerAdapter(Context context) {

        mContext = context;
        mPresenter = new PromotionAdapterPresenterImpl(this);
    }

    /**
     * Replaces the displayed list and redraws every card; a null list shows no cards, because the
     * presenter's count is then 0.
     */
    public void addData(PromotionList promotionList) {
        mPresenter.addData(promotionList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    @Override
    public void onBindViewHolder(final ViewHolderItem holder, int position) {
        // Glide loads the cover asynchronously into this recycled ImageView and shows the
        // placeholder until it arrives; a new load into the same view takes the place of the
        // earlier request, and DiskCacheStrategy.ALL keeps the fetched images on disk.
        Glide.with(mContext)
                .load(mPresenter.getPromotionCover(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder)
                .into(holder.ivCover);
        holder.tvTitle.setText(mPresenter.getPromotionTitle(position));
        holder.tvPlace.setText(mPresenter.getPromotionCityName(position));

        // Swallows clicks on the heart area so they don't open the detail page
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A new listener is set on each bind, so the handler always belongs to the holder's latest
        // binding.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since items may have shifted after this
                // holder was bound. After addData and before the next layout there is none, and
                // the tap is dropped.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mPresenter.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's parameters are resolved against it.
        View v = LayoutInflater.from(mContext).
                inflate(R.layout.layout_home_promotion_select_item, parent, false);
        return new ViewHolderItem(v);
    }

    @Override
    public void openDetailActivity(int id) {
        Intent intent = new Intent(mContext, PromotionDetailActivity.class);
        // The promotion id travels as an int extra under the "PromotionId" key.
        intent.putExtra("PromotionId", id);
        //Google Analytic
        GoogleAnalyticManager.PromotionDetailClicked(id);
        mContext.startActivity(intent);
    }

    /**
     * Looks up the card's child views once per inflated row, so binding doesn't search the view
     * tree again.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {

        private LinearLayout linearLayout;
        private FrameLayout frameLayout;
        private SquareRatioImageView ivIcon;
        private ImageView ivCover;
        private CommonTextView tvTitle;
        private CommonTextView tvPlace;

        ViewHolderItem(View itemView) {
            super(itemView);

            frameLayout = (FrameLayout) itemView.findViewById(R.id.layout_home_promotion_select_item_fl_heart);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.layout_home_promotion_select_item_ll);
            ivCover = (ImageView) itemView.findViewById(R.id.layout_home_promotion_select_item_image);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.layout_home_promotion_select_item_tv_title);
            tvPlace = (CommonTextView) itemView.findViewById(R.id.layout_home_promotion_select_item_tv_place);
            ivIcon =  (SquareRatioImageView) itemView.findViewById(R.id.layout_home_promotion_select_item_iv_icon);
        }
    }
}
