/*
 * Drives a RecyclerView grid that shows either information entries or story entries, picked once
 * by the mode given to the constructor, with one loading footer row after the entries once data is
 * set. The adapter keeps each data object it is given and hands it to its presenter, which answers
 * the count, row type and field queries and turns a clicked position back into an id. New pages
 * reach the screen in two steps: addData or addDataStory stores the merged object, then the
 * matching append method announces only the new range. A click goes from a row to the presenter
 * and back to openDetailActivity, which starts the detail screen for the current mode.
 */
package com.telletec.telletec.activity.topinformation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.activity.storytellingdetail.StorytellingDetailActivity;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.SquareRatioImageView;
import com.telletec.telletec.widget.TopInfoRecyclerGridItemImageView;

public class TopInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ITopInfoRecyclerAdapter.View {

    /**
     * Used for layout inflation, Glide image loads and starting the detail activities.
     */
    private Context mContext;
    /**
     * Last object passed to addData; the append method later hands this object, not its own
     * argument, to the presenter.
     */
    private Recommend recommend;
    private StoryTellingFeed storyTellingFeed;
    private boolean endOfList;
    /**
     * Compared against the two constants below; the presenter receives the same value, so both
     * sides always agree on which list is shown.
     */
    private int mode;
    private static int MODE_TOP_INFO = 1;
    private static int MODE_TOP_STORY = 2;


    /**
     * Answers every count, view type and field query, so the adapter itself never reads the lists.
     */
    TopInfoRecyclerAdapterPresenterImpl mPresenter;

    public TopInfoRecyclerAdapter(Context context, int mode) {
        this.mContext = context;
        mPresenter = new TopInfoRecyclerAdapterPresenterImpl(this, mode);
        this.mode = mode;
    }

    /**
     * Replaces the whole information data set and redraws every row, footer included.
     */
    public void addData(Recommend recommend) {
        this.recommend = recommend;
        mPresenter.addData(recommend);
        notifyDataSetChanged();
    }

    /**
     * Story counterpart of addData, with the same full redraw.
     */
    public void addDataStory(StoryTellingFeed storyTellingFeed) {
        this.storyTellingFeed = storyTellingFeed;
        mPresenter.addDataStory(storyTellingFeed);
        notifyDataSetChanged();
    }

    /**
     * Announces rows that are already in the held list; a null page or an empty page changes
     * nothing.
     */
    public void appendTopInfoList(Recommend recommend) {
        if (recommend != null) {
            // Example: if the held list has grown to 15 entries after a page of 5, getCount is 16
            // and the range starts at 16 - 1 - 5 = 10 for 5 rows, so positions 10 to 14, just
            // before the footer at 15.
            if (recommend.getList().size() != 0) {
                // The held list already holds the page, so its rows are the last ones before the
                // footer.
                notifyItemRangeInserted(mPresenter.getCount() - 1 - recommend.getList().size(), recommend.getList().size());
                // Re-stores the object kept by addData, so addData must already have stored the
                // merged list or the announced rows won't exist in the presenter.
                mPresenter.addData(this.recommend);
            }
        }
    }

    /**
     * Same two-step rule and range arithmetic as appendTopInfoList, applied to the story list.
     */
    public void appendTopStoryList(StoryTellingFeed storyTellingFeed) {
        if (storyTellingFeed != null) {
            if (storyTellingFeed.getList().size() != 0) {
                notifyItemRangeInserted(mPresenter.getCount() - 1 - storyTellingFeed.getList().size(), storyTellingFeed.getList().size());
                mPresenter.addDataStory(this.storyTellingFeed);
            }
        }


    }

    /**
     * 0 marks an entry row and 1 marks the footer; onCreateViewHolder relies on exactly these two
     * values.
     */
    @Override
    public int getItemViewType(int position) {
        return mPresenter.getItemViewType(position);
    }


    /**
     * The data for the current mode must be set first, because the presenter reads its list size
     * directly.
     */
    public boolean isItemLoading(int position) {
        return mPresenter.isItemLoading(position);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    /**
     * The holder class made in onCreateViewHolder decides which presenter getters are read, so
     * information getters are only called in information mode and story getters only in story
     * mode.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderCarousel) {
            ViewHolderCarousel viewHolderCarousel = (ViewHolderCarousel) holder;
            // DiskCacheStrategy.ALL keeps both the downloaded image and its resized form on disk;
            // the placeholder shows until the cover arrives.
            Glide.with(mContext)
                    .load(mPresenter.getInformationCover(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.img_placeholder)
                    .into(viewHolderCarousel.ivCover);
            // The icon has no placeholder, so it stays empty until its load finishes.
            Glide.with(mContext)
                    .load(mPresenter.getInformationIcon(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolderCarousel.ivIcon);
            viewHolderCarousel.tvTitle.setText(mPresenter.getInformationTitle(position));
            viewHolderCarousel.tvAddress.setText(mPresenter.getInformationAddress(position));
            viewHolderCarousel.flContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the row was bound, so
                    // rows shifted by later inserts still open the right entry.
                    mPresenter.onItemClick(holder.getAdapterPosition());

                }
            });
        } else if (holder instanceof ViewHolderStoryItem) {
            ViewHolderStoryItem viewHolderStoryItem = (ViewHolderStoryItem) holder;
            Glide.with(mContext)
                    .load(mPresenter.getStoryCover(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.img_placeholder)
                    .into(viewHolderStoryItem.ivCover);
            viewHolderStoryItem.tvTitle.setText(mPresenter.getStoryTitle(position));
            viewHolderStoryItem.tvPlace.setText(mPresenter.getStoryDescription(position));
            // Both the cover frame and the text container open the same detail screen.
            viewHolderStoryItem.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.onItemClick(holder.getAdapterPosition());
                }
            });
            viewHolderStoryItem.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.onItemClick(holder.getAdapterPosition());
                }
            });

        } else if (holder instanceof ViewHolderLoading) {
            // In both modes the footer hides its progress bar and shows no text, so it takes up
            // space without a visible spinner.
            ViewHolderLoading viewHolderLoading = (ViewHolderLoading) holder;
            if (mode == MODE_TOP_INFO) {
                viewHolderLoading.progressBar.setVisibility(View.GONE);
                viewHolderLoading.loadingText.setText("");

            } else if (mode == MODE_TOP_STORY){
                viewHolderLoading.progressBar.setVisibility(View.GONE);
                viewHolderLoading.loadingText.setText("");

            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0 or 1, so one of the two cases below always assigns a
        // holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // For mode 1 or 2 the matching entry layout is inflated; any other mode falls through
            // to the footer layout.
            case 0:
                if (mode == MODE_TOP_INFO) {
                    View infoView = LayoutInflater.from(mContext).inflate(R.layout.item_top_info_type, parent, false);
                    holder = new ViewHolderCarousel(infoView, mContext);
                    break;
                } else if (mode == MODE_TOP_STORY) {
                    View storyView = LayoutInflater.from(mContext).inflate(R.layout.item_top_story_type, parent, false);
                    holder = new ViewHolderStoryItem(storyView, mContext);
                    break;
                }
                // any other mode falls through to the loading footer

            case 1:
                // Footer layout used for view type 1 and for entry rows when the mode is neither
                // of the two known values.
                View footerView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_footer_grid, parent, false);
                holder = new ViewHolderLoading(footerView, mContext);
                break;

        }
        return holder;
    }

    @Override
    public void openDetailActivity(int id) {
        if (mode == MODE_TOP_INFO) {
            Intent intent = new Intent(mContext, InformationDetailActivity.class);
            intent.putExtra("id", id);
            mContext.startActivity(intent);
        } else if (mode == MODE_TOP_STORY) {
            Intent intent = new Intent(mContext, StorytellingDetailActivity.class);
            intent.putExtra("id", id);
            mContext.startActivity(intent);
        }
    }

    /**
     * Looks up the information row's views once so that binding does not search the layout again;
     * the context argument is not kept.
     */
    static class ViewHolderCarousel extends RecyclerView.ViewHolder {

        private TopInfoRecyclerGridItemImageView ivCover;
        private SquareRatioImageView ivIcon;
        private CommonTextView tvTitle, tvAddress;
        private FrameLayout flContainer;

        ViewHolderCarousel(View itemView, Context context) {
            super(itemView);
            ivCover = (TopInfoRecyclerGridItemImageView) itemView.findViewById(R.id.iv_cover);
            ivIcon = (SquareRatioImageView) itemView.findViewById(R.id.iv_type_icon);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.tv_cover_title);
            tvAddress = (CommonTextView) itemView.findViewById(R.id.tv_cover_address);
            flContainer = (FrameLayout) itemView.findViewById(R.id.fl_information_container);

        }
    }

    public void setEndOfList() {
        endOfList = true;
    }

    public void unSetEndOfList() {
        endOfList = false;
    }

    /**
     * Holds the footer's progress bar and text, which are changed only in onBindViewHolder.
     */
    static class ViewHolderLoading extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        CommonTextView loadingText;

        ViewHolderLoading(View itemView, Context context) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_view_footer_grid);
            loadingText = (CommonTextView) itemView.findViewById(R.id.tv_loading_text);

        }
    }

    /**
     * Holds the story row's views; frameLayout and linearLayout both receive click listeners
     * during binding.
     */
    static class ViewHolderStoryItem extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;
        private LinearLayout linearLayout;
        private ImageView ivCover;
        private CommonTextView tvTitle, tvPlace;
        private SquareRatioImageView ivIcon;

        ViewHolderStoryItem(View itemView, Context context) {
            super(itemView);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.fl_story_cover_item);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_story_parent_container);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_story_cover_item);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.tv_story_title_item);
            tvPlace = (CommonTextView) itemView.findViewById(R.id.tv_story_place_item);
            ivIcon = (SquareRatioImageView) itemView.findViewById(R.id.iv_story_icon_item);

        }
    }
}
