/*
 * Holds the Recommend data behind HomeTopInformationRecyclerAdapter and answers its per-position
 * queries for cover, name, address and icon. A tap reaches onItemClick, which looks up the item's
 * id and calls back the view's openDetailActivity. The lifecycle hooks do nothing.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.information.adapter;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;

public class HomeTopInformationAdapterPresenterImpl implements IHomeTopInformationAdapter.Presenter {

    private IHomeTopInformationAdapter.View view;
    /**
     * Null until addData. Until then the getters return 0 or null; once data is set, they require
     * getList() to be non-null.
     */
    Recommend recommend;

    public HomeTopInformationAdapterPresenterImpl(IHomeTopInformationAdapter.View view) {
        this.view = view;
    }

    @Override
    public void addData(Recommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public int getCount() {
        // With data set, the count is the list size, so an empty list gives no rows.
        return recommend != null ? recommend.getList().size() : 0;
    }

    @Override
    public String getInformationCover(int position) {
        return recommend != null ? recommend.getList().get(position).getCover() : null;
    }

    @Override
    public String getInformationTitle(int position) {
        return recommend != null ? recommend.getList().get(position).getName() : null;
    }

    @Override
    public String getInformationAddress(int position) {
        return recommend != null ? recommend.getList().get(position).getAddress() : null;
    }

    @Override
    public String getInformationIcon(int position) {
        return recommend != null ? recommend.getList().get(position).getIcon() : null;
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnStart() {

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
    public void viewOnStop() {

    }

    @Override
    public void viewOnDestroy() {

    }

    /**
     * Unlike the getters, this has no guard for missing data, so it must only be called for a
     * position the adapter has bound.
     */
    @Override
    public void onItemClick(int position) {
        view.openDetailActivity(recommend.getList().get(position).getId());
    }

}
