/*
 * Contract pairing the carousel adapter with a presenter that supplies its count and icon URLs.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselIconAdapter;

import com.telletec.telletec.base.BasePresenter;

public interface ICarouselAdapter {
    interface View {

    }

    interface Presenter extends BasePresenter {
        int getCount();

        String getIcon(int position);

    }
}
