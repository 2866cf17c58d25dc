/*
 * Recycler adapter that shows events as carousel rows followed by one loading footer row. It
 * delegates counts, row types and per-position fields to an EventAdapterPresenterImpl that it
 * creates, and the presenter calls back into it for navigation. addData swaps the whole list and
 * redraws, while appendEventList sends only insert and footer-change notifications and re-hands
 * the adapter's own list to the presenter. The footer shows a progress bar while the event count
 * is a multiple of ten and setEndOfList has not been called. Tapping a row sends two analytics
 * hits and opens EventDetailActivity with the event id.
 */
package com.telletec.telletec.activity.event.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.eventdetail.EventDetailActivity;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.LatestStoriesImageView;

public class EventRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IEventAdapter.View{


    /**
     * Created in the constructor with this adapter as its view; it holds the list used for
     * counting and row types.
     */
    EventAdapterPresenterImpl mPresenter;

    private Context mContext;
    /**
     * The same object handed to the presenter; read directly only by the loading footer to decide
     * its progress state.
     */
    private EventList eventList;
    /**
     * Set by setEndOfList and cleared by unSetEndOfList; while true, the footer hides its progress
     * bar.
     */
    private boolean endOfList;

    public EventRecyclerAdapter(Context mContext){
        this.mContext = mContext;
        mPresenter = new EventAdapterPresenterImpl(this);
    }

    /**
     * filling data
     */
    public void addData(EventList eventList) {
        this.eventList = eventList;
        mPresenter.addData(eventList);
        // Full redraw, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // Type values come from the presenter's getItemViewType: 0 for an event row, 1 for the
        // loading footer; any other value leaves the holder null.
        switch (viewType) {

            case 0:
                viewHolder = new ViewHolderCarousel(LayoutInflater.from(mContext)
                        .inflate(R.layout.view_carousel_event, parent, false),
                        mContext);
                break;

            case 1:
                viewHolder = new ViewHolderLoading(LayoutInflater.from(mContext)
                        .inflate(R.layout.loading_item_layout,
                                parent, false),
                        mContext);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof ViewHolderCarousel) {

                ViewHolderCarousel vh = (ViewHolderCarousel) holder;

                // Glide loads the cover asynchronously, showing the placeholder until it arrives,
                // and caches it on disk.
                Glide.with(mContext)
                        .load(mPresenter.getEventCover(position))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.placeholder_story)
                        .into(vh.ivCover);

                vh.eventTitle.setText(mPresenter.getEventTitle(position));
                vh.eventDate.setText(mPresenter.getEventDate(position));
                vh.eventPlace.setText(mPresenter.getEventCityName(position));


                // The listener reads getAdapterPosition when clicked instead of the captured
                // position, so it follows the holder's current place even if items moved since
                // binding.
                vh.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.onItemClick(holder.getAdapterPosition());
                    }
                });

            } else if (holder instanceof ViewHolderLoading){



                ViewHolderLoading vh = (ViewHolderLoading) holder;

                // Reachable only when the presenter counts rows, so the held list and its events
                // are non-null here. A count that is a multiple of ten (e.g. 20) shows the
                // spinner; any other count (e.g. 23), or endOfList, hides it and blanks the text.
                if(eventList.getEvent().size() % 10 == 0 && !endOfList){
                    vh.progressBar.setVisibility(View.VISIBLE);
                }else {
                    vh.progressBar.setVisibility(View.GONE);
                    vh.loadingText.setText("");
                }
            }

    }

    @Override
    public int getItemCount() {
        // Event count plus one footer, or zero with no usable list.
        return mPresenter.getCount();

    }

    public void appendEventList(EventList eventList) {
        // A null or empty page changes nothing.
        if(eventList == null || eventList.getEvent().size() == 0)
            return;

        // The held list already has the page: its rows go in before the footer, which is rebound.
        notifyItemRangeInserted(mPresenter.getCount() - 1 - eventList.getEvent().size(), eventList.getEvent().size());
        // With 30 held events and a page of 10, the count is 31: ten rows are inserted at position
        // 20, then the footer at 30 is rebound so its spinner state is recomputed.
        notifyItemChanged(mPresenter.getCount() - 1);
        // Hands the presenter the adapter's own list, not the page argument, so counts keep
        // covering all events.
        mPresenter.addData(this.eventList);

    }

    /**
     * Rebinds the footer so its spinner hides now that endOfList is true.
     */
    public void setEndOfList(){
        endOfList = true;
        notifyItemChanged(getItemCount() -1);
    }
    /**
     * Sends no notification; the footer picks up the change the next time it is bound.
     */
    public void unSetEndOfList(){
        endOfList = false;
    }

    /**
     * True only for the footer position.
     */
    public boolean isItemLoading(int position) {
        return mPresenter.isItemLoading(position);
    }

    /**
     * Check view item type
     */
    @Override
    public int getItemViewType(int position) {
        return mPresenter.getItemViewType(position);
    }


    /**
     * View Holder
     */
    static class ViewHolderCarousel extends RecyclerView.ViewHolder {

        FrameLayout flContainer;
        LatestStoriesImageView ivCover;
        CommonTextView eventTitle, eventDate, eventPlace;
        LinearLayout linearLayout;

        ViewHolderCarousel(View v, Context mContext) {
            super(v);

            // Views are found once per holder, so binding does not search the layout again.
            ivCover = (LatestStoriesImageView)v.findViewById(R.id.ivCover);
            eventTitle = (CommonTextView)v.findViewById(R.id.event_title_tv);
            eventDate = (CommonTextView)v.findViewById(R.id.event_date_tv);
            eventPlace = (CommonTextView)v.findViewById(R.id.event_place_tv);
            flContainer = (FrameLayout)v.findViewById(R.id.flContainer);
            linearLayout = (LinearLayout)v.findViewById(R.id.view_layout);

        }

    }


    /**
     * Holder for the footer row: a progress bar and a text line.
     */
    static class ViewHolderLoading extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        CommonTextView loadingText;

        ViewHolderLoading(View v, Context mContext) {
            super(v);

            progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
            loadingText = (CommonTextView) v.findViewById(R.id.loading_txt_tv);

        }

    }

    @Override
    public void openDetailActivity(int id){
        // EventDetailActivity also calls HitEventDetailPageView with the id in its onCreate.
        GoogleAnalyticManager.HitEventDetailPageView(id);
        GoogleAnalyticManager.EventDetailClicked(id);
        Intent intent = new Intent(mContext, EventDetailActivity.class);
        // The "EventId" key must match the one EventDetailActivity reads with getIntExtra.
        intent.putExtra("EventId", id);
        mContext.startActivity(intent);
    }

}
