/*
 * Shows the top-information carousel items, each with a cover, icon, title and address. The data
 * comes from a HomeTopInformationAdapterPresenterImpl that the adapter creates around itself. The
 * adapter doubles as the presenter's view: a tap on a row's container goes to the presenter, which
 * resolves the id and calls openDetailActivity here. Data comes in through addData, which stores
 * it and redraws all rows.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.information.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.CommonTextView;

public class HomeTopInformationRecyclerAdapter extends RecyclerView.Adapter<HomeTopInformationRecyclerAdapter.ViewHolderItem> implements IHomeTopInformationAdapter.View {

    private Context mContext;
    private IHomeTopInformationAdapter.Presenter mPresenter;

    public HomeTopInformationRecyclerAdapter(Context context) {
        mContext = context;
        mPresenter = new HomeTopInformationAdapterPresenterImpl(this);
    }

    /**
     * Finds each row's child views once, when the row is inflated, so binding only has to set
     * their content.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {

        private FrameLayout flContainer;
        private ImageView ivCover;
        private ImageView ivIcon;

        private CommonTextView tvTitle;
        private CommonTextView tvAddress;

        ViewHolderItem(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.tv_title);
            tvAddress = (CommonTextView) itemView.findViewById(R.id.tv_address);
            flContainer = (FrameLayout) itemView.findViewById(R.id.fl_container);
        }
    }

    /**
     * Forwards to the presenter and then refreshes every row, because the presenter raises no
     * change events.
     */
    public void addData(Recommend recommend) {
        mPresenter.addData(recommend);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only for the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_home_top_information_item, parent, false);
        return new ViewHolderItem(view);
    }

    /**
     * Loads both images through Glide, caching the source and the resized bitmaps on disk and
     * showing the default image until each one arrives. The icon is scaled with fitCenter so it
     * fits inside its view. The title and address are then set, and the click listener is rebuilt
     * on every bind.
     */
    @Override
    public void onBindViewHolder(final ViewHolderItem holder, int position) {
        // Set Cover Image
        Glide.with(mContext).load(mPresenter.getInformationCover(position)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_default).into(holder.ivCover);
        // Set Icon Image
        Glide.with(mContext).load(mPresenter.getInformationIcon(position)).asBitmap().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_default).into(holder.ivIcon);
        // Set Text Title
        holder.tvTitle.setText(mPresenter.getInformationTitle(position));
        // Set Text Address
        holder.tvAddress.setText(mPresenter.getInformationAddress(position));
        // Set Action
        holder.flContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows can shift after binding. After
                // addData and before the next layout there is none, and the tap is dropped.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mPresenter.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    /**
     * Called back by the presenter. It logs an analytics hit and starts the detail screen with the
     * id in the "id" extra.
     */
    @Override
    public void openDetailActivity(int informationId) {
        Intent intent = new Intent(mContext, InformationDetailActivity.class);
        intent.putExtra("id", informationId);
        GoogleAnalyticManager.InformationDetailClicked(informationId);
        mContext.startActivity(intent);
    }
}
