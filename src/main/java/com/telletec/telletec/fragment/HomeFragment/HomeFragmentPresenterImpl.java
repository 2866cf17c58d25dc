/*
 * Presenter for the home screen. Each load method checks connectivity, hides the shared error
 * view, reads the saved language code and starts an asynchronous Retrofit request. A successful
 * body goes to the matching add method on the view, while an HTTP error or network failure shows
 * the error view. The four loads run independently, so they can finish in any order, and one
 * failure shows the error view even when the others succeed. onSearchBarCollapsing turns app bar
 * scroll offsets into the search bar's enabled state and alpha, and keeps the previous offset
 * between calls.
 */
package com.telletec.telletec.fragment.HomeFragment;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragmentPresenterImpl implements IHomeFragment.Presenter {
    private IHomeFragment.View view;
    private Activity activity;
    /**
     * Offset from the previous onSearchBarCollapsing call. It starts at 0, so a first call at
     * offset 0 only sets the drop shadow and skips the enable and alpha updates.
     */
    private int lastOffset;
    /**
     * Page size and start offset sent to the event, promotion and top-information endpoints.
     * Nothing in this class changes them, so every call asks for the first 10 items.
     */
    private int take = 10;
    private int offset = 0;
    public HomeFragmentPresenterImpl(IHomeFragment.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void loadEventData() {
        // Without connectivity no request is made and the error view is shown at once.
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {

            // Hidden before the request so a retry clears an earlier error; the callbacks show it
            // again if this request fails.
            view.hideErrorView();

            String languageCode = ConfigPreferences.getInstance().getLanguage();
            HttpManager.getInstance().getService().loadEvent(languageCode,take,offset)
                    .enqueue(new Callback<EventList>() {
                        @Override
                        public void onResponse(@NonNull Call<EventList> call, @NonNull Response<EventList> response) {

                            // isSuccessful covers 2xx status codes; any other status is handled
                            // the same way as a network failure.
                            if (response.isSuccessful()) {
                                view.addEventData(response.body());
                            } else {
                                view.showErrorView();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<EventList> call, @NonNull Throwable t) {
                            // Reached on transport errors such as timeouts, and when the response
                            // body cannot be converted.
                            view.showErrorView();
                        }
                    });

        } else {
            view.showErrorView();
        }

    }

    @Override
    public void loadPromotionData() {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {

            view.hideErrorView();

            String languageCode = ConfigPreferences.getInstance().getLanguage();
            HttpManager.getInstance().getService().loadPromotion(languageCode,take,offset)
                    .enqueue(new Callback<PromotionList>() {
                        @Override
                        public void onResponse(@NonNull Call<PromotionList> call, @NonNull Response<PromotionList> response) {

                            if (response.isSuccessful()) {
                                view.addPromotionData(response.body());
                            } else {
                                view.showErrorView();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<PromotionList> call, @NonNull Throwable t) {
                            view.showErrorView();
                        }
                    });

        } else {
            view.showErrorView();
        }
    }

    @Override
    public void loadTopInfoData() {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {

            view.hideErrorView();

            String languageCode = ConfigPreferences.getInstance().getLanguage();

            HttpManager.getInstance().getService().loadTopInformation(languageCode,take,offset)
                    .enqueue(new Callback<Recommend>() {
                        @Override
                        public void onResponse(@NonNull Call<Recommend> call, @NonNull Response<Recommend> response) {

                            if (response.isSuccessful()) {
                                view.addTopInfoData(response.body());
                            } else {
                                view.showErrorView();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<Recommend> call, @NonNull Throwable t) {
                            view.showErrorView();
                        }
                    });

        } else {
            view.showErrorView();
        }

    }

    @Override
    public void loadTopStoryData() {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {

            view.hideErrorView();

            String languageCode = ConfigPreferences.getInstance().getLanguage();

            // Unlike the other loads, the top-story endpoint takes only the language code, with no
            // take or offset.
            HttpManager.getInstance().getService().loadTopStory1(languageCode)
                    .enqueue(new Callback<StoryTellingFeed>() {
                        @Override
                        public void onResponse(@NonNull Call<StoryTellingFeed> call, @NonNull Response<StoryTellingFeed> response) {

                            if (response.isSuccessful()) {
                                view.addTopStoryData(response.body());
                            } else {
                                view.showErrorView();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StoryTellingFeed> call, @NonNull Throwable t) {
                            view.showErrorView();
                        }
                    });

        } else {
            view.showErrorView();
        }

    }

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
    public void viewOnStop() {

    }

    @Override
    public void onMapClicked() {
        view.mapClicked();
    }

    @Override
    public void onSearchBarCollapsing(int currentOffset,int totalScrollRange) {
        final  float alphaMax = 255;

        if (Math.abs(currentOffset) >= 0) {
            view.setAppBarDropShadow();
        }
        // Repeated calls with an unchanged offset skip the enable and alpha updates; lastOffset is
        // still overwritten at the end.
        if (currentOffset != lastOffset) {
            // A partly collapsed bar (0 < |offset| < app bar height) and a fully collapsed one
            // (|offset| equal to the height) both enable search. An offset of 0, or one beyond the
            // height, disables it.
            if (Math.abs(currentOffset) > 0 && Math.abs(currentOffset) < view.getAppBarHeight()) {
                view.setSearchEnable();
            } else {
                if (Math.abs(currentOffset) == view.getAppBarHeight()) {
                    view.setSearchEnable();
                } else {
                    view.setSearchDisable();
                    view.setAppBarDropShadow();
                }
                view.setAppBarDropShadow();
            }

            // Scale the scroll offset to an alpha value, capped at 255
            int divideValue = Math.abs(currentOffset) * 255 / view.getSearchViewHeight();
            // The search view height must be non-zero, or the division above throws
            // ArithmeticException. Example: offset -60 with height 120 gives 60*255/120 = 127, and
            // offset -300 gives 637, which is capped to 255.
            int alpha = divideValue <= 255 ? divideValue : (int)alphaMax;

            view.setSearchAlpha(alpha);
        }

        // Stored after every call, even an unchanged one, so the next call compares against this
        // offset.
        lastOffset = currentOffset;
    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void onToolbarSearchClicked() {
        // Opening search is delegated straight to the view; the presenter keeps no state for it.
        view.openSearchUI();
    }
}
