package com.telletec.telletec.base;

/**
 * Lifecycle hooks every presenter receives from its view (activity, fragment or adapter). A view
 * calls the ones matching its own lifecycle; fragments call viewOnCreateView after inflating.
 */
public interface BasePresenter {

    void viewOnCreate();

    void viewOnCreateView();

    void viewOnStart();

    void viewOnResume();

    void viewOnPause();

    void viewOnStop();

    void viewOnDestroy();
}
