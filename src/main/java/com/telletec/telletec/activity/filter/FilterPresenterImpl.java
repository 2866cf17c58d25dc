/*
 * Holds the four chosen filter positions and builds each spinner list from the app model's cities,
 * each with its amphurs, and its categories, each with its subcategories. Every list starts with
 * the "all" label, so list position n means model entry n-1 and 0 means "all".
 * setSelectedPositions clamps all four positions and sends all four lists to the view. Choosing a
 * new province or category resets and refills only its dependent list, and Apply passes the
 * current positions to the view unchanged. A missing model or missing list is treated as empty,
 * which leaves only "all".
 */
package com.telletec.telletec.activity.filter;

import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.CategoryModel;
import com.telletec.telletec.model.CityModel;
import com.telletec.telletec.model.DetailsModel;
import com.telletec.telletec.model.MainAppModel;

import java.util.ArrayList;
import java.util.List;

public class FilterPresenterImpl implements IFilter.Presenter {

    private IFilter.View view;
    private MainAppModel appModel;
    /**
     * The first entry of every list, standing for position 0.
     */
    private String allLabel;

    /**
     * The on…Selected callbacks keep these in step with the spinners. The amphur and subcategory
     * positions only have meaning within the current province's and category's lists.
     */
    private int provincePosition;
    private int amphurPosition;
    private int categoryPosition;
    private int subCategoryPosition;

    public FilterPresenterImpl(IFilter.View view, String allLabel) {
        this.view = view;
        this.allLabel = allLabel;
    }

    @Override
    public void setAppModel(MainAppModel appModel) {
        this.appModel = appModel;
    }

    /**
     * Positions outside their list fall back to 0, and so do the amphur and subcategory when
     * their parent is "all".
     */
    @Override
    public void setSelectedPositions(int provincePosition, int amphurPosition, int categoryPosition, int subCategoryPosition) {
        // The parent is clamped before its child because the child's valid range depends on the
        // clamped parent. Example: province 3 with two cities becomes 0, so the amphur list is
        // empty and the amphur position becomes 0.
        this.provincePosition = inRange(provincePosition, getCities().size());
        this.amphurPosition = inRange(amphurPosition, getAmphurs(this.provincePosition).size());
        this.categoryPosition = inRange(categoryPosition, getCategories().size());
        this.subCategoryPosition = inRange(subCategoryPosition, getSubCategories(this.categoryPosition).size());

        // The view is filled only after all four positions are clamped, so no spinner receives a
        // selection outside its list.
        view.setProvinceItems(getProvinceNames(), this.provincePosition);
        view.setAmphurItems(getAmphurNames(this.provincePosition), this.amphurPosition);
        view.setCategoryItems(getCategoryNames(), this.categoryPosition);
        view.setSubCategoryItems(getSubCategoryNames(this.categoryPosition), this.subCategoryPosition);
    }

    @Override
    public void onProvinceSelected(int position) {
        // A spinner reports its current item again after layout; only a real change resets the
        // amphur, whose list depends on the province.
        if (position == provincePosition) return;
        provincePosition = position;
        amphurPosition = 0;
        // Refills the amphur spinner for the new province, starting on "all".
        view.setAmphurItems(getAmphurNames(provincePosition), amphurPosition);
    }

    @Override
    public void onAmphurSelected(int position) {
        // No further work is needed, because an amphur change affects no other list.
        amphurPosition = position;
    }

    @Override
    public void onCategorySelected(int position) {
        if (position == categoryPosition) return;
        categoryPosition = position;
        subCategoryPosition = 0;
        view.setSubCategoryItems(getSubCategoryNames(categoryPosition), subCategoryPosition);
    }

    @Override
    public void onSubCategorySelected(int position) {
        subCategoryPosition = position;
    }

    @Override
    public void onResetClick() {
        // Reset goes through setSelectedPositions, so all four lists are rebuilt and set to "all".
        // The screen stays open until Apply or back.
        setSelectedPositions(0, 0, 0, 0);
    }

    @Override
    public void onApplyClick() {
        // The analytics hit is recorded only on Apply, just before the screen closes.
        GoogleAnalyticManager.FilteredClicked();
        view.closeWithResult(provincePosition, amphurPosition, categoryPosition, subCategoryPosition);
    }

    @Override
    public void onBackClick() {
        view.closeActivity();
    }

    private int inRange(int position, int listSize) {
        // A position equal to listSize is valid because the spinner list has listSize + 1 entries,
        // counting "all". Examples: inRange(2, 2) gives 2, inRange(3, 2) gives 0 and inRange(-1,
        // 5) gives 0.
        return position > 0 && position <= listSize ? position : 0;
    }

    private List<CityModel> getCities() {
        // The empty fallback is built fresh on each call and is never stored.
        return appModel != null && appModel.getCity() != null ? appModel.getCity() : new ArrayList<CityModel>();
    }

    private List<CategoryModel> getCategories() {
        return appModel != null && appModel.getCategory() != null ? appModel.getCategory() : new ArrayList<CategoryModel>();
    }

    /**
     * The amphurs of a 1-based province position; none for 0.
     */
    private List<DetailsModel> getAmphurs(int provincePosition) {
        if (provincePosition <= 0) return new ArrayList<>();
        // Subtracting one turns the spinner position into a model index. This needs
        // provincePosition to be no larger than the number of cities, which inRange and the
        // spinner list built from the same cities ensure.
        List<DetailsModel> amphurs = getCities().get(provincePosition - 1).getAmphurs();
        return amphurs != null ? amphurs : new ArrayList<DetailsModel>();
    }

    private List<CategoryModel.SubcategoriesBean> getSubCategories(int categoryPosition) {
        if (categoryPosition <= 0) return new ArrayList<>();
        List<CategoryModel.SubcategoriesBean> subcategories = getCategories().get(categoryPosition - 1).getSubcategories();
        return subcategories != null ? subcategories : new ArrayList<CategoryModel.SubcategoriesBean>();
    }

    private List<String> getProvinceNames() {
        List<String> names = newNameList();
        for (CityModel city : getCities()) names.add(city.getName());
        return names;
    }

    private List<String> getAmphurNames(int provincePosition) {
        List<String> names = newNameList();
        for (DetailsModel amphur : getAmphurs(provincePosition)) names.add(amphur.getName());
        return names;
    }

    private List<String> getCategoryNames() {
        List<String> names = newNameList();
        for (CategoryModel category : getCategories()) names.add(category.getName());
        return names;
    }

    private List<String> getSubCategoryNames(int categoryPosition) {
        List<String> names = newNameList();
        for (CategoryModel.SubcategoriesBean subcategory : getSubCategories(categoryPosition)) names.add(subcategory.getName());
        return names;
    }

    /**
     * Every name list built here starts with allLabel at index 0.
     */
    private List<String> newNameList() {
        List<String> names = new ArrayList<>();
        names.add(allLabel);
        return names;
    }

    /**
     * The lifecycle hooks do nothing.
     */
    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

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
}
