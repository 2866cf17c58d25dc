/*
 * Holds the last Recommend handed to it and answers the adapter's per-row questions from that
 * Recommend's list. The row count is the list size plus one footer row, so content positions run
 * from 0 to size-1 and the footer sits at size. A click turns a position into the item's id and
 * goes back through the view. The lifecycle hooks do nothing.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.List;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;

public class InformationAdapterPresenterImpl implements IInformationAdapter.Presenter {
    private IInformationAdapter.View view;
    Recommend recommend;

    public InformationAdapterPresenterImpl(IInformationAdapter.View view) {
        this.view = view;
    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnStart() {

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

    @Override
    public void addData(Recommend recommends) {
        // Replaces rather than merges: each call drops the data from the previous call.
        this.recommend = recommends;
    }

    // One extra row at the end for the loading footer
    @Override
    public int getCount() {
        // Example: a list of 10 gives 11 rows; with no data the count is 0, so nothing is bound.
        return recommend != null ? recommend.getList().size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // In a 10-item list, positions 0 to 9 give type 0 (content) and position 10 gives type 1
        // (footer).
        return position < recommend.getList().size() ? 0 : 1;
    }

    @Override
    public String getInformationCover(int position) {
        return recommend != null ? recommend.getList().get(position).getCover() : null;
    }

    @Override
    public String getInformationIcon(int position) {
        return recommend != null ? recommend.getList().get(position).getIcon() : null;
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
    public String getInformationDescription(int position) {
        return recommend != null ? recommend.getList().get(position).getId().toString() : null;
    }

    @Override
    public void onItemClick(int position) {
        view.openDetailActivity(recommend.getList().get(position).getId());
    }
}
