/*
 * Sends the create-or-update request for a pin as a multipart form, and supplies the form's
 * pickers with names taken from the app model. The activity first hands in the MainAppModel, the
 * pin id, the coordinates and the cover. The set…Data methods turn cities, districts, categories
 * and subcategories into name arrays for the view, and the setSelected… methods store the picked
 * indexes and echo them back to the view. onSaveInformation later resolves those indexes to ids
 * and codes in the same model, so the model and the positions must be set before saving. The
 * server reply arrives on a Retrofit callback, which shows a toast and closes the screen on
 * success.
 */
package com.telletec.telletec.activity.create.pin.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.telletec.telletec.activity.create.pin.model.PinInformationSave;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.CategoryModel;
import com.telletec.telletec.model.CityModel;
import com.telletec.telletec.model.DetailsModel;
import com.telletec.telletec.model.MainAppModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinDetailPresenterImpl implements IPinDetail.Presenter {

    /**
     * Used only as the Context for the toasts shown when the save reply arrives.
     */
    private Activity activity;
    private IPinDetail.View view;
    /**
     * Holds every id and code sent on save. It is null until setAppModel is called, and every list
     * builder and onSaveInformation dereference it.
     */
    private MainAppModel appModel;

    /**
     * The set…Data methods rebuild these name arrays on each call, in model order, so element i
     * names element i of its source list; this is what lets a picked position map back to an id.
     */
    private String[] province;

    private String[] amphur;

    private String[] category;

    private String[] subCategory;

    /**
     * These indexes start at 0. The amphur and subcategory positions index the child list of the
     * currently selected province or category, so a child position only stays meaningful while its
     * parent position is unchanged.
     */
    private int selectedProvincePosition;

    private int selectedAmphurPosition;

    private int selectedCategoryPosition;

    private int selectedSubCategoryPosition;


    /**
     * Sent as text through string concatenation, so 13.75 is sent as "13.75". Both stay 0.0 if
     * setLatLng is never called.
     */
    private double lat;
    private double lng;

    private static String PARAM_TITLE = "name";
    private static String PARAM_DESC = "desc";
    private static String PARAM_LAT = "lat";
    private static String PARAM_LNG = "lng";
    private static String PARAM_CATEGORY = "c";
    private static String PARAM_SUB_CATEGORY = "s";
    private static String PARAM_PROVINCE = "p";
    private static String PARAM_AMPHUR = "m";
    private static String PARAM_TOKEN = "token";
    /**
     * The form field name under which the photo part is sent.
     */
    private static String PARAM_IMAGE = "image";

    /**
     * Stored and handed back to the view only; no request here reads it.
     */
    private String existCover;

    /**
     * Zero, the default, selects the create request in onSaveInformation, and any other value
     * edits the pin with that id.
     */
    private int pinId;

    public PinDetailPresenterImpl(IPinDetail.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public String getExistCover() {
        return existCover;
    }

    /**
     * There are three paths: edit without a new photo, edit with one, and create. Every path sends
     * the same nine text parts. When pinId is 0 the image path is used without a check, so it must
     * be non-null, because new File(null) throws NullPointerException.
     */
    @Override
    public void onSaveInformation(String name, String desc, String image) {
        Call<PinInformationSave> call;
        if (pinId != 0) {
            // With no newly chosen image (null) the pin keeps its cover on the server, so the
            // image part is left out.
            if (image == null) {
                RequestBody requestName = RequestBody.create(MediaType.parse("text/plain"), name);
                RequestBody requestDesc = RequestBody.create(MediaType.parse("text/plain"), desc);
                RequestBody requestLat = RequestBody.create(MediaType.parse("text/plain"), "" + lat);
                RequestBody requestLng = RequestBody.create(MediaType.parse("text/plain"), "" + lng);
                // The category id comes from the selected category, and the subcategory id from
                // that same category's list. The province sends getCode while the amphur sends
                // getId.
                RequestBody requestCategory = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCategory().get(selectedCategoryPosition).getId());
                RequestBody requestSubCategory = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCategory().get(selectedCategoryPosition).getSubcategories().get(selectedSubCategoryPosition).getId());
                RequestBody requestProvince = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCity().get(selectedProvincePosition).getCode());
                RequestBody requestAmphur = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCity().get(selectedProvincePosition).getAmphurs().get(selectedAmphurPosition).getId());
                // Concatenating with "" turns a null token into the text "null" rather than
                // failing here.
                RequestBody requestToken = RequestBody.create(MediaType.parse("text/plain"), "" + User.getTOKEN());
                call = HttpManager.getInstance().getService().saveMyPin(pinId, requestName, requestDesc, requestLat, requestLng, requestCategory, requestSubCategory, requestProvince, requestAmphur, requestToken);
            } else {
                RequestBody requestName = RequestBody.create(MediaType.parse("text/plain"), name);
                RequestBody requestDesc = RequestBody.create(MediaType.parse("text/plain"), desc);
                RequestBody requestLat = RequestBody.create(MediaType.parse("text/plain"), "" + lat);
                RequestBody requestLng = RequestBody.create(MediaType.parse("text/plain"), "" + lng);
                RequestBody requestCategory = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCategory().get(selectedCategoryPosition).getId());
                RequestBody requestSubCategory = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCategory().get(selectedCategoryPosition).getSubcategories().get(selectedSubCategoryPosition).getId());
                RequestBody requestProvince = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCity().get(selectedProvincePosition).getCode());
                RequestBody requestAmphur = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCity().get(selectedProvincePosition).getAmphurs().get(selectedAmphurPosition).getId());
                RequestBody requestToken = RequestBody.create(MediaType.parse("text/plain"), "" + User.getTOKEN());

                // The image argument is treated as a local file path, and its last segment becomes
                // the filename of the uploaded part.
                File file = new File(image);

                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData(PARAM_IMAGE, file.getName(), requestFile);
                call = HttpManager.getInstance().getService().saveMyPin(pinId, requestName, requestDesc, requestLat, requestLng, requestCategory, requestSubCategory, requestProvince, requestAmphur, requestToken, body);
            }
        } else {


            RequestBody requestName = RequestBody.create(MediaType.parse("text/plain"), name);
            RequestBody requestDesc = RequestBody.create(MediaType.parse("text/plain"), desc);
            RequestBody requestLat = RequestBody.create(MediaType.parse("text/plain"), "" + lat);
            RequestBody requestLng = RequestBody.create(MediaType.parse("text/plain"), "" + lng);
            RequestBody requestCategory = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCategory().get(selectedCategoryPosition).getId());
            RequestBody requestSubCategory = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCategory().get(selectedCategoryPosition).getSubcategories().get(selectedSubCategoryPosition).getId());
            RequestBody requestProvince = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCity().get(selectedProvincePosition).getCode());
            RequestBody requestAmphur = RequestBody.create(MediaType.parse("text/plain"), "" + appModel.getCity().get(selectedProvincePosition).getAmphurs().get(selectedAmphurPosition).getId());
            RequestBody requestToken = RequestBody.create(MediaType.parse("text/plain"), "" + User.getTOKEN());

            File file = new File(image);

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData(PARAM_IMAGE, file.getName(), requestFile);
            // The create call takes no pin id, and the server side assigns the new pin.
            call = HttpManager.getInstance().getService().saveMyPin(requestName, requestDesc, requestLat, requestLng, requestCategory, requestSubCategory, requestProvince, requestAmphur, requestToken, body);
        }

        // enqueue runs the request in the background, so this method returns before any result
        // arrives, and the toasts below appear later.
        call.enqueue(new Callback<PinInformationSave>() {
            @Override
            public void onResponse(Call<PinInformationSave> call, Response<PinInformationSave> response) {
                if (response.isSuccessful()) {
                    // An HTTP success can still carry a false success flag, which gets the same
                    // error toast as an HTTP error. The body is dereferenced without a null check.
                    if (response.body().getSuccess()) {
                        // The analytics event fires only on a confirmed success, and it fires for
                        // both creating and editing a pin.
                        GoogleAnalyticManager.CreatePinClicked();
                        Toast.makeText(activity, "SUCCESS", Toast.LENGTH_SHORT).show();
                        view.closeCreatePin();
                    } else {
                        Log.d("Error Buddy:", "Error NoBuddy:");
                        Toast.makeText(activity, "An Error has occured. Please try Again later ", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Log.d("Error Buddy:", "Error Buddy:");
                    Toast.makeText(activity, "An Error has occured. Please try Again later ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PinInformationSave> call, Throwable t) {
                // This covers network failures and reply parsing failures. The screen stays open,
                // so the user can retry.
                Toast.makeText(activity, "An Error has occured. Please try Again later ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSetProvinceData() {
        // The array is sized from the city list, so an empty list sends an empty array to the
        // view.
        province = new String[appModel.getCity().size()];
        for (int i = 0; i < province.length; i++) {
            province[i] = appModel.getCity().get(i).getName();
        }
        view.addProvinceData(province);
    }

    @Override
    public void onSpinnerAmphurClick() {
        view.openAmphurDialog();
    }

    @Override
    public void onSpinnerCategoryClick() {
        view.openCategoryDialog();
    }

    @Override
    public void onSpinnerProvinceClick() {
        view.openProvinceDialog();
    }

    @Override
    public void onSpinnerSubCategoryClick() {
        view.openSubCategoryDialog();
    }

    @Override
    public void openConfirmSaveDialog() {
        view.showConfirmSaveDialog();
    }

    @Override
    public void setAmphurData() {
        // This reads selectedProvincePosition, so call it after setSelectedProvincePosition;
        // otherwise the districts of the province at index 0 are listed.
        amphur = new String[appModel.getCity().get(selectedProvincePosition).getAmphurs().size()];
        for (int i = 0; i < amphur.length; i++) {
            amphur[i] = appModel.getCity().get(selectedProvincePosition).getAmphurs().get(i).getName();
        }
        view.addAmphurData(amphur);
    }

    @Override
    public void setAppModel(MainAppModel appModel) {
        this.appModel = appModel;
    }

    @Override
    public void setCategoryData() {
        category = new String[appModel.getCategory().size()];
        for (int i = 0; i < category.length; i++) {
            category[i] = appModel.getCategory().get(i).getName();
        }
        view.addCategoryData(category);
    }

    @Override
    public void setExistCover(String cover) {
        existCover = cover;
    }

    /**
     * The Double arguments are unboxed, so a null latitude or longitude throws
     * NullPointerException.
     */
    @Override
    public void setLatLng(Double latitude, Double longtitude) {
        this.lat = latitude;
        this.lng = longtitude;
    }

    @Override
    public void setPinId(Integer id) {
        // The Integer is unboxed, so passing null throws NullPointerException, and passing 0 makes
        // the next save create a new pin.
        pinId = id;
    }

    @Override
    public void setSelectedAmphurPosition(int position) {
        // The field is stored before the view is told, so a view callback that reads back through
        // the presenter sees the new value.
        this.selectedAmphurPosition = position;
        view.updateSelectedAmphurPosition(position);
    }

    @Override
    public void setSelectedCategoryPosition(int position) {
        this.selectedCategoryPosition = position;
        view.updateSelectedCategoryPosition(position);
    }

    @Override
    public void setSelectedProvincePosition(int position) {
        this.selectedProvincePosition = position;
        view.updateSelectedProvincePosition(position);
    }

    @Override
    public void setSelectedSubCategoryPosition(int position) {
        this.selectedSubCategoryPosition = position;
        view.updateSelectedSubCategoryPosition(position);
    }

    @Override
    public void setSubCategoryData() {
        // This depends on selectedCategoryPosition in the same way that setAmphurData depends on
        // the province position.
        subCategory = new String[appModel.getCategory().get(selectedCategoryPosition).getSubcategories().size()];
        for (int i = 0; i < subCategory.length; i++) {
            subCategory[i] = appModel.getCategory().get(selectedCategoryPosition).getSubcategories().get(i).getName();
        }
        view.addSubCategoryData(subCategory);
    }

    /**
     * The lifecycle hooks below are intentionally empty, because the presenter keeps no resources
     * that need starting or releasing.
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
