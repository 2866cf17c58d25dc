/*
 * Shows a list of cities in items that each hold two cities, one on top and one below. The model
 * arrives through setItems and is only read, and the order of its city list decides which cities
 * share an item. Tapping either city logs two analytics events and then asks the hosting
 * MainActivity to open the explore tab for that city. Items are built as ProvinceViewHolder from
 * home_top_info_view_item.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.province;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;

public class ProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by setItems and read on every bind. While it is null, getItemCount reports zero, so no
     * bind runs without a model.
     */
    private MainAppModel appModel;
    /**
     * Must be a MainActivity, because both click handlers cast it to reach
     * openTabExploreWithProvince.
     */
    private Context mContext;

    public ProvinceAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int getItemCount() {
        // One item per pair of cities, rounded up so an odd city gets an item of its own. For
        // example, 5 cities give ceil(2.5) = 3 items, with cities 0 to 2 on top and cities 3 and 4
        // below.
        return (appModel == null) ? 0 : (int) Math.ceil(1.0 * appModel.getCity().size() / 2.0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // binding top element
        final ProvinceViewHolder vh = (ProvinceViewHolder) holder;
        // The top index is the item position itself. It is always inside the list, because ceil(n
        // / 2) never exceeds n when there is at least one city.
        vh.tvTopProvince.setText(appModel.getCity().get(position).getName());
        Glide.with(vh.itemView.getContext()).load(appModel.getCity().get(position).getInfo()).placeholder(R.drawable.ic_white_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.ivTopProvince);
        vh.ivTopProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticManager.HitExplorePageView();
                GoogleAnalyticManager.ExploreFragmentClicked();
                ((MainActivity) mContext).openTabExploreWithProvince(appModel.getCity().get(position).getCode(), position);
            }
        });

        // binding bottom element
        final int bottomPosition = position + (int) Math.ceil(1.0 * appModel.getCity().size() / 2.0);
        // The bottom slot sits one row count further along the list. With 6 cities, row 1 pairs
        // city 1 with city 4. With 7, the last row has no bottom city and its slot stays empty.
        ((View) vh.ivBottomProvince.getParent()).setVisibility(bottomPosition < appModel.getCity().size() ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the empty slot's space, so the last item lines up with
        // the others. Returning here skips the lookup past the end of the list, and the hidden
        // parent covers whatever an earlier bind left in that slot.
        if (bottomPosition >= appModel.getCity().size()) {
            return;
        }
        vh.tvBottomProvince.setText(appModel.getCity().get(bottomPosition).getName());
        Glide.with(vh.itemView.getContext()).load(appModel.getCity().get(bottomPosition).getInfo()).placeholder(R.drawable.ic_white_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.ivBottomProvince);
        vh.ivBottomProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticManager.HitExplorePageView();
                GoogleAnalyticManager.ExploreFragmentClicked();
                ((MainActivity) mContext).openTabExploreWithProvince(appModel.getCity().get(bottomPosition).getCode(), bottomPosition);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_top_info_view_item, parent, false), mContext);
    }

    public void setItems(MainAppModel appModel) {
        this.appModel = appModel;
    }
}
