/*
 * Declares the contract for a paged, filterable place search. The presenter takes filter
 * positions, a query, a sort code and the app model, then loads a first page or further pages. The
 * view receives those pages along with loading, error, no-result and end-of-list states.
 */
package com.telletec.telletec.activity.chooseplace.fragment.places;

import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.model.MainAppModel;

public interface IPlacesTemplate {

    interface View {
        void addData(SearchPlaces searchPlacesList);

        void addMoreSearchPlaceDataList(SearchPlaces moreSearchPlacesList);

        void clearErrorView();

        void showErrorView();

        void hideLoadingWidget();

        void showLoadingWidget();

        void showNoResultAvaiable();

        void hideNoResultAvaiable();

        void setLoading(boolean isLoading);

        void setEndOfList(boolean isEndOfList);

        void setAppModel(MainAppModel appModel);
    }

    interface Presenter extends BasePresenter {

        /**
         * loadMore selects whether to fetch a further page rather than a first page, and isSortBy
         * whether the load follows a sort change.
         */
        void loadData(boolean loadMore, boolean isSortBy);

        void setFilterId(int provincePosition, int amphurPosition, int categoryPosition, int subcategoryPosition);

        void setAppModel(MainAppModel appModel);

        void setQueryString(String queryString);

        void resetOffset();

        void setSelectedSortCode(String sortCode);

        /**
         * Given the visible item count, the total item count and the first visible position,
         * answers whether another page should be requested.
         */
        boolean checkLoadMore(int visibleItemCount, int total, int firstVisibleItem);
    }
}
