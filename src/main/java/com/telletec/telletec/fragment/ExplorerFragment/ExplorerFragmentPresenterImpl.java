/*
 * Drives the explore screen. It turns app bar scroll offsets into the search item's enabled state
 * and opacity, builds province names from the app model, and fetches the recommendation list and
 * the story feed with Retrofit for the selected province. Both requests send the same query
 * fields, and provinceId only changes through setSelectedProvincePosition, so that call must come
 * before loading. Results and failures go back through the view, which shows the data or the error
 * view and hides the loading widget.
 */
package com.telletec.telletec.fragment.ExplorerFragment;

import android.app.Activity;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExplorerFragmentPresenterImpl implements IExplorerFragment.Presenter{

  private IExplorerFragment.View view;
  /**
   * Previous verticalOffset; it starts at 0, so a first callback with the bar expanded (offset 0)
   * changes nothing.
   */
  private int lastOffset;
  private Activity activity;
  private String[] province;
  private MainAppModel mainAppModel;
  /**
   * Request parameters. This class only changes provinceId, so each request asks for 10 items from
   * offset 0, with categoryId, subCategoryId and amphurId at 0 and empty sort and queryString.
   */
  int taken = 10;
  int offset = 0;
  int categoryId = 0;
  int subCategoryId = 0;
  int provinceId = 0;
  int amphurId = 0 ;
  String sort = "";
  String queryString = "";
  private String provinceName;
  private int selectedProvincePosition;

  public ExplorerFragmentPresenterImpl(IExplorerFragment.View view, MainAppModel appModel, Activity activity){
    this.view = view;
    mainAppModel = appModel;
    this.activity = activity;
  }

  @Override public void onToolbarSearchClicked() {
    view.openSearchUI();
  }

  @Override public void onSpinnerClick() {
    view.openProvinceDialog();
  }

  @Override public void viewOnCreate() {

  }

  @Override public void viewOnCreateView() {


  }

  @Override public void viewOnStart() {

  }

  @Override public void viewOnResume() {

  }

  @Override public void viewOnPause() {

  }

  @Override public void viewOnStop() {

  }

  @Override public void viewOnDestroy() {

  }

  /**
   * verticalOffset is the AppBarLayout offset: 0 when expanded, negative when collapsing. total is
   * not used.
   */
  @Override public void onSearchBarCollapsing(int verticalOffset, int total) {

    int absoluteOffset = Math.abs(verticalOffset);
    if(absoluteOffset>=0){
      view.setAppBarDropShadow();
    }
    // Only react when the offset actually changed
    if(verticalOffset !=lastOffset){
      // A partly collapsed bar, or one collapsed exactly to the measured height, enables the
      // search item; an offset of 0 (expanded) or one beyond that height disables it.
      if(absoluteOffset>0 && absoluteOffset<view.getAppBarHeight()){
        view.setSearchEnable();
      }else{
        if(absoluteOffset == view.getAppBarHeight()){
          view.setSearchEnable();
        }else{
          view.setSearchDisable();
          view.setAppBarDropShadow();
        }
        view.setAppBarDropShadow();
      }

      // Alpha grows with the distance scrolled relative to the search view height and is capped at
      // 255. With a 100 px search view, offset -50 gives 127, and -300 gives 765, clamped to 255.
      int x = absoluteOffset*255/view.getSearchViewHeight();
      int alpha = x<=255?x:255;
      view.setSearchAlpha(alpha);
    }
    lastOffset = verticalOffset;

  }

  @Override public void onSetProvinceData() {
    // With an empty city list nothing is sent to the view, so the view's province array stays
    // unset.
    if(mainAppModel.getCity().size() > 0) {
      province = new String[mainAppModel.getCity().size()];
      for (int j = 0; j < province.length; j++) {
        province[j] = mainAppModel.getCity().get(j).getName();
      }
      view.addProvinceData(province);
    }
  }

  @Override public void loadInformationData() {
    // When offline, no request is made; the error view is shown and the loading widget is hidden.
    if(NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
      view.hideErrorView();
      view.showLoadingWidget();
      HttpManager.getInstance()
          .getService()
          .loadInformation(ConfigPreferences.getInstance().getLanguage(), queryString, provinceId,
              taken, offset, categoryId, subCategoryId, sort, amphurId)
          .enqueue(new Callback<Recommend>() {
            // A success hands the body to the view; a non-2xx status or a network failure shows
            // the error view instead. The loading widget is hidden in every case. Both loads share
            // one widget, so whichever answer arrives first hides it.
            @Override public void onResponse(Call<Recommend> call, Response<Recommend> response) {
                if(response.isSuccessful()){
                  view.addDataInformation(response.body());
                }else{
                  //error
                  view.showErrorView();
                }
              view.hideLoadingWidget();
            }
            @Override public void onFailure(Call<Recommend> call, Throwable t) {
              //error
              view.showErrorView();

              view.hideLoadingWidget();
            }
          });
    }else{
      view.showErrorView();
      view.hideLoadingWidget();
    }

  }

  /**
   * Same flow as loadInformationData, but it calls loadStory and delivers a StoryTellingFeed to
   * addDataStory.
   */
  @Override public void loadFeedData() {
    if(NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
      view.hideErrorView();
      view.showLoadingWidget();
      HttpManager.getInstance()
          .getService()
          .loadStory(ConfigPreferences.getInstance().getLanguage(), queryString, provinceId,
              taken, offset, categoryId, subCategoryId, sort, amphurId)
          .enqueue(new Callback<StoryTellingFeed>() {
            @Override
            public void onFailure(Call<StoryTellingFeed> call, Throwable t) {
              view.showErrorView();
              view.hideLoadingWidget();
            }
            @Override
            public void onResponse(Call<StoryTellingFeed> call, Response<StoryTellingFeed> response) {
              if(response.isSuccessful()){
                view.addDataStory(response.body());
              }else{
                //error
                view.showErrorView();
              }
              view.hideLoadingWidget();
            }
          });
    }else{
      //error
      view.showErrorView();
      view.hideLoadingWidget();
    }


  }

  /**
   * The index must be valid for the city list; that city's code becomes provinceId for the next
   * requests.
   */
  @Override public void setSelectedProvincePosition(int selectedProvincePosition) {
    this.selectedProvincePosition = selectedProvincePosition;
    provinceId = mainAppModel.getCity().get(selectedProvincePosition).getCode();
  }

  @Override public void setProvinceName(String provinceName) {
    this.provinceName = provinceName;
  }

  @Override public int getSelectedProvincePosition() {
    return selectedProvincePosition;
  }
}
