/*
 * Declares a featured-screen presenter contract that adds nothing beyond BasePresenter.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment;

import com.telletec.telletec.base.BasePresenter;

public interface IFeaturedFragment {
    interface Presenter extends BasePresenter {

    }
}
