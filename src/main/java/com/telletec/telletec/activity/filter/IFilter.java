package com.telletec.telletec.activity.filter;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.model.MainAppModel;

import java.util.List;

/**
 * Contract for the filter screen. Every position is 1-based into the app model's lists, and 0
 * means "all"; the amphur list belongs to the chosen province and the subcategory list to the
 * chosen category.
 */
public interface IFilter {

    interface View {
        void setProvinceItems(List<String> items, int selectedPosition);

        void setAmphurItems(List<String> items, int selectedPosition);

        void setCategoryItems(List<String> items, int selectedPosition);

        void setSubCategoryItems(List<String> items, int selectedPosition);

        /**
         * Ends the screen with RESULT_OK and the four positions.
         */
        void closeWithResult(int provincePosition, int amphurPosition, int categoryPosition, int subCategoryPosition);

        void closeActivity();
    }

    interface Presenter extends BasePresenter {
        void setAppModel(MainAppModel appModel);

        void setSelectedPositions(int provincePosition, int amphurPosition, int categoryPosition, int subCategoryPosition);

        void onProvinceSelected(int position);

        void onAmphurSelected(int position);

        void onCategorySelected(int position);

        void onSubCategorySelected(int position);

        void onResetClick();

        void onApplyClick();

        void onBackClick();
    }
}
