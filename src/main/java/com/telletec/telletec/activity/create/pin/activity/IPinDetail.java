package com.telletec.telletec.activity.create.pin.activity;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.model.MainAppModel;

/**
 * Contract for the pin form (create and edit). Positions are 0-based indexes into the app model's
 * lists; the amphur list belongs to the chosen province and the subcategory list to the chosen
 * category.
 */
public interface IPinDetail {

    interface View {
        void addProvinceData(String[] province);

        void addAmphurData(String[] amphur);

        void addCategoryData(String[] category);

        void addSubCategoryData(String[] subCategory);

        void openProvinceDialog();

        void openAmphurDialog();

        void openCategoryDialog();

        void openSubCategoryDialog();

        void updateSelectedProvincePosition(int position);

        void updateSelectedAmphurPosition(int position);

        void updateSelectedCategoryPosition(int position);

        void updateSelectedSubCategoryPosition(int position);

        void showConfirmSaveDialog();

        /**
         * Called once the server confirmed the save.
         */
        void closeCreatePin();
    }

    interface Presenter extends BasePresenter {
        void setAppModel(MainAppModel appModel);

        void setLatLng(Double latitude, Double longtitude);

        /**
         * 0 creates a new pin; any other id edits that pin.
         */
        void setPinId(Integer id);

        /**
         * The cover the pin already has on the server; null when a new photo must be sent.
         */
        void setExistCover(String cover);

        String getExistCover();

        void onSetProvinceData();

        void setAmphurData();

        void setCategoryData();

        void setSubCategoryData();

        void onSpinnerProvinceClick();

        void onSpinnerAmphurClick();

        void onSpinnerCategoryClick();

        void onSpinnerSubCategoryClick();

        void setSelectedProvincePosition(int position);

        void setSelectedAmphurPosition(int position);

        void setSelectedCategoryPosition(int position);

        void setSelectedSubCategoryPosition(int position);

        void openConfirmSaveDialog();

        /**
         * image is the path of a readable photo file; it is not read when the pin keeps its
         * existing cover.
         */
        void onSaveInformation(String name, String desc, String image);
    }
}
