/*
 * Contract between the information list screen and its presenter. The presenter loads and pages
 * data and keeps the filter, sort code and offset, while the view shows results, the end-of-list
 * state, the loading flag and the error or empty states.
 */
package com.telletec.telletec.activity.search.fragment.InformationFragment;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;

public interface IInformationFragment {
    interface View{
        void showNetworkError();
        void hideNetworkError();
        void addData(Recommend recommend);
        void setEndOfList(boolean endOfList);
        void addMoreInfoDataList(Recommend recommend);
        void showNoResultAvaiable();
        void setLoading(boolean isLoading);
        void hideNoResultAvaiable();
    }

    interface Presenter extends BasePresenter {
        void loadInformationData(boolean loadMore, boolean sortChanged);
        void setFilterId(int selectedProvincePosition, int selectedAmphurPosition, int selectedCategoryPosition, int selectedSubCategoryPosition);
        void resetOffset();
        /**
         * Takes the layout manager's visible count, adjusted total and first visible position; the
         * fragment fetches the next page when this returns true.
         */
        boolean checkLoadMore(int visibleItemCount, int totalItemCount, int pastVisiblesItems);
        void onNetworkErrorClicked();
        void setSelectedSortCode(String sortCode);
    }
}
