/*
 * Contract between the information list's adapter and its presenter: the Presenter holds the data
 * and answers counts, view types and row text by position, and on a click it calls
 * View.openDetailActivity with the item's id.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;

public interface IInformationAdapter {
    interface Presenter extends BasePresenter {
        void addData(Recommend recommend);

        int getCount();

        int getItemViewType(int position);

        String getInformationCover(int position);

        String getInformationIcon(int position);

        String getInformationTitle(int position);

        String getInformationAddress(int position);

        String getInformationDescription(int position);

        void onItemClick(int position);
    }

    interface View {
        void openDetailActivity(int id);
    }
}
