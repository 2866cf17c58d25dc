/*
 * Shows the information list in a RecyclerView, with one trailing footer row that shows a spinner
 * while more may load. The adapter builds its presenter in the constructor and forwards counts,
 * view types and row text to it, and the presenter calls back openDetailActivity on a click.
 * Callers feed data with addData and later pages with appendTopInfoList, and use setEndOfList or
 * unSetEndOfList to steer the footer. The footer's spinner rule reads this adapter's own recommend
 * copy and endOfList, not the presenter's data.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.CommonTextView;

public class InformationRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IInformationAdapter.View {

    /**
     * Created once in the constructor; it holds the rows this adapter counts and binds.
     */
    private IInformationAdapter.Presenter mPresenter;
    private Context mContext;
    /**
     * Set only by addData; read only by the footer's size check.
     */
    private Recommend recommend;
    /**
     * While true, the footer hides its spinner whatever the list size.
     */
    private boolean endOfList;

    public InformationRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        mPresenter = new InformationAdapterPresenterImpl(this);
    }

    /**
     * Stores the data both here and in the presenter, then rebinds all rows; a null argument
     * leaves zero rows.
     */
    public void addData(Recommend recommends) {
        this.recommend = recommends;
        mPresenter.addData(recommends);
        notifyDataSetChanged();
    }

    /**
     * Skips null or empty pages. Otherwise it hands the list to the presenter, which replaces its
     * data, and redraws every row, since the list grew. The field recommend is left unchanged.
     */
    public void appendTopInfoList(Recommend recommends) {
        if (recommends == null || recommends.getList().size() == 0) {
            return;
        }
        mPresenter.addData(recommends);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 selects a content row and type 1 the footer, matching the cases in
        // onCreateViewHolder.
        return mPresenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderItem) {
            ViewHolderItem viewItem = (ViewHolderItem) holder;
            // Both images show a placeholder until loaded, and DiskCacheStrategy.ALL keeps both
            // the original and the resized image in Glide's disk cache.
            Glide.with(mContext)
                    .load(mPresenter.getInformationCover(position))
                    .placeholder(R.drawable.placeholder_thailand)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewItem.ivCover);
            Glide.with(mContext)
                    .load(mPresenter.getInformationIcon(position))
                    .placeholder(R.drawable.circle_account)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewItem.ivIcon);
            viewItem.tvTitle.setText(mPresenter.getInformationTitle(position));
            viewItem.tvAddress.setText(mPresenter.getInformationAddress(position));
            viewItem.tvDescription.setText(mPresenter.getInformationDescription(position));
            // A new listener is set at each bind, replacing the one left from the holder's
            // previous row.
            viewItem.flContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time because the row may have moved since it was
                    // bound. After new data and before the next layout there is none, and the tap
                    // is dropped.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mPresenter.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        } else if (holder instanceof ViewHolderLoading) {
            ViewHolderLoading viewLoading = (ViewHolderLoading) holder;
            // The spinner shows only when the size is a multiple of 10 and endOfList is false: 20
            // items show it, while 23 items or a set end flag hide it. An empty list (0) also
            // shows it unless the flag is set. Hiding also blanks the footer text.
            if (recommend.getList().size() % 10 == 0 && !endOfList) {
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
        // View type 0 inflates a content row and 1 the loading row; any other type returns null.
        switch (viewType) {
            case 0:
                viewHolder = new ViewHolderItem(LayoutInflater.from(mContext).inflate(R.layout.row_information_for_you, parent, false));
                break;
            case 1:
                viewHolder = new ViewHolderLoading(LayoutInflater.from(mContext).inflate(R.layout.row_loading_view, parent, false), mContext);

        }

        return viewHolder;
    }

    @Override
    public void openDetailActivity(int id) {
        // The id travels under the extra key "id", and both analytics hits are sent before the
        // activity starts.
        Intent intent = new Intent(mContext, InformationDetailActivity.class);
        intent.putExtra("id", id);
        GoogleAnalyticManager.HitInfoDetailPageView(id);
        GoogleAnalyticManager.InformationDetailClicked(id);
        mContext.startActivity(intent);
    }

    /**
     * Looks up the row's views once, so each bind reuses them instead of searching the layout.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView ivCover, ivIcon;
        private CommonTextView tvTitle, tvAddress, tvDescription;
        private FrameLayout flContainer;

        ViewHolderItem(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.tv_title);
            tvAddress = (CommonTextView) itemView.findViewById(R.id.tv_address);
            tvDescription = (CommonTextView) itemView.findViewById(R.id.tv_description);
            flContainer = (FrameLayout) itemView.findViewById(R.id.fl_container);
        }
    }

    /**
     * Footer row holding the spinner and its text.
     */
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
     * No redraw is requested here, so the footer hides its spinner only at its next bind.
     */
    public void setEndOfList() {
        this.endOfList = true;
    }

    /**
     * Lets the footer show the spinner again at its next bind, if the size rule also holds.
     */
    public void unSetEndOfList() {
        this.endOfList = false;
    }
}
