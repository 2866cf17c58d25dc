/*
 * Displays the signed-in user's trips in a RecyclerView, with a single placeholder row when the
 * list is empty. addData stores the MyTrips list and redraws. getItemCount and getItemViewType
 * then choose between that one empty-state row and one row per trip. Each trip row shows the cover
 * image cut to a circle, the name, the place count and the address. Tapping the row opens
 * TripDetailActivity. The row's overflow menu sends edit to the presenter, sends delete to the
 * HTTP service and then removes the row locally, and sends export to a Volley image download that
 * CapturePhotoUtils saves. Binding, listeners and network callbacks all read the shared data
 * field, indexing its list by adapter position.
 */
package com.telletec.telletec.fragment.ProfileFragment.adapter.mytrip.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.bumptech.glide.Glide;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.TripDetailActivity;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.fragment.ProfileFragment.adapter.mytrip.IMyTripFragment;
import com.telletec.telletec.fragment.ProfileFragment.model.Success;
import com.telletec.telletec.fragment.ProfileFragment.model.mytrip.MyTripData;
import com.telletec.telletec.fragment.ProfileFragment.model.mytrip.MyTrips;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.CapturePhotoUtils;
import com.telletec.telletec.util.OverflowMenuUtils;
import com.telletec.telletec.util.VolleyManager;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.CustomTypefaceSpan;
import com.telletec.telletec.widget.EmptyStateView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTripsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * EMPTY_STATE applies only when a list was supplied but holds no trips.
     */
    private static final int EMPTY_STATE = 0;
    private static final int ITEM = 1;
    /**
     * Both storage permissions are requested together by verifyStoragePermissions, though
     * exportTrip only checks that write access was granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Shared by every export request added to the Volley queue, so the queue can cancel them
     * together by this tag.
     */
    private final String CANCELABLE_REQUEST_TAG = "volleyImageRequest";
    /**
     * Null until addData is called. Binding, menu actions and the delete callback all index into
     * its trip list by adapter position.
     */
    MyTrips data;
    Context mContext;
    Activity activity;
    private MainAppModel mainAppModel;
    private IMyTripFragment.Presenter tripPresenter;

    /**
     * mContext is used for inflating views, strings, Glide and font assets. activity is used for
     * permissions, the content resolver and the Volley queue. The presenter only receives edit
     * requests.
     */
    public MyTripsRecyclerAdapter(Context context, Activity activity, MainAppModel mainAppModel, IMyTripFragment.Presenter presenter) {
        this.mContext = context;
        this.activity = activity;
        this.mainAppModel = mainAppModel;
        this.tripPresenter = presenter;
    }

    /**
     * Holder for one trip row. The overflow menu is inflated once here, when the holder is
     * created, so rebinding a recycled holder restyles its existing items instead of adding
     * duplicates.
     */
    private static class ViewHolderItem extends RecyclerView.ViewHolder {
        ImageView ivImage;
        CommonTextView tvTitle;
        CommonTextView tvPlaceCount;
        CommonTextView tvPlace;
        Toolbar tbNext;
        LinearLayout llContainer;
        Toolbar toolbar;

        ViewHolderItem(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.tvTitle);
            tvPlaceCount = (CommonTextView) itemView.findViewById(R.id.tvPlaceCount);
            tvPlace = (CommonTextView) itemView.findViewById(R.id.tvPlace);
            tbNext = (Toolbar) itemView.findViewById(R.id.tbNext);
            llContainer = (LinearLayout) itemView.findViewById(R.id.llContainer);
            toolbar = (Toolbar) itemView.findViewById(R.id.my_trip_overflow_toolbar);
            toolbar.inflateMenu(R.menu.menu_trip_overflow);
        }
    }

    /**
     * Holder for the lone row shown when the trip list is empty.
     */
    private static class ViewHolderEmptyState extends RecyclerView.ViewHolder {
        EmptyStateView emptyStateView;

        ViewHolderEmptyState(View itemView) {
            super(itemView);
            emptyStateView = (EmptyStateView) itemView.findViewById(R.id.empty_state_view);
        }
    }


    /**
     * Wraps the whole title, from index 0 to its length, in a CustomTypefaceSpan, so the menu item
     * draws its text in the given font.
     */
    private void applyFontToMenuItem(MenuItem mi, Typeface font) {
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * notifyDataSetChanged rebinds every row, so the positions captured in each row's listeners
     * shift down after a removal. A position of -1 (the trip is no longer listed) removes nothing.
     */
    private void deleteItem(int position) {
        if (data != null && position >= 0) {
            data.getMyTripData().remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Sends the delete to the server first and removes the row only after the server answers with
     * success true. With no token nothing happens. A network failure or success false shows a
     * retry toast. A non-2xx response is ignored silently.
     */
    private void deleteTrip(final int position) {
        if (User.getTOKEN() != null) {
            // Read when the request is sent. The callback finds the trip again by its row once the
            // response arrives, as rows may have moved in the meantime.
            final MyTripData trip = data.getMyTripData().get(position);
            final int tripId = trip.getId();
            HttpManager
                    .getInstance().getService().deleteTrip(tripId, User.getTOKEN())
                    .enqueue(new Callback<Success>() {
                        @Override
                        public void onResponse(Call<Success> call, Response<Success> response) {
                            if (response.isSuccessful()) {
                                // getSuccess returns a Boolean that is unboxed here.
                                if (response.body().getSuccess()) {
                                    GoogleAnalyticManager.DeleteTripClicked(tripId);
                                    // indexOf gives the trip's current row, or -1 if it is already
                                    // gone, which deleteItem ignores.
                                    deleteItem(data.getMyTripData().indexOf(trip));
                                } else {
                                    Toast.makeText(mContext, R.string.alert_please_try_again, Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Success> call, Throwable t) {
                            Toast.makeText(mContext, R.string.alert_please_try_again, Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Builds the file name from the numeric id, for example id 42 gives "Trip42", which the
     * success toast reports as "Trip42.jpg".
     */
    private void exportTrip(final int position) {
        Toast.makeText(activity, R.string.please_wait, Toast.LENGTH_LONG).show();
        final String tripID = data.getMyTripData().get(position).getId() + "";
        final String filename = "Trip" + tripID;
        String url = "http://www.travelguide.example/api/th/trip/" + tripID + "/saveimage?download";
        // The permission prompt is asynchronous, so on a first run the check below usually fails
        // and nothing downloads; the user must choose export again after granting.
        verifyStoragePermissions(activity);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Passing 0 for both maximum width and height makes Volley decode the image at full
            // size rather than scaling it down.
            ImageRequest ir = new ImageRequest(url,
                    new com.android.volley.Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {

                            CapturePhotoUtils c = new CapturePhotoUtils();
                            // The bitmap is saved through the activity's content resolver, passing
                            // the file name and the trip id.
                            c.insertImage(activity.getContentResolver(), bitmap, filename, tripID);
                            Toast.makeText(activity, filename + ".jpg" + " "
                                    + mContext.getString(R.string.download_picture_success_alert), Toast.LENGTH_LONG).show();
                            GoogleAnalyticManager.DeleteTripClicked(Integer.parseInt(tripID));
                        }
                    }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // VolleyManager.checkError turns the Volley error into the message
                            // shown.
                            Toast.makeText(activity, VolleyManager.getInstance(activity)
                                    .checkError(error), Toast.LENGTH_LONG).show();
                        }
                    });

            ir.setTag(CANCELABLE_REQUEST_TAG);
            VolleyManager.getInstance(activity).getRequestQ().add(ir);
        }
    }

    /**
     * Prompts only when write access is missing. The user's answer goes to the activity's
     * permission callback, not back to this method.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    1
            );
        }
    }

    /**
     * Replaces the whole dataset with the given reference and redraws every row.
     */
    public void addData(MyTrips data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No list gives 0 rows, an empty list gives 1 row (the empty state), and n trips give n
        // rows; for example 3 trips give 3 rows and 0 trips give 1.
        if (data == null || data.getMyTripData() == null) return 0;
        return data.getMyTripData().size() > 0 ? data.getMyTripData().size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Pairs with getItemCount: for an empty list, the only position, 0, becomes EMPTY_STATE.
        return (data != null && data.getMyTripData().size() == 0) ? EMPTY_STATE : ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderItem) {

            // Shows the placeholder until the cover loads, then crops the cover into a circle.
            Glide.with(mContext)
                    .load(data.getMyTripData().get(position).getCover())
                    .placeholder(R.drawable.default_placeholder)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(((ViewHolderItem) holder).ivImage);

            ((ViewHolderItem) holder).tvTitle.setText(data.getMyTripData().get(position).getName());
            ((ViewHolderItem) holder).tvPlaceCount.setText(data.getMyTripData().get(position).getPlaces() + " " + mContext.getString(R.string.str_place));
            ((ViewHolderItem) holder).tvPlace.setText(data.getMyTripData().get(position).getAddress());

            ((ViewHolderItem) holder).llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(v.getContext(), TripDetailActivity.class);
                    intent.putExtra("tripId", data.getMyTripData().get(position).getId());
                    v.getContext().startActivity(intent);
                }
            });


            // Runs on every bind. Each top-level item and its submenu items get the custom font.
            OverflowMenuUtils.setOverflowMenuIcon(((ViewHolderItem) holder).toolbar.getMenu());
            for (int i = 0; i < ((ViewHolderItem) holder).toolbar.getMenu().size(); i++) {
                MenuItem mi = ((ViewHolderItem) holder).toolbar.getMenu().getItem(i);
                SubMenu subMenu = mi.getSubMenu();
                // The typeface is created from assets once per top-level menu item, on each bind.
                Typeface mTypeFace = Typeface.createFromAsset(mContext.getAssets(),
                        "fonts/athiti/Athiti-Regular.ttf");
                if (subMenu != null && subMenu.size() > 0) {
                    for (int j = 0; j < subMenu.size(); j++) {
                        MenuItem subMenuItem = subMenu.getItem(j);
                        applyFontToMenuItem(subMenuItem, mTypeFace);
                    }
                }
                applyFontToMenuItem(mi, mTypeFace);
            }

            ((ViewHolderItem) holder).toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_edit_activity:
                            tripPresenter.onEditActivityClicked(data.getMyTripData().get(position).getId());
                            break;
                        case R.id.action_delete_activity:
                            deleteTrip(position);
                            break;
                        case R.id.action_export_activity:
                            exportTrip(position);
                            break;
                    }
                    return true;
                }
            });

        }

        // Fills the empty-state view with its message and icon.
        if (holder instanceof ViewHolderEmptyState) {

            ((ViewHolderEmptyState) holder).emptyStateView.setText(mContext.getString(R.string.empty_state_my_trip));
            ((ViewHolderEmptyState) holder).emptyStateView.setImageIcon(R.drawable.empty_state_profile_trip_ic);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two produced by getItemViewType.
        RecyclerView.ViewHolder vh = null;

        switch (viewType) {
            case EMPTY_STATE:
                vh = new ViewHolderEmptyState(LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, parent, false));
                break;
            case ITEM:
                vh = new ViewHolderItem(LayoutInflater.from(mContext).inflate(R.layout.item_my_trip, parent, false));
                break;
            default:
                break;
        }
        return vh;
    }
}
