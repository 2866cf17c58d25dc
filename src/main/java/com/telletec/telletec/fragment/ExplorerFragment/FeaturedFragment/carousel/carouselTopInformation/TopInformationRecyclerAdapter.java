/*
 * Shows the recommended items as a carousel of cards with a cover, icon, title and address. Data
 * enters through addData, which hands the Recommend to TopInformationAdapterPresenterImpl and
 * refreshes every row; binding then pulls each field from that presenter by position. A tap goes
 * to the presenter, which resolves the item id and calls openDetailActivity back here to start
 * InformationDetailActivity with that id.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselTopInformation;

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
import com.telletec.telletec.widget.CommonTextView;

public class TopInformationRecyclerAdapter extends RecyclerView.Adapter<TopInformationRecyclerAdapter.ViewHolderItem>
        implements ITopInformationAdapter.View {

    private Context mContext;
    private ITopInformationAdapter.Presenter mPresenter;

    /**
     * The presenter is created with this adapter as its view, so its click callback lands in
     * openDetailActivity below.
     */
    public TopInformationRecyclerAdapter(Context context) {
        this.mContext = context;
        mPresenter = new TopInformationAdapterPresenterImpl(this);
    }

    public void addData(Recommend recommend) {
        // The presenter must hold the new data before the refresh, because the refresh immediately
        // asks getItemCount and rebinds from it.
        mPresenter.addData(recommend);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderItem(LayoutInflater.from(mContext).inflate(R.layout.item_top_information_carousel, parent, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolderItem holder, int position) {
        // Decoded as a bitmap and cached on disk both as source and transformed copies; the
        // placeholder shows while loading.
        Glide.with(mContext).load(mPresenter.getInformationCover(position)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_palace_thumpnail).into(holder.ivCover);
        // fitCenter scales the icon to fit inside its view without cropping.
        Glide.with(mContext).load(mPresenter.getInformationIcon(position)).asBitmap().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_palace_thumpnail).into(holder.ivIcon);
        holder.tvTitle.setText(mPresenter.getInformationTitle(position));
        holder.tvAddress.setText(mPresenter.getInformationAddress(position));
        holder.flContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of the bound one, so the tap maps to
                // the row's current place after items shift. After addData and before the next
                // layout there is none, and the tap is dropped.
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

    static class ViewHolderItem extends RecyclerView.ViewHolder {

        private CommonTextView tvTitle;
        private CommonTextView tvAddress;
        private ImageView ivCover;
        private ImageView ivIcon;
        private FrameLayout flContainer;


        /**
         * Looks up each card view once so binding only sets content.
         */
        ViewHolderItem(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.civ_ticket_cover);
            ivIcon = itemView.findViewById(R.id.iv_ticket_icon);
            tvTitle = itemView.findViewById(R.id.tv_ticket_title);
            tvAddress = itemView.findViewById(R.id.tv_ticket_location);
            flContainer = itemView.findViewById(R.id.fv_container);
        }
    }

    @Override
    public void openDetailActivity(int id) {
        // The detail screen receives the item id under the "id" extra and nothing else.
        Intent i = new Intent(mContext, InformationDetailActivity.class);
        i.putExtra("id", id);
        mContext.startActivity(i);
    }
}
