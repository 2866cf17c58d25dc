/*
 * Holds one Recommend list and the app model for the POI card adapter, and answers its
 * per-position questions. The count, title, cover, address and icon getters check data for null
 * and return 0 or null until addData has run. Positions index straight into data.getList(). A
 * category icon is found by matching the item's category id against the model's categories.
 */
package com.telletec.telletec.activity.poi.adapter;

import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.model.MainAppModel;

public class POIAdapterPresenterImpl implements IPOIAdapter.Presenter {
    private IPOIAdapter.View view;
    private MainAppModel model;
    /**
     * Replaced as a whole by addData; a second call drops the earlier list rather than merging
     * with it.
     */
    private Recommend data;

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnDestroy() {

    }

    public POIAdapterPresenterImpl(IPOIAdapter.View view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        // Drives the adapter's getItemCount, so no cards are shown before addData.
        return data != null ? data.getList().size() : 0;
    }

    @Override
    public String getTitle(int position) {
        return data != null ? data.getList().get(position).getName() : null;
    }

    @Override
    public String getCover(int position) {
        return data != null ? data.getList().get(position).getCover() : null;
    }

    @Override
    public String getAddress(int position) {
        return data != null ? data.getList().get(position).getAddress() : null;
    }

    @Override
    public String getIcon(int position) {
        // Both data and model are needed; without either, the card falls back to Glide's
        // placeholder because null is returned.
        if (data != null && model != null) {
            // Linear scan that stops at the first match. For example, an item with category id 12
            // and categories with ids 2 and 12 returns the second category's foreground; no
            // matching id returns null.
            for (int i = 0; i < model.getCategory().size(); i++) {
                if (data.getList().get(position).getCategoryId() == model.getCategory().get(i).getId()) {
                    return model.getCategory().get(i).getForeground();
                }
            }
            return null;
        }

        return null;
    }

    @Override
    public void setModelData(MainAppModel model) {
        this.model = model;
    }

    @Override
    public int getDrawableBackground(int position) {
        int drawableResId;
        // Each of the six listed category ids has its own background, and any other id uses
        // category 2's. For example, id 7 gives bg_poi_category_2.
        switch (data.getList().get(position).getCategoryId()) {
            case 2:
                drawableResId = R.drawable.bg_poi_category_2;
                break;
            case 12:
                drawableResId = R.drawable.bg_poi_category_12;
                break;
            case 22:
                drawableResId = R.drawable.bg_poi_category_22;
                break;
            case 32:
                drawableResId = R.drawable.bg_poi_category_32;
                break;
            case 42:
                drawableResId = R.drawable.bg_poi_category_42;
                break;
            case 52:
                drawableResId = R.drawable.bg_poi_category_52;
                break;
            default:
                drawableResId = R.drawable.bg_poi_category_2;
        }
        return drawableResId;
    }

    @Override
    public POIRecyclerAdapter.ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Routes holder creation back to the view, which owns the layout inflater.
        return view.getItemViewHolder(parent);
    }

    @Override
    public void onItemClick(int position) {
        // Converts the clicked position into the POI's own id before the view opens the detail
        // screen.
        view.openDetailsUI(data.getList().get(position).getId());
    }

    @Override
    public void addData(Recommend data) {
        // Stores the reference as given; the adapter must be notified separately to redraw.
        this.data = data;
    }

    @Override
    public void clearData() {
        // Empties the list but keeps the Recommend reference, so later getters take the non-null
        // branch and getCount returns 0.
        if (data != null) {
            data.getList().clear();
        }
    }
}
