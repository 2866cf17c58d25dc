/*
 * Feeds a two-page ViewPager of search results. Page count, titles and items are asked of a
 * presenter, which calls back into this adapter to build the fragments. Search inputs set through
 * prepareData are read each time a page is built, so they must be set before the pager asks for
 * pages. Each fragment gets a snapshot of those inputs in its arguments.
 */
package com.telletec.telletec.activity.search.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.telletec.telletec.activity.search.fragment.InformationFragment.InformationFragment;
import com.telletec.telletec.activity.search.fragment.StoryTellingFragment.StoryTellingFragment;
import com.telletec.telletec.model.MainAppModel;

public class SearchTabAdapter extends FragmentStatePagerAdapter implements ISearchTabAdapter.View {

    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    ISearchTabAdapter.Presenter mPresenter;
    private Context context;
    private MainAppModel mainAppModel;
    private int selectedProvincePosition;
    private String searchKeyWord;
    private int selectedCategoryPosition;

    public SearchTabAdapter(FragmentManager fm, Context context, MainAppModel mainAppModel) {
        super(fm);
        this.context = context;
        this.mainAppModel = mainAppModel;
        mPresenter = new SearchTabAdapterPresenterImpl(this);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return mPresenter.getPageCount();
    }

    @Override
    public Fragment getItem(int position) {
        return mPresenter.onGetItem(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Position 0 builds the information page and 1 the story-telling page. Any other position
     * yields null, but the pager only asks for positions below the presenter's count of two.
     */
    @Override
    public Fragment getPageFragment(int position) {
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = InformationFragment.newInstance(mainAppModel, selectedProvincePosition, searchKeyWord, selectedCategoryPosition);
                break;
            case 1:
                fragment = StoryTellingFragment.newInstance(mainAppModel, selectedProvincePosition, searchKeyWord, selectedCategoryPosition);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPresenter.getPageTitle(position);
    }

    /**
     * Only stores the values; pages already created keep their old arguments until the pager
     * rebuilds them.
     */
    public void prepareData(int selectedProvincePosition, String searchKeyWord, int selectedCategoryPosition) {
        this.selectedProvincePosition = selectedProvincePosition;
        this.searchKeyWord = searchKeyWord;
        this.selectedCategoryPosition = selectedCategoryPosition;
    }
}
