/*
 * Collects a pin's name, description, places, categories and photo, and asks a
 * PinDetailPresenterImpl to save them. The four String arrays are replaced through the add...Data
 * callbacks, and the chosen positions through updateSelected...Position. The activity keeps its
 * own copies of these to show labels, fill choice dialogs and check the form before saving.
 * Picking a province or category rebuilds the dependent amphur or subcategory list and resets its
 * choice. Camera and gallery photos are written to files in the "pins" album so that a file path
 * can be handed over. Saving goes through a confirm dialog, and closeCreatePin ends the screen
 * with RESULT_OK.
 */
package com.telletec.telletec.activity.create.pin.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.create.pin.adapter.ChooseImageAdapter;
import com.telletec.telletec.activity.create.pin.helper.BaseAlbumDirFactory;
import com.telletec.telletec.activity.create.pin.model.ItemListPhoto;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPinData;
import com.telletec.telletec.model.CategoryModel;
import com.telletec.telletec.model.CityModel;
import com.telletec.telletec.model.DetailsModel;
import com.telletec.telletec.model.MainAppModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pin form: name, description, province, amphur, category, subcategory and a photo from the
 * camera or the gallery. "Mode" 0 creates a pin at the "lat"/"lng" extras (doubles); "Mode" 1
 * edits the MyPinData under "Pin". Both need "MainAppModel". Ends with RESULT_OK once the server
 * confirmed the save.
 */
public class PinDetailActivity extends BaseActivity implements IPinDetail.View {

    /**
     * Values of the "Mode" extra. Only MODE_EDIT together with a "Pin" extra edits; any other
     * case, even Mode 1 without a Pin, sets up a new pin.
     */
    public static final int MODE_CREATE = 0;
    public static final int MODE_EDIT = 1;

    /**
     * These request codes tell the camera, gallery and permission replies apart in the result
     * callbacks.
     */
    private static final int REQUEST_CAMERA = 401;
    private static final int REQUEST_GALLERY = 402;
    private static final int REQUEST_CAMERA_PERMISSION = 403;

    /**
     * Album name given to BaseAlbumDirFactory; every photo file this screen makes goes into the
     * directory it returns.
     */
    private static final String ALBUM_NAME = "pins";

    private IPinDetail.Presenter mPresenter;
    private MainAppModel appModel;
    private int mode;

    private Toolbar toolbar;
    private TextView tvTitle;
    private ImageView ivPhoto;
    private TextView tvPhotoHint;
    private EditText etName;
    private EditText etDescription;
    private TextView tvProvince, tvAmphur, tvCategory, tvSubCategory;
    private Button btSave;

    /**
     * The arrays start empty rather than null, so the length checks and itemAt work before any
     * list arrives.
     */
    private String[] provinces = new String[0];
    private String[] amphurs = new String[0];
    private String[] categories = new String[0];
    private String[] subCategories = new String[0];

    /**
     * Copies of the presenter's choices, set only in updateSelected...Position; each is the
     * checked row when its dialog opens.
     */
    private int selectedProvincePosition;
    private int selectedAmphurPosition;
    private int selectedCategoryPosition;
    private int selectedSubCategoryPosition;

    /**
     * Path of the photo chosen here; null while the pin has none or keeps its existing cover.
     */
    private String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_detail);
        mPresenter = new PinDetailPresenterImpl(this, this);

        Bundle extras = getIntent().getExtras();
        // An empty bundle makes the reads below fall back to defaults: null model, create mode,
        // and 0.0 for lat and lng.
        if (extras == null) extras = new Bundle();
        appModel = extras.getParcelable("MainAppModel");
        mode = extras.getInt("Mode", MODE_CREATE);
        // The model is set before initInstance asks for the list data.
        mPresenter.setAppModel(appModel);

        // mode is read before initInstance, which picks the title from it.
        initInflate();
        initInstance();

        // This runs after initInstance, because selectProvince and selectCategory do nothing while
        // their lists are still empty.
        if (mode == MODE_EDIT && extras.containsKey("Pin")) {
            fillFromPin((MyPinData) extras.getParcelable("Pin"));
        } else {
            mPresenter.setPinId(0);
            mPresenter.setLatLng(extras.getDouble("lat"), extras.getDouble("lng"));
            mPresenter.setExistCover(null);
            // A new pin starts on the first province with its first amphur, and the first category
            // with its first subcategory.
            selectProvince(0, 0);
            selectCategory(0, 0);
        }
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

    private void initInflate() {
        toolbar = (Toolbar) findViewById(R.id.pin_detail_toolbar);
        tvTitle = (TextView) findViewById(R.id.pin_detail_title);
        ivPhoto = (ImageView) findViewById(R.id.pin_detail_photo);
        tvPhotoHint = (TextView) findViewById(R.id.pin_detail_photo_hint);
        etName = (EditText) findViewById(R.id.pin_detail_name);
        etDescription = (EditText) findViewById(R.id.pin_detail_description);
        tvProvince = (TextView) findViewById(R.id.pin_detail_province);
        tvAmphur = (TextView) findViewById(R.id.pin_detail_amphur);
        tvCategory = (TextView) findViewById(R.id.pin_detail_category);
        tvSubCategory = (TextView) findViewById(R.id.pin_detail_subcategory);
        btSave = (Button) findViewById(R.id.pin_detail_save);
    }

    private void initInstance() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        tvTitle.setText(mode == MODE_EDIT ? R.string.screen_pin_detail_edit_title : R.string.screen_pin_detail_create_title);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        // Back finishes without setting a result, so the caller receives RESULT_CANCELED and keeps
        // its screen open.
        toolbar.setNavigationOnClickListener(v -> finish());

        // The names of the province and category lists; the dependent lists follow the choice.
        mPresenter.onSetProvinceData();
        mPresenter.setCategoryData();

        // Both the photo and its hint open the same dialog; the hint is hidden once a photo is
        // shown.
        ivPhoto.setOnClickListener(v -> showChoosePhotoDialog());
        tvPhotoHint.setOnClickListener(v -> showChoosePhotoDialog());
        tvProvince.setOnClickListener(v -> mPresenter.onSpinnerProvinceClick());
        tvAmphur.setOnClickListener(v -> mPresenter.onSpinnerAmphurClick());
        tvCategory.setOnClickListener(v -> mPresenter.onSpinnerCategoryClick());
        tvSubCategory.setOnClickListener(v -> mPresenter.onSpinnerSubCategoryClick());
        btSave.setOnClickListener(v -> onSaveClick());
    }

    /**
     * Puts the pin's values in the form. Its province is matched by city code, its amphur,
     * category and subcategory by id; one not found falls back to the first entry.
     */
    private void fillFromPin(MyPinData pin) {
        mPresenter.setPinId(pin.getId());
        mPresenter.setLatLng(parseDouble(pin.getLat()), parseDouble(pin.getLng()));
        String cover = pin.getCover();
        // An empty cover string counts as no cover, so the user must choose a photo before saving.
        mPresenter.setExistCover(cover != null && !cover.isEmpty() ? cover : null);
        etName.setText(pin.getName());
        etDescription.setText(pin.getOverview());

        // The positions stay 0 when nothing matches.
        int provincePosition = 0;
        int amphurPosition = 0;
        List<CityModel> cities = appModel != null && appModel.getCity() != null ? appModel.getCity() : new ArrayList<CityModel>();
        for (int i = 0; i < cities.size(); i++) {
            // Example: if the pin's p is 10 and the city codes are [5, 10, 12], provincePosition
            // becomes 1. Amphurs are searched only inside the matching province, and if several
            // entries match, the last one wins.
            if (pin.getP() != null && cities.get(i).getCode() == pin.getP().intValue()) {
                provincePosition = i;
                List<DetailsModel> cityAmphurs = cities.get(i).getAmphurs();
                for (int j = 0; cityAmphurs != null && j < cityAmphurs.size(); j++) {
                    if (pin.getM() != null && cityAmphurs.get(j).getId() == pin.getM().intValue()) amphurPosition = j;
                }
            }
        }
        // Both positions must be known here, because selectProvince rebuilds the amphur list
        // before it applies the amphur position.
        selectProvince(provincePosition, amphurPosition);

        int categoryPosition = 0;
        int subCategoryPosition = 0;
        List<CategoryModel> categoryList = appModel != null && appModel.getCategory() != null ? appModel.getCategory() : new ArrayList<CategoryModel>();
        for (int i = 0; i < categoryList.size(); i++) {
            if (pin.getC() != null && categoryList.get(i).getId() == pin.getC().intValue()) {
                categoryPosition = i;
                List<CategoryModel.SubcategoriesBean> subs = categoryList.get(i).getSubcategories();
                for (int j = 0; subs != null && j < subs.size(); j++) {
                    if (pin.getS() != null && subs.get(j).getId() == pin.getS().intValue()) subCategoryPosition = j;
                }
            }
        }
        selectCategory(categoryPosition, subCategoryPosition);

        // A kept cover is shown by loading the stored value with Glide; no file is made for it.
        if (mPresenter.getExistCover() != null) {
            tvPhotoHint.setVisibility(View.GONE);
            Glide.with(this).load(mPresenter.getExistCover()).centerCrop().into(ivPhoto);
        }
    }

    /**
     * A missing or malformed coordinate becomes 0.0 instead of throwing, e.g. null or "abc" gives
     * 0.0.
     */
    private Double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0.0;
        }
    }

    /**
     * The amphur list depends on the province, so it is rebuilt and its choice set again.
     */
    private void selectProvince(int provincePosition, int amphurPosition) {
        // Does nothing while the province list is empty, e.g. when the model has no cities.
        if (provinces.length == 0) return;
        mPresenter.setSelectedProvincePosition(provincePosition);
        // Order matters: set the province, rebuild the amphur list for it, then apply the amphur
        // position, which indexes that new list.
        mPresenter.setAmphurData();
        mPresenter.setSelectedAmphurPosition(amphurPosition);
    }

    private void selectCategory(int categoryPosition, int subCategoryPosition) {
        // Same order as selectProvince: category first, then its subcategory list, then the
        // subcategory position.
        if (categories.length == 0) return;
        mPresenter.setSelectedCategoryPosition(categoryPosition);
        mPresenter.setSubCategoryData();
        mPresenter.setSelectedSubCategoryPosition(subCategoryPosition);
    }

    private void onSaveClick() {
        // A photo is either a file chosen here or the cover the pin already has.
        boolean hasPhoto = imagePath != null || mPresenter.getExistCover() != null;
        // An empty amphur or subcategory list means no valid choice exists, so the save is refused
        // along with a blank name or no photo.
        if (etName.getText().toString().trim().isEmpty() || !hasPhoto
                || amphurs.length == 0 || subCategories.length == 0) {
            Toast.makeText(this, R.string.screen_pin_detail_fill_required, Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.openConfirmSaveDialog();
    }

    /* Photo */

    private void showChoosePhotoDialog() {
        // The rows are camera at 0, a separator at 1 and gallery at 2; the click handler below
        // relies on these indexes.
        final ArrayList<ItemListPhoto> items = new ArrayList<>();
        items.add(new ItemListPhoto(getString(R.string.screen_pin_detail_photo_camera), android.R.drawable.ic_menu_camera, ItemListPhoto.TYPE_ITEM));
        items.add(new ItemListPhoto("", 0, ItemListPhoto.TYPE_SEPARATOR));
        items.add(new ItemListPhoto(getString(R.string.screen_pin_detail_photo_gallery), android.R.drawable.ic_menu_gallery, ItemListPhoto.TYPE_ITEM));
        new AlertDialog.Builder(this)
                .setTitle(R.string.screen_pin_detail_photo)
                .setAdapter(new ChooseImageAdapter(this, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Tapping the separator (which 1) only closes the dialog.
                        if (which == 0) {
                            takePhoto();
                        } else if (which == 2) {
                            pickPhoto();
                        }
                    }
                })
                .show();
    }

    private void takePhoto() {
        // Without permission, the request is made and this call ends; a grant comes back through
        // onRequestPermissionsResult, which calls takePhoto again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles the capture intent, a toast is shown instead of starting an activity
        // that does not exist.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Toast.makeText(this, R.string.screen_pin_detail_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The chooser lets the user pick a gallery app; its reply arrives under REQUEST_GALLERY.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.screen_pin_detail_photo_gallery)), REQUEST_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // grantResults can be empty if the request was interrupted, and that case counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Toast.makeText(this, R.string.screen_pin_detail_camera_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or missing data nothing changes, and any earlier photo stays.
        if (resultCode != RESULT_OK || data == null) return;
        File photo = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without an output file the camera returns its picture in the "data" extra.
            Object bitmap = data.getExtras().get("data");
            if (bitmap instanceof Bitmap) photo = saveBitmap((Bitmap) bitmap);
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            photo = copyToAlbum(data.getData());
        }
        if (photo != null) {
            setPhoto(photo);
        } else if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) {
            Toast.makeText(this, R.string.screen_pin_detail_photo_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private File newPhotoFile() {
        File album = new BaseAlbumDirFactory().getAlbumStorageDir(this, ALBUM_NAME);
        // Files are named "pin_" plus the current time in milliseconds, so photos made at
        // different moments do not overwrite each other.
        return new File(album, "pin_" + System.currentTimeMillis() + ".jpg");
    }

    private File saveBitmap(Bitmap bitmap) {
        File file = newPhotoFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // Saved as JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The save request reads the photo from a file, so a picked picture is copied into the album.
     */
    private File copyToAlbum(Uri uri) {
        File file = newPhotoFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null, which is treated as a failed copy.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * A new photo replaces the existing cover, so an edit sends it.
     */
    private void setPhoto(File photo) {
        imagePath = photo.getAbsolutePath();
        // imagePath is set just above, so the photo check in onSaveClick still passes after the
        // cover is cleared.
        mPresenter.setExistCover(null);
        tvPhotoHint.setVisibility(View.GONE);
        Glide.with(this).load(photo).centerCrop().into(ivPhoto);
    }

    /* View */

    @Override
    public void addProvinceData(String[] province) {
        // Stored for the dialogs, the labels and the save check.
        provinces = province;
    }

    @Override
    public void addAmphurData(String[] amphur) {
        amphurs = amphur;
    }

    @Override
    public void addCategoryData(String[] category) {
        categories = category;
    }

    @Override
    public void addSubCategoryData(String[] subCategory) {
        subCategories = subCategory;
    }

    @Override
    public void openProvinceDialog() {
        // Picking a province resets the amphur choice to the first entry of the new list.
        showChoiceDialog(R.string.screen_pin_detail_province, provinces, selectedProvincePosition, which -> selectProvince(which, 0));
    }

    @Override
    public void openAmphurDialog() {
        // The amphur label changes only when updateSelectedAmphurPosition is called, not directly
        // here.
        showChoiceDialog(R.string.screen_pin_detail_amphur, amphurs, selectedAmphurPosition, which -> mPresenter.setSelectedAmphurPosition(which));
    }

    @Override
    public void openCategoryDialog() {
        showChoiceDialog(R.string.screen_pin_detail_category, categories, selectedCategoryPosition, which -> selectCategory(which, 0));
    }

    @Override
    public void openSubCategoryDialog() {
        showChoiceDialog(R.string.screen_pin_detail_subcategory, subCategories, selectedSubCategoryPosition, which -> mPresenter.setSelectedSubCategoryPosition(which));
    }

    private void showChoiceDialog(int titleRes, String[] items, int selected, final OnChoice onChoice) {
        // With an empty list, no dialog opens.
        if (items.length == 0) return;
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog closes before the choice is applied, so each pick is reported
                        // once.
                        onChoice.onChoice(which);
                    }
                })
                .show();
    }

    private interface OnChoice {
        void onChoice(int which);
    }

    private String itemAt(String[] items, int position) {
        // An index out of range gives an empty label, e.g. position 3 with 2 items gives "".
        return position >= 0 && position < items.length ? items[position] : "";
    }

    @Override
    public void updateSelectedProvincePosition(int position) {
        // The position is kept even when out of range, and the next dialog uses it as its checked
        // row.
        selectedProvincePosition = position;
        tvProvince.setText(itemAt(provinces, position));
    }

    @Override
    public void updateSelectedAmphurPosition(int position) {
        selectedAmphurPosition = position;
        tvAmphur.setText(itemAt(amphurs, position));
    }

    @Override
    public void updateSelectedCategoryPosition(int position) {
        selectedCategoryPosition = position;
        tvCategory.setText(itemAt(categories, position));
    }

    @Override
    public void updateSelectedSubCategoryPosition(int position) {
        selectedSubCategoryPosition = position;
        tvSubCategory.setText(itemAt(subCategories, position));
    }

    @Override
    public void showConfirmSaveDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.screen_pin_detail_confirm_save)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Name and description are trimmed; imagePath is null when the pin keeps
                        // its cover, and in that case it is not read.
                        mPresenter.onSaveInformation(etName.getText().toString().trim(),
                                etDescription.getText().toString().trim(), imagePath);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void closeCreatePin() {
        // CreatePinActivity receives this RESULT_OK under its form request code and then finishes
        // too.
        setResult(RESULT_OK);
        finish();
    }
}
