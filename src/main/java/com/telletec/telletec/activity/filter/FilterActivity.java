/*
 * Shows the province, amphur, category and subcategory choosers as spinners and leaves every
 * decision to the IFilter presenter. onCreate creates the presenter, finds the views and then
 * calls initInstance. initInstance gives the presenter the model and the starting positions, and
 * the presenter fills all four spinners through the set…Items methods before any listener is
 * attached. After that, each spinner reports its selection to the presenter, which may refill the
 * dependent spinner. Apply ends the screen through closeWithResult, and back or the toolbar close
 * ends it through closeActivity. Each lifecycle callback is passed on to the presenter.
 */
package com.telletec.telletec.activity.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.telletec.telletec.R;
import com.telletec.telletec.base.BaseActivity;

import java.util.List;

/**
 * Filter screen. Reads "MainAppModel", the four 1-based positions SelectedProvincePosition,
 * SelectedAmphurPosition, SelectedCategoryPosition and SelectedSubCategoryPosition (0 = all) and
 * the booleans ProvinceLayout, AmphurLayout, CategoryLayout and SubCategoryLayout that say which
 * choosers to show. Apply returns RESULT_OK with the four positions under the same keys; back
 * returns RESULT_CANCELED.
 */
public class FilterActivity extends BaseActivity implements IFilter.View {

    private IFilter.Presenter mPresenter;

    private Toolbar toolbar;
    private LinearLayout provinceLayout, amphurLayout, categoryLayout, subCategoryLayout;
    private Spinner spProvince, spAmphur, spCategory, spSubCategory;
    private Button btReset, btApply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // The presenter gets the "all" label when it is built because it puts that label first in
        // every list it creates.
        mPresenter = new FilterPresenterImpl(this, getString(R.string.screen_filter_all));
        // initInflate must run first because initInstance uses the views it finds.
        initInflate();
        initInstance();
        mPresenter.viewOnCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.viewOnStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.viewOnStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the presenter, like the toolbar close, so both exits end in
        // closeActivity.
        mPresenter.onBackClick();
    }

    private void initInflate() {
        toolbar = (Toolbar) findViewById(R.id.filter_toolbar);
        provinceLayout = (LinearLayout) findViewById(R.id.filter_province_layout);
        amphurLayout = (LinearLayout) findViewById(R.id.filter_amphur_layout);
        categoryLayout = (LinearLayout) findViewById(R.id.filter_category_layout);
        subCategoryLayout = (LinearLayout) findViewById(R.id.filter_subcategory_layout);
        spProvince = (Spinner) findViewById(R.id.filter_province_spinner);
        spAmphur = (Spinner) findViewById(R.id.filter_amphur_spinner);
        spCategory = (Spinner) findViewById(R.id.filter_category_spinner);
        spSubCategory = (Spinner) findViewById(R.id.filter_subcategory_spinner);
        btReset = (Button) findViewById(R.id.filter_reset_button);
        btApply = (Button) findViewById(R.id.filter_apply_button);
    }

    private void initInstance() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(v -> mPresenter.onBackClick());

        Bundle extras = getIntent().getExtras();
        // An Intent without extras gets an empty Bundle. All choosers are then shown, the model is
        // null and every position starts at 0.
        if (extras == null) extras = new Bundle();

        // A chooser is shown unless its flag is passed as false. A hidden chooser still gets its
        // list and position, and its position is still returned on Apply.
        provinceLayout.setVisibility(extras.getBoolean("ProvinceLayout", true) ? View.VISIBLE : View.GONE);
        amphurLayout.setVisibility(extras.getBoolean("AmphurLayout", true) ? View.VISIBLE : View.GONE);
        categoryLayout.setVisibility(extras.getBoolean("CategoryLayout", true) ? View.VISIBLE : View.GONE);
        subCategoryLayout.setVisibility(extras.getBoolean("SubCategoryLayout", true) ? View.VISIBLE : View.GONE);

        // The model must be set before the positions, because setSelectedPositions checks each
        // position against the model's lists.
        mPresenter.setAppModel(extras.getParcelable("MainAppModel"));
        mPresenter.setSelectedPositions(
                extras.getInt("SelectedProvincePosition", 0),
                extras.getInt("SelectedAmphurPosition", 0),
                extras.getInt("SelectedCategoryPosition", 0),
                extras.getInt("SelectedSubCategoryPosition", 0));

        // A spinner can fire onItemSelected for its current item after layout without any touch.
        // The presenter ignores a province or category report that equals the position it already
        // holds.
        spProvince.setOnItemSelectedListener(new SimpleItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onProvinceSelected(position);
            }
        });
        spAmphur.setOnItemSelectedListener(new SimpleItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onAmphurSelected(position);
            }
        });
        spCategory.setOnItemSelectedListener(new SimpleItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onCategorySelected(position);
            }
        });
        spSubCategory.setOnItemSelectedListener(new SimpleItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onSubCategorySelected(position);
            }
        });

        btReset.setOnClickListener(v -> mPresenter.onResetClick());
        btApply.setOnClickListener(v -> mPresenter.onApplyClick());
    }

    /**
     * Each call installs a new adapter, which replaces the previous list. Passing false to
     * setSelection jumps straight to the position without animation. selectedPosition must lie
     * within items, and the presenter keeps it there.
     */
    private void setSpinnerItems(Spinner spinner, List<String> items, int selectedPosition) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selectedPosition, false);
    }

    @Override
    public void setProvinceItems(List<String> items, int selectedPosition) {
        setSpinnerItems(spProvince, items, selectedPosition);
    }

    @Override
    public void setAmphurItems(List<String> items, int selectedPosition) {
        setSpinnerItems(spAmphur, items, selectedPosition);
        // Amphurs can only be chosen within a province.
        spAmphur.setEnabled(items.size() > 1);
    }

    @Override
    public void setCategoryItems(List<String> items, int selectedPosition) {
        setSpinnerItems(spCategory, items, selectedPosition);
    }

    @Override
    public void setSubCategoryItems(List<String> items, int selectedPosition) {
        setSpinnerItems(spSubCategory, items, selectedPosition);
        // As with the amphur spinner, a list holding only the "all" entry leaves nothing to pick,
        // so the spinner stays disabled until a category is chosen.
        spSubCategory.setEnabled(items.size() > 1);
    }

    @Override
    public void closeWithResult(int provincePosition, int amphurPosition, int categoryPosition, int subCategoryPosition) {
        // The result uses the same extra keys this screen reads, so a caller can pass the result
        // back in to restore the same choice.
        Intent data = new Intent();
        data.putExtra("SelectedProvincePosition", provincePosition);
        data.putExtra("SelectedAmphurPosition", amphurPosition);
        data.putExtra("SelectedCategoryPosition", categoryPosition);
        data.putExtra("SelectedSubCategoryPosition", subCategoryPosition);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void closeActivity() {
        // The cancel result carries no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Lets each spinner listener override only onItemSelected. Nothing-selected events are
     * ignored.
     */
    private abstract static class SimpleItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
