/*
 * Shows the home screen's event rows in a RecyclerView. The data lives in an
 * EventAdapterPresenterImpl that the adapter builds around itself, and the adapter asks it for the
 * count and for each position's cover, title and city. The adapter is both the list adapter and
 * the presenter's view. A tap on a row's linear layout goes to the presenter, which calls back
 * openDetailActivity with the event id. Data has to come in through addData, because that call
 * both stores the list and refreshes the rows.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.event.adapter;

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
import com.telletec.telletec.activity.eventdetail.EventDetailActivity;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.SquareRatioImageView;

public class EventRecyclerAdapter extends RecyclerView.Adapter<EventRecyclerAdapter.ViewHolderItem> implements IEventAdapter.View {

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the layout
     * again.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {

        private ImageView ivCover;
        private SquareRatioImageView ivIcon;

        private CommonTextView tvTitle;
        private CommonTextView tvPlace;

        private FrameLayout frameLayout;
        private LinearLayout linearLayout;

        ViewHolderItem(View itemView) {
            super(itemView);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frame_layout);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.tv_title);
            tvPlace = (CommonTextView) itemView.findViewById(R.id.tv_place);
            ivIcon = (SquareRatioImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Used to inflate rows, to load images with Glide and to start the detail activity.
     */
    private Context mContext;
    private IEventAdapter.Presenter mPresenter;

    public EventRecyclerAdapter(Context context) {
        mContext = context;
        mPresenter = new EventAdapterPresenterImpl(this);
    }

    /**
     * Forwards the list and then redraws every row, because the presenter does not signal changes
     * itself.
     */
    public void addData(EventList eventList) {
        mPresenter.addData(eventList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: the RecyclerView attaches the row itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_home_event_item, parent, false);
        return new EventRecyclerAdapter.ViewHolderItem(view);
    }

    /**
     * Each bind reloads the cover through Glide, showing the default image until it arrives and
     * caching both the fetched and the resized bitmap on disk. It then sets the title and city.
     * The click listeners are replaced on every bind.
     */
    @Override
    public void onBindViewHolder(final ViewHolderItem holder, int position) {
        // Set image
        Glide.with(mContext).load(mPresenter.getEventCover(position)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_default).into(holder.ivCover);
        // Set title
        holder.tvTitle.setText(mPresenter.getEventTitle(position));
        holder.tvPlace.setText(mPresenter.getEventCityName(position));

        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, because rows can
                // move after binding. After addData and before the next layout there is none, and
                // the tap is dropped.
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
     * Called back by the presenter with the tapped event's id. It records two analytics hits, then
     * opens the detail screen with the id under the "EventId" extra key.
     */
    @Override
    public void openDetailActivity(int eventId) {
        Intent intent = new Intent(mContext, EventDetailActivity.class);
        intent.putExtra("EventId", eventId);
        GoogleAnalyticManager.HitEventDetailPageView(eventId);
        GoogleAnalyticManager.EventDetailClicked(eventId);
        mContext.startActivity(intent);

    }

}
