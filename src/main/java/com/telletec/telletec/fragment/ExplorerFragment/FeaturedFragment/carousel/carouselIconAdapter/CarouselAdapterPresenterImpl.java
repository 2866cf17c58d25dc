/*
 * Gives the category carousel its row count and icon URLs, both read from the shared
 * MainAppModel's category list. The lifecycle hooks do nothing here.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselIconAdapter;

import com.telletec.telletec.model.MainAppModel;

public class CarouselAdapterPresenterImpl implements ICarouselAdapter.Presenter {

    ICarouselAdapter.View view;
    MainAppModel appModel;

    public CarouselAdapterPresenterImpl(ICarouselAdapter.View view, MainAppModel appModel) {
        this.view = view;
        this.appModel = appModel;
    }

    @Override
    public int getCount() {
        // A null model gives a count of 0, so a RecyclerView sized by this count never asks
        // getIcon for any row.
        return appModel == null ? 0 : appModel.getCategory().size();
    }

    @Override
    public String getIcon(int position) {
        // Position must lie in 0..getCount()-1; it indexes the category list directly and returns
        // that category's foreground image URL.
        return appModel.getCategory().get(position).getForeground();
    }

    @Override
    public void viewOnCreate() {
    }

    @Override
    public void viewOnCreateView() {
    }

    @Override
    public void viewOnDestroy() {
    }

    @Override
    public void viewOnPause() {
    }

    @Override
    public void viewOnResume() {
    }

    @Override
    public void viewOnStart() {
    }

    @Override
    public void viewOnStop() {
    }
}
