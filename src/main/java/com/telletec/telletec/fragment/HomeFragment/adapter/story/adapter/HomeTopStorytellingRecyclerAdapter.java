/*
 * Feeds the home screen's story carousel as the view half of a presenter pair. The presenter it
 * creates holds the feed and answers every question about a position. The adapter inflates
 * item_home_top_story, binds the cover, title and overview, and starts the detail screen when the
 * presenter asks for it. addData is the only way data gets in, and each call redraws the whole
 * list.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.story.adapter;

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
import com.telletec.telletec.activity.storytellingdetail.StorytellingDetailActivity;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.SquareRatioImageView;

public class HomeTopStorytellingRecyclerAdapter extends RecyclerView.Adapter<HomeTopStorytellingRecyclerAdapter.ViewHolderItem> implements IHomeTopStorytellingAdapter.View{

    private Context mContext;
    /**
     * Created in the constructor with this adapter as its view, so each adapter has its own
     * presenter.
     */
    private IHomeTopStorytellingAdapter.Presenter mPresenter;

    public HomeTopStorytellingRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mPresenter = new HomeTopStorytellingAdapterPresenterImpl(this);
    }

    public void addData(StoryTellingFeed storyTellingFeed) {
        mPresenter.addData(storyTellingFeed);
        // A full refresh, because the new feed may differ in size and order from the old one. A
        // caller that notifies again only causes a second redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero before the first feed arrives, so nothing is bound until then.
        return mPresenter.getCount();
    }

    @Override
    public void onBindViewHolder(final ViewHolderItem holder, final int position) {
        // The cover is loaded as a bitmap, and the placeholder shows until it arrives.
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so scrolling
        // back does not fetch it again.
        Glide.with(mContext)
                .load(mPresenter.getDataCover(position))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_white_placeholder)
                .into(holder.ivCover);
        holder.tvTitle.setText(mPresenter.getDataTitle(position));
        // The place field shows the story's overview text.
        holder.tvPlace.setText(mPresenter.getDataDescription(position));
        // The cover frame and the overlay both open the story. getAdapterPosition is read at click
        // time, so an item that moved since binding still opens its own story. A tap after addData
        // and before the next layout has no position and is dropped.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mPresenter.onStoryClick(holder.getAdapterPosition());
                }
            }
        });
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mPresenter.onStoryClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderItem(LayoutInflater.from(mContext).inflate(R.layout.item_home_top_story, parent, false));
    }

    @Override
    public void openStoryDetail(Integer id) {
        // The story id travels under the id key, and both analytics events are logged before the
        // activity starts.
        Intent intent = new Intent(mContext, StorytellingDetailActivity.class);
        intent.putExtra("id", id);
        GoogleAnalyticManager.HitStoryTellingDetailPageView(id);
        GoogleAnalyticManager.StoryTellingDetailClicked(id);
        mContext.startActivity(intent);
    }

    /**
     * Looks up the item's views once, so binding does not search the layout again. The frame and
     * the overlay are the two click targets.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;
        private ImageView ivCover;
        private CommonTextView tvTitle;
        private LinearLayout linearLayout;
        private CommonTextView tvPlace;
        private SquareRatioImageView ivIcon;

        ViewHolderItem(View v) {
            super(v);
            frameLayout = v.findViewById(R.id.frame_top_info_cover_view);
            linearLayout = v.findViewById(R.id.ll_top_info_overlay_view);
            ivCover = v.findViewById(R.id.iv_top_info_cover);
            tvTitle = v.findViewById(R.id.tv_top_info_title);
            tvPlace = v.findViewById(R.id.tv_top_info_place);
            ivIcon = v.findViewById(R.id.iv_top_info_icon);
        }
    }
}
