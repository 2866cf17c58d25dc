/*
 * Shows search places as cards in a RecyclerView and serves as the view for its own presenter,
 * which holds the data. The constructor builds that presenter and gives it the app model, and
 * addInitData passes it the place list. Holder creation goes out through the presenter and back
 * into getItemViewHolder. onBindViewHolder fills each card with presenter lookups. Tapping a card
 * opens InformationDetailActivity for that place. In add-destination mode, an add button returns
 * the chosen place to the hosting Activity with RESULT_OK and finishes it, so the context must
 * then be an Activity.
 */
package com.telletec.telletec.activity.poiadddestination.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.SquareRatioImageView;
import com.telletec.telletec.widget.TwoToOneScreenRatioImageView;

public class POIAddDestinationRecyclerAdapter extends RecyclerView.Adapter<POIAddDestinationRecyclerAdapter.ViewHolderItem>
        implements IPOIAddDestinationAdapter.View{

    private IPOIAddDestinationAdapter.Presenter mPresenter;


    private Context mContext;
    /**
     * Compared with MODE_POI (0) and MODE_ADD_DESTINATION_POI (1); any other value leaves the add
     * button's visibility as it was.
     */
    private int mode;

    private int MODE_POI=0;
    private int MODE_ADD_DESTINATION_POI=1;


    public POIAddDestinationRecyclerAdapter(Context context, MainAppModel mainAppModel,int mode) {
        this.mContext=context;
        this.mode=mode;
        // The presenter is created with this adapter as its view, and the model is set at once so
        // category icons can be resolved on the first bind.
        mPresenter=new POIAddDestinationAdapterPresenterImpl(this);
        mPresenter.setModelData(mainAppModel);
    }

    public void addInitData(SearchPlaces searchPlaces) {
        // The list lives in the presenter, and getItemCount reads its size from there.
        mPresenter.addData(searchPlaces);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    @Override
    public POIAddDestinationRecyclerAdapter.ViewHolderItem getItemViewHolder(ViewGroup parent) {
        ViewGroup layoutUnit;
        // attachToRoot is false because the RecyclerView attaches the card itself.
        layoutUnit = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi_card, parent, false);
        return new POIAddDestinationRecyclerAdapter.ViewHolderItem(layoutUnit);
    }

    @Override
    public void onBindViewHolder(final POIAddDestinationRecyclerAdapter.ViewHolderItem holder, final int position) {
        // The category icon comes from the matching category's foreground and may be null when no
        // category matches.
        Glide.with(mContext)
                .load(mPresenter.getIcon(position))
                .into(holder.ivCategory);

        // The placeholder cover shows while the image loads.
        Glide.with(mContext)
                .load(mPresenter.getCover(position))
                .placeholder(R.drawable.placeholder_cover)
                .into(holder.ivCover);

        holder.tvTitle.setText(mPresenter.getTitle(position));
        holder.tvAddress.setText(mPresenter.getAddress(position));
        holder.ivContainer.setBackground(ContextCompat.getDrawable(mContext, mPresenter.getDrawableBackground(position)));
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects where the holder sits now
                // rather than where it was first bound.
                mPresenter.onItemClick(holder.getAdapterPosition());
            }
        });

        // Visibility is set on every bind because holders are recycled between cards.
        if(mode==MODE_ADD_DESTINATION_POI) {
            // The font is loaded from assets on each bind in add-destination mode.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/athiti/Athiti-Regular.ttf");
            holder.btAdd.setTypeface(tf);
            holder.btAdd.setVisibility(View.VISIBLE);
            holder.btAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, and the chosen place goes back to
                    // the caller under the key "SearchPlace". The casts require mContext to be an
                    // Activity.
                    GoogleAnalyticManager.ChoosePlacesClicked(mPresenter.getItem(position).getId());
                    Intent intent=new Intent();
                    intent.putExtra("SearchPlace",mPresenter.getItem(position));
                    ((Activity)mContext).setResult(Activity.RESULT_OK,intent);
                    ((Activity)mContext).finish();
                }
            });
        }else if(mode==MODE_POI) {
            // In plain POI mode the button is hidden, so tapping the card is the only action.
            holder.btAdd.setVisibility(View.GONE);
        }


    }


    @Override
    public POIAddDestinationRecyclerAdapter.ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Goes through the presenter, which calls back into getItemViewHolder to inflate the card.
        return mPresenter.onCreateViewHolder(parent, viewType);
    }


    @Override
    public void openDetailsUI(int id) {
        // The detail screen receives the place id under the key "id".
        Intent intent=new Intent(mContext, InformationDetailActivity.class);
        intent.putExtra("id",id);
        GoogleAnalyticManager.InformationDetailClicked(id);
        mContext.startActivity(intent);
    }

    /**
     * Looks up each card's child views once per inflated layout so later binds reuse them.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder {

        SquareRatioImageView ivCategory;
        TwoToOneScreenRatioImageView ivCover;
        CommonTextView tvTitle;
        CommonTextView tvAddress;
        RelativeLayout ivContainer;
        LinearLayout llContainer;
        Button btAdd;

        ViewHolderItem(View convertView) {
            super(convertView);
            ivCategory = (SquareRatioImageView) convertView.findViewById(R.id.ivCategoryResultItem);
            ivCover = (TwoToOneScreenRatioImageView) convertView.findViewById(R.id.ivCoverResultItem);
            tvTitle = (CommonTextView) convertView.findViewById(R.id.tvNameResultItem);
            tvAddress = (CommonTextView) convertView.findViewById(R.id.tvAddressResultItem);
            ivContainer = (RelativeLayout) convertView.findViewById(R.id.ivContainerPlaceResultItem);
            llContainer = (LinearLayout) convertView.findViewById(R.id.llContainerPlaceResultItem);
            btAdd = (Button) convertView.findViewById(R.id.btAddPlaceResultItem);
        }
    }

}
