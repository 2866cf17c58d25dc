/*
 * Fetches a story's details with Retrofit for the configured language and turns the outcome into
 * view calls. loadDetailData first resets the error views and shows loading. An HTTP success
 * passes the body to the view's loadUrl, an error code shows the empty view, and a network failure
 * is logged and shows the error view. A back click closes the view.
 */
package com.telletec.telletec.activity.storytellingdetail;

import android.util.Log;

import com.telletec.telletec.activity.storytellingdetail.model.StorytellingDetailData;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StorytellingDetailPresenterImpl implements IStorytellingDetail.Presenter {
    private IStorytellingDetail.View view;

    public  StorytellingDetailPresenterImpl(IStorytellingDetail.View view){
        this.view=view;
    }
    @Override
    public void loadDetailData(int id) {
        view.clearErrorView();
        view.showLoadingWidget();
        HttpManager.getInstance().getService().loadStoryDetail(ConfigPreferences.getInstance().getLanguage(),id).enqueue(new Callback<StorytellingDetailData>() {
            @Override
            public void onResponse(Call<StorytellingDetailData> call, Response<StorytellingDetailData> response) {
                // isSuccessful means a 2xx code, so a 404, for example, takes the empty-view
                // branch.
                if(response.isSuccessful()){
                    view.hideLoadingWidget();
                    view.loadUrl(response.body());
                }else {
                    view.showEmptyView();
                    view.hideLoadingWidget();
                }
            }

            @Override
            public void onFailure(Call<StorytellingDetailData> call, Throwable t) {
                Log.e("storytellingDetail", t.toString());
                view.showErrorView();
                view.hideLoadingWidget();
            }
        });
    }
    /**
     * The lifecycle hooks are empty even though the activity forwards each one.
     */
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
    public void onBackClick() {
        view.closeDetailActivity();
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
