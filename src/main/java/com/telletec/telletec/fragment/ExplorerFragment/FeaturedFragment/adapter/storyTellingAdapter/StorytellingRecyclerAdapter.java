/*
 * Shows the storytelling feed in a RecyclerView, with one footer row after the stories that shows
 * a spinner while more may load. A presenter built in the constructor holds the feed and answers
 * counts, view types and row text. A tap on a row's read-article button goes back through
 * openStoryDetail, which starts the detail screen. Callers load with addData, add pages with
 * appendTopStoryList and steer the footer with setEndOfList and unSetEndOfList.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.storytellingdetail.StorytellingDetailActivity;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.WideScreenRatioImageView;

public class StorytellingRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IStorytellingAdapter.View {

    private IStorytellingAdapter.Presenter mPresenter;
    private Context mContext;
    /**
     * While true, the footer never shows the spinner.
     */
    private boolean endOfList;
    /**
     * Set only by addData; the footer's size check reads it.
     */
    private StoryTellingFeed storyTellingFeed;

    public StorytellingRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        mPresenter = new StorytellingAdapterPresenterImpl(this);
    }

    /**
     * Keeps the feed here for the footer and in the presenter for the rows, then rebinds
     * everything.
     */
    public void addData(StoryTellingFeed data) {
        this.storyTellingFeed = data;
        mPresenter.addData(data);
        notifyDataSetChanged();
    }

    /**
     * Ignores null or empty feeds. Otherwise it replaces the presenter's feed and redraws every row,
     * since the feed grew.
     */
    public void appendTopStoryList(StoryTellingFeed feed) {
        if (feed == null || feed.getList().size() == 0) {
            return;
        }
        mPresenter.addData(feed);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a story row and type 1 the footer, as onCreateViewHolder expects.
        return mPresenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderItem) {
            ViewHolderItem viewItem = (ViewHolderItem) holder;
            // The cover shows a placeholder until loaded, and Glide's disk cache keeps both its
            // original and resized forms.
            Glide.with(mContext)
                    .load(mPresenter.getDataCover(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder_thailand)
                    .into(viewItem.ivCover);
            viewItem.tvTitle.setText(mPresenter.getDataTitle(position));
            viewItem.tvDescription.setText(mPresenter.getDataDescription(position));
            // Only the read-article button opens the story, not the whole row; each bind replaces
            // the listener from the holder's previous row.
            viewItem.btnReadArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time because the row may have moved since
                    // binding. After new data and before the next layout there is none, and the
                    // tap is dropped.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mPresenter.onBtnReadArticleClick(holder.getAdapterPosition());
                    }
                }
            });
        } else if (holder instanceof ViewHolderLoading) {
            ViewHolderLoading viewLoading = (ViewHolderLoading) holder;
            // The spinner shows when the size is a multiple of 10 and endOfList is false: 30
            // stories show it, 34 hide it, and an empty feed (size 0) shows it unless the flag is
            // set. Hiding also blanks the footer text.
            if (storyTellingFeed.getList().size() % 10 == 0 && !endOfList) {
                viewLoading.progressBar.setVisibility(View.VISIBLE);
            } else {
                viewLoading.progressBar.setVisibility(View.GONE);
                viewLoading.loadingText.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Type 0 inflates a story row and type 1 the loading row; any other type gives null.
        switch (viewType) {
            case 0:
                viewHolder = new ViewHolderItem(LayoutInflater.from(mContext).inflate(R.layout.row_story_telling_for_you, parent, false));
                break;
            case 1:
                viewHolder = new ViewHolderLoading(LayoutInflater.from(mContext)
                        .inflate(R.layout.row_loading_view, parent, false), mContext);
                break;

        }

        return viewHolder;
    }

    @Override
    public void openStoryDetail(Integer id) {
        // The story id goes under the extra key "id" and is logged to analytics before the screen
        // starts.
        Intent intent = new Intent(mContext, StorytellingDetailActivity.class);
        intent.putExtra("id", id);
        GoogleAnalyticManager.StoryTellingDetailClicked(id);
        mContext.startActivity(intent);
    }

    /**
     * Finds the row's views once at creation, so each bind reuses them.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {
        private WideScreenRatioImageView ivCover;
        private CommonTextView tvTitle, tvDescription, btnReadArticle;

        ViewHolderItem(View itemView) {
            super(itemView);
            ivCover = (WideScreenRatioImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.tv_title);
            tvDescription = (CommonTextView) itemView.findViewById(R.id.tv_description);
            btnReadArticle = (CommonTextView) itemView.findViewById(R.id.btn_read_article);
        }
    }

    static class ViewHolderLoading extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        CommonTextView loadingText;

        ViewHolderLoading(View itemView, Context mContext) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            loadingText = (CommonTextView) itemView.findViewById(R.id.loadingText);
        }
    }

    /**
     * No redraw is requested here; the footer changes at its next bind.
     */
    public void setEndOfList() {
        this.endOfList = true;
    }

    /**
     * Allows the spinner again at the footer's next bind, if the size rule also holds.
     */
    public void unSetEndOfList() {
        this.endOfList = false;
    }
}
