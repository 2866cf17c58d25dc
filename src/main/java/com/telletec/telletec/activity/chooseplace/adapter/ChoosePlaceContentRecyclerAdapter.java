/*
 * Shows search results as place cards in a RecyclerView, followed by one loading row at the end.
 * addData and appendSearchPlaceData replace the held SearchPlaces and redraw every row.
 * getItemCount adds one row for the loading row, getItemViewType returns 0 for place rows and 1
 * for that last row, and onCreateViewHolder inflates the layout that matches. Tapping a card or
 * its add button sets that place's cost to 0.0 and passes it to the registered listener. The
 * endOfList flag and the list size together decide whether the loading row shows its spinner.
 */
package com.telletec.telletec.activity.chooseplace.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.widget.CommonTextView;

public class ChoosePlaceContentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    SearchPlaces data;
    private OnChoosePlaceListener mCallBack;
    private boolean endOfList;

    public ChoosePlaceContentRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addData(SearchPlaces data) {
        this.data = data;
        this.notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderItem) {

            // Each place row loads its cover image with Glide, shows the bg_map placeholder until
            // the image arrives and center-crops the result. The title, overview and address then
            // come from the same SearchPlace.
            Glide.with(mContext)
                    .load(data.getSearchPlace().get(position).getCover())
                    .placeholder(R.drawable.bg_map)
                    .bitmapTransform(new CenterCrop(mContext))
                    .into(((ViewHolderItem) holder).ivCover);
            ((ViewHolderItem) holder).tvTitle.setText(data.getSearchPlace().get(position).getName());
            ((ViewHolderItem) holder).tvOverView.setText(data.getSearchPlace().get(position).getOverview());
            ((ViewHolderItem) holder).tvAddress.setText(data.getSearchPlace().get(position).getAddress());
            // The font is read from assets again on every bind and is applied to the add button
            // only.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/athiti/Athiti-Regular.ttf");

            ((ViewHolderItem) holder).btnAdd.setTypeface(typeface);
            ((ViewHolderItem) holder).btnAdd.setOnClickListener(view -> {
                // With no listener registered, a tap does nothing. Otherwise cost is reset to 0.0
                // on the element held in data, and that same object is handed to the listener, so
                // the change stays in the adapter's list.
                if(mCallBack != null) {
                    data.getSearchPlace().get(position).setCost(0.0);
                    mCallBack.onPlaceChose(data.getSearchPlace().get(position));
                }
            });
            ((ViewHolderItem) holder).llContainer.setOnClickListener(view -> {
                if(mCallBack != null) {
                    data.getSearchPlace().get(position).setCost(0.0);
                    mCallBack.onPlaceChose(data.getSearchPlace().get(position));
                }
            });

        } else if (holder instanceof ViewHolderLoading) {
            // The spinner shows only when the list size is a multiple of 10 and the end has not
            // been flagged. For example, 20 places show it, while 23 places hide it and clear the
            // text. An empty list (0 % 10 == 0) also shows it unless endOfList is set.
            if (data.getSearchPlace().size()%10 == 0 && !endOfList) {
                ((ViewHolderLoading) holder).progressBar.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderLoading) holder).progressBar.setVisibility(View.GONE);
                ((ViewHolderLoading) holder).loadingText.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than 0 or 1, but getItemViewType returns only those
        // two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.place_content_item, parent, false);
                holder = new ViewHolderItem(v);// create a new view
                break;
            }
            case 1: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.loader_list_item, parent, false);// create a new view
                holder = new ViewHolderLoading(v, mContext);
                break;
            }

        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // With null data there are no rows at all. Otherwise one extra row holds the loader, so 10
        // places give 11 rows: positions 0–9 are places and position 10 is the loader.
        return (data != null) ? data.getSearchPlace().size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Needs data to be non-null. That holds because getItemCount is 0 until data is set.
        return (position < data.getSearchPlace().size()) ? 0 : 1;
    }

    /**
     * Holds the views of place_content_item, looked up once per holder so rebinding avoids
     * repeated lookups.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout llContainer;
        ImageView ivCover;
        CommonTextView tvTitle;
        CommonTextView tvOverView;
        CommonTextView tvAddress;
        Button btnAdd;

        ViewHolderItem(View v) {
            super(v);
            llContainer = (LinearLayout) v.findViewById(R.id.search_place_ll_container);
            ivCover = (ImageView) v.findViewById(R.id.search_place_iv_cover);
            tvTitle = (CommonTextView) v.findViewById(R.id.search_place_tv_title);
            tvOverView = (CommonTextView) v.findViewById(R.id.search_place_tv_overview);
            tvAddress = (CommonTextView) v.findViewById(R.id.search_place_tv_address);
            btnAdd = (Button) v.findViewById(R.id.search_place_btn_add);
        }
    }

    /**
     * Row for loader_list_item. Its spinner and text are set in onBindViewHolder.
     */
    static class ViewHolderLoading extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        CommonTextView loadingText;

        ViewHolderLoading(View v, Context context) {
            super(v);
            this.progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            this.loadingText = (CommonTextView) v.findViewById(R.id.loading_text);
        }
    }

    /**
     * The flag is read only when the loading row is bound, so the spinner changes only after that
     * row is bound again.
     */
    public void setEndOfList(){
        endOfList = true;
    }

    public void unSetEndOfList(){
        endOfList = false;
    }

    public void appendSearchPlaceData(SearchPlaces searchPlaces) {
        // A null or empty page leaves data and the loading row as they were.
        if (searchPlaces == null || searchPlaces.getSearchPlace().size() == 0)
            return;
        data = searchPlaces;
        // data must already hold the full accumulated list. It is the list this adapter already
        // shows, grown in place, so the count before the new page is gone: every row, the new
        // ones and the moved loading row included, is redrawn.
        notifyDataSetChanged();

    }

    /**
     * Callback that receives the place the user tapped.
     */
    public interface OnChoosePlaceListener {
        /**
         * triggered when a place is chosen from the list
         *
         * @param place : the selected place contain place information
         */
        void onPlaceChose(SearchPlace place);
    }

    /**
     * Replaces any earlier listener. Passing null makes taps do nothing.
     */
    public void setOnChoosePlaceListener(OnChoosePlaceListener callBack) {
        this.mCallBack = callBack;
    }
}
