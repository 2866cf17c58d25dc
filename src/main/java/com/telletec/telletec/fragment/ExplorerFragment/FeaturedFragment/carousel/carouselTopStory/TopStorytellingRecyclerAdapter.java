/*
 * RecyclerView adapter for the top-story carousel that keeps no list of its own. It forwards each
 * new feed to its presenter, then asks the presenter for the row count and for each row's cover,
 * title and description. Row taps go back through the presenter, which calls openStoryDetail on
 * this adapter to start the detail activity with the story id. Covers load through Glide, which
 * shows a placeholder first.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselTopStory;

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
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.SquareRatioImageView;

public class TopStorytellingRecyclerAdapter extends RecyclerView.Adapter<TopStorytellingRecyclerAdapter.ViewHolderItem> implements ITopStorytellingAdapter.View {
    private Context mContext;
    private ITopStorytellingAdapter.Presenter mPresenter;

    public TopStorytellingRecyclerAdapter(Context context) {
        this.mContext = context;
        // The presenter is built here with this adapter as its view, so each adapter has exactly
        // one presenter for its lifetime.
        this.mPresenter = new TopStorytellingAdapterPresenterImpl(this);
    }

    public void addData(StoryTellingFeed storyTellingFeed) {
        mPresenter.addData(storyTellingFeed);
        // Every row is redrawn after a feed arrives, because the whole feed is replaced rather
        // than extended.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    @Override
    public void onBindViewHolder(final ViewHolderItem holder, int position) {
        // Glide caches the cover on disk in both source and transformed form
        // (DiskCacheStrategy.ALL). It shows the placeholder drawable until the bitmap is ready.
        Glide.with(mContext)
                .load(mPresenter.getDataCover(position))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder_cover)
                .into(holder.ivCover);
        holder.tvTitle.setText(mPresenter.getDataTitle(position));
        // The description comes from the item's overview field and is shown in the place text
        // view.
        holder.tvPlace.setText(mPresenter.getDataDescription(position));
        // Listeners are reattached on every bind. They read getAdapterPosition() at click time
        // rather than capturing position, so a click after the list shifts still maps to the
        // current row. A tap after addData and before the next layout has no position and is
        // dropped.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mPresenter.onStoryClick(holder.getAdapterPosition());
                }
            }
        });
        // The shadow layout gets the same handler as the frame, so a tap on either opens the same
        // story.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mPresenter.onStoryClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item layout, whatever the viewType.
        return new ViewHolderItem(LayoutInflater.from(mContext).inflate(R.layout.item_explore_latest_story, parent, false));
    }

    @Override
    public void openStoryDetail(Integer id) {
        Intent intent = new Intent(mContext, StorytellingDetailActivity.class);
        // The story id goes under the "id" key as an Integer extra.
        intent.putExtra("id",id);
        mContext.startActivity(intent);
    }

    /**
     * Holds the row's views, which are found once when the holder is created so that every bind
     * reuses them.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;
        private LinearLayout linearLayout;
        private ImageView ivCover;
        private CommonTextView tvTitle;
        private CommonTextView tvPlace;
        private SquareRatioImageView ivIcon;

        ViewHolderItem(View itemView) {
            super(itemView);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frCarousel);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.frShadow);
            ivCover = (ImageView) itemView.findViewById(R.id.ivCarouselCover);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.tvCarouselTitle);
            tvPlace = (CommonTextView) itemView.findViewById(R.id.tvCarouselPlace);
            ivIcon = (SquareRatioImageView) itemView.findViewById(R.id.ivCarouselIcon);
        }
    }
}
