/*
 * Keeps the Recommend data for the top information carousel and answers per-position queries for
 * cover, icon, address and title. Until addData is called, every getter returns null and the count
 * is 0, so an empty adapter binds no rows. A tap is turned into the item's id and handed back to
 * the view through openDetailActivity. The lifecycle hooks do nothing.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselTopInformation;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;

public class TopInformationAdapterPresenterImpl implements ITopInformationAdapter.Presenter {
    private ITopInformationAdapter.View view;

    public TopInformationAdapterPresenterImpl(ITopInformationAdapter.View view) {
        this.view = view;
    }

    /**
     * Null until addData; each call replaces it, with no merging of lists.
     */
    Recommend recommend;

    @Override
    public void addData(Recommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public String getInformationCover(int position) {
        // Position must lie below getCount; it indexes recommend's list directly, and null data
        // yields null rather than an exception.
        return recommend != null ? recommend.getList().get(position).getCover() : null;
    }

    @Override
    public String getInformationIcon(int position) {
        return recommend != null ? recommend.getList().get(position).getIcon() : null;
    }

    @Override
    public String getInformationAddress(int position) {
        return recommend != null ? recommend.getList().get(position).getAddress() : null;
    }

    @Override
    public String getInformationTitle(int position) {
        return recommend != null ? recommend.getList().get(position).getName() : null;
    }

    @Override
    public void onItemClick(int position) {
        // Only reached from a bound row, so recommend is already set; maps the list position to
        // the item's id before calling the view.
        view.openDetailActivity(recommend.getList().get(position).getId());
    }

    @Override
    public int getCount() {
        // Returns 0 before data arrives, so the adapter binds nothing until addData runs.
        return recommend != null ? recommend.getList().size() : 0;
    }

    @Override
    public void viewOnCreate() {
    }

    @Override
    public void viewOnCreateView() {
    }

    @Override
    public void viewOnDestroy() {
    }

    @Override
    public void viewOnPause() {
    }

    @Override
    public void viewOnResume() {
    }

    @Override
    public void viewOnStart() {
    }

    @Override
    public void viewOnStop() {
    }
}
