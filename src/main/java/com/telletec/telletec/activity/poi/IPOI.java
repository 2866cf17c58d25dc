package com.telletec.telletec.activity.poi;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.model.MainAppModel;

/**
 * Contract for the map of places: markers by category over a snapping card strip, with a filter.
 */
public interface IPOI {

    interface View {
        void addInitData(Recommend data);

        void hideProgressBar();

        /**
         * id is the place's category id, which picks the marker icon.
         */
        void createMarker(LatLng latlng, String label, Integer id);

        void showErrorView();

        void clearAdapter();

        void openFilterActivity(int categoryId, int subcategoryId);

        void scrollToPosition(int position);

        void closeActivity();

        /**
         * position indexes both the card list and the view's marker list.
         */
        void moveCameraTo(LatLng latLng, int currentPosition);
    }

    interface Presenter extends BasePresenter {
        void createMarkers(Recommend data);

        /**
         * Returns a drawable resource id for the marker of a category id.
         */
        int getMarkerResourceId(Integer id);

        void setAppModel(MainAppModel appModel);

        /**
         * Positions are 1-based indexes into the app model lists; 0 means no filter.
         */
        void setFilterId(int selectProvinceId, int selectAmphurId, int selectCategoryId, int selectSubCategoryId);

        void loadData();

        void onBackClick();

        void onFilterClick();

        void onMarkerClick(Marker marker);

        void onSnapAtPosition(int position);
    }
}
