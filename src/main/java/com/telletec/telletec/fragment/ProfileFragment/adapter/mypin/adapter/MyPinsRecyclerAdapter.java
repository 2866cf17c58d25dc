/*
 * Shows a user's pins in a RecyclerView, either as pin rows or, when the list is empty, as one
 * empty-state row. A mode fixed at construction decides what each row offers. Mode 0 opens the
 * pin's detail screen on tap and gives an overflow menu to edit the pin through the presenter or
 * delete it through a server call. Mode 1 shows an add button that hands the pin to a registered
 * OnChoosePlaceListener. addData only swaps the list reference, and a confirmed delete removes the
 * pin from that same list and rebinds every row.
 */
package com.telletec.telletec.fragment.ProfileFragment.adapter.mypin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.create.pin.detail.MapPinDetailActivity;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.fragment.ProfileFragment.adapter.mypin.IMyPinFragment;
import com.telletec.telletec.fragment.ProfileFragment.model.Success;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPinData;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPins;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.util.OverflowMenuUtils;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.CustomTypefaceSpan;
import com.telletec.telletec.widget.EmptyStateView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPinsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until addData is called, in which case getItemCount returns 0 and nothing is drawn; the
     * delete callback later edits this same list in place.
     */
    MyPins data;
    Context mContext;
    /**
     * 0 gives rows with a tap target and overflow menu, and 1 gives rows with an add button; any
     * other value leaves the toolbar and button as the layout sets them.
     */
    int mode;
    private OnChoosePlaceListener mCallBack;
    /**
     * Set only by the three-argument constructor; the edit menu action calls it, so the
     * two-argument constructor leaves it null.
     */
    private IMyPinFragment.Presenter pinPresenter;

    /**
     * Leaves pinPresenter null; only the edit menu item reads it.
     */
    public MyPinsRecyclerAdapter(Context context, int mode) {
        this.mContext = context;
        this.mode = mode;
    }

    public MyPinsRecyclerAdapter(Context mContext, int mode, IMyPinFragment.Presenter pinPresenter) {
        this.pinPresenter = pinPresenter;
        this.mContext = mContext;
        this.mode = mode;
    }

    /**
     * Replaces the title with a SpannableString whose single span covers every character, so the
     * whole title draws in the given typeface.
     */
    private void applyFontToMenuItem(MenuItem mi, Typeface font) {
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Removes the row locally only after the server has confirmed deletion. notifyDataSetChanged
     * rebinds every row, so click listeners re-capture the shifted positions. A position of -1
     * (the pin is no longer listed) removes nothing.
     */
    private void deleteItem(int position) {
        if (data != null && position >= 0) {
            data.getMyPinData().remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Sends the delete for the pin bound at position. Nothing is sent when no token is stored. A
     * success flag of true logs the analytics event and removes the row. A false flag or a
     * transport failure shows the error toast, and a non-2xx HTTP status does nothing.
     */
    private void deletePin(final int position) {

        String token = User.getTOKEN();
        if (User.getTOKEN() != null) {
            // The MyPinData object and its id are captured before the asynchronous call, so the
            // callback works with this pin even if the list changes meanwhile.
            final MyPinData pin = data.getMyPinData().get(position);
            final int itemId = pin.getId();
            HttpManager.getInstance().getService().deletePin(itemId, token).enqueue(new Callback<Success>() {
                @Override
                public void onResponse(Call<Success> call, Response<Success> response) {
                    // A non-2xx status falls through with no message and the row stays.
                    if (response.isSuccessful()) {
                        if (response.body().getSuccess()) {
                            // The pin is found again by its row, as rows may have moved since the
                            // tap.
                            GoogleAnalyticManager.DeleteTripClicked(itemId);
                            deleteItem(data.getMyPinData().indexOf(pin));
                        } else
                            Toast.makeText(mContext, R.string.my_trip_error_message, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Success> call, Throwable t) {
                    Toast.makeText(mContext, R.string.my_trip_error_message, Toast.LENGTH_LONG).show();

                }
            });
        }

    }

    /**
     * Only stores the reference; the caller must trigger the refresh, such as
     * notifyDataSetChanged.
     */
    public void addData(MyPins data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one row for the empty state view
        if (data != null && data.getMyPinData() != null) {
            // For example, 3 pins give 3 rows, 0 pins give 1 row for the empty state, and null
            // data or a null list give 0 rows.
            if (data.getMyPinData().size() > 0)
                return data.getMyPinData().size();
            else return 1;
        } else return 0;

    }

    @Override
    public int getItemViewType(int position) {
        // 0 = empty state, 1 = pin item
        if (data != null && data.getMyPinData().size() == 0) {
            return 0;
        } else return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class follows the view type chosen in onCreateViewHolder, so only one of the
        // two blocks below runs per row.
        if (holder instanceof ViewHolderItem) {
            // The icon is decoded as a bitmap and fitted inside the view, with the default marker
            // shown until it loads.
            Glide.with(mContext)
                    .load(data.getMyPinData().get(position).getIcon())
                    .asBitmap().placeholder(R.drawable.ic_marker_default)
                    .fitCenter()
                    .into(((ViewHolderItem) holder).ivIcon);
            // A null or empty cover URL hides the image (GONE) so the row collapses. Because
            // holders are recycled, a row with a cover must set VISIBLE again.
            if (data.getMyPinData().get(position).getCover() != null && !data.getMyPinData().get(position).getCover().isEmpty()) {
                ((ViewHolderItem) holder).ivImage.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(data.getMyPinData().get(position).getCover())
                        .placeholder(R.drawable.photo_not_found)
                        .bitmapTransform(new CenterCrop(mContext),
                                new RoundedCornersTransformation(mContext, 25, 5))
                        .into(((ViewHolderItem) holder).ivImage);
            } else
                ((ViewHolderItem) holder).ivImage.setVisibility(View.GONE);
            ((ViewHolderItem) holder).tvTitle.setText(data.getMyPinData().get(position).getName());
            ((ViewHolderItem) holder).tvAddress.setText(data.getMyPinData().get(position).getAddress());
            // Manage mode: tapping the row opens details, and the toolbar menu replaces the add
            // button.
            if (this.mode == 0) {
                ((ViewHolderItem) holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, MapPinDetailActivity.class);
                        // The whole MyPinData object for the bound position is sent as the "Pin"
                        // extra.
                        intent.putExtra("Pin", data.getMyPinData().get(position));
                        mContext.startActivity(intent);
                    }
                });
                ((ViewHolderItem) holder).buttonAdd.setVisibility(View.GONE);
                ((ViewHolderItem) holder).tbMenu.setVisibility(View.VISIBLE);
                OverflowMenuUtils.setOverflowMenuIcon(((ViewHolderItem) holder).tbMenu.getMenu());
                // On every bind, each top-level menu item and each item of its submenu gets the
                // Athiti font, with the submenu items done before their parent.
                for (int i = 0; i < ((ViewHolderItem) holder).tbMenu.getMenu().size(); i++) {
                    MenuItem item = ((ViewHolderItem) holder).tbMenu.getMenu().getItem(i);
                    SubMenu subMenu = item.getSubMenu();
                    Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/athiti/Athiti-Regular.ttf");
                    if (subMenu != null && subMenu.size() > 0) {
                        for (int j = 0; j < subMenu.size(); j++) {
                            MenuItem subMenuItem = subMenu.getItem(j);
                            applyFontToMenuItem(subMenuItem, font);
                        }
                    }
                    applyFontToMenuItem(item, font);
                }

                ((ViewHolderItem) holder).tbMenu.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // The ids come from my_pin_item_menu, which the holder inflates. Returning
                        // true marks every click as handled, including ids with no case.
                        switch (item.getItemId()) {
                            case R.id.action_item_edit:
                                pinPresenter.onEditActivityClicked(data.getMyPinData().get(position));
                                break;
                            case R.id.action_item_delete:
                                // Passes the bound position; deletePin reads the pin at that index
                                // right away, before any request is sent.
                                deletePin(position);
                                break;
                        }
                        return true;
                    }
                });
            } else if (this.mode == 1) {
                ((ViewHolderItem) holder).tbMenu.setVisibility(View.GONE);
                ((ViewHolderItem) holder).buttonAdd.setVisibility(View.VISIBLE);

                ((ViewHolderItem) holder).buttonAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener registered, the tap does nothing.
                        if (mCallBack != null) {
                            mCallBack.onMyPinPlaceChose(data.getMyPinData().get(position));
                        }
                    }
                });
            }
        }

        // The empty-state row always shows the same message and icon.
        if (holder instanceof ViewHolderEmptyState) {
            ((ViewHolderEmptyState) holder).emptyStateView.setText((String) mContext.getResources().getText(R.string.trip_empty_add_action));
            ((ViewHolderEmptyState) holder).emptyStateView.setImageIcon(R.drawable.triplist_empty);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 0 or 1, so one of the two cases always assigns the holder.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.view_one_emptystateview, parent, false);
                viewHolder = new ViewHolderEmptyState(view);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.my_pin_list_item, parent, false);
                viewHolder = new ViewHolderItem(view);
                break;
        }
        return viewHolder;
    }

    public void setOnMyPinPlaceChoseListener(OnChoosePlaceListener mCallback) {
        this.mCallBack = mCallback;

    }

    /**
     * Called only from the add button shown in mode 1, with the pin of the tapped row.
     */
    public interface OnChoosePlaceListener {
        void onMyPinPlaceChose(MyPinData pin);
    }


    /**
     * Holds the single EmptyStateView of the empty-state layout.
     */
    private static class ViewHolderEmptyState extends RecyclerView.ViewHolder {
        EmptyStateView emptyStateView;

        ViewHolderEmptyState(View itemView) {
            super(itemView);
            emptyStateView = (EmptyStateView) itemView.findViewById(R.id.advanced_empty_container);
        }


    }

    /**
     * Caches the row's views so binds avoid repeated findViewById.
     */
    private static class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView ivImage;
        ImageView ivIcon;
        CommonTextView tvTitle;
        CommonTextView tvAddress;
        Button buttonAdd;
        Toolbar tbMenu;

        ViewHolderItem(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.pins_list_container);
            ivIcon = (ImageView) itemView.findViewById(R.id.map_item_pin_icon);
            ivImage = (ImageView) itemView.findViewById(R.id.map_item_pin_image);
            tvTitle = (CommonTextView) itemView.findViewById(R.id.map_item_pin_title);
            tvAddress = (CommonTextView) itemView.findViewById(R.id.map_item_pin_address);
            buttonAdd = (Button) itemView.findViewById(R.id.map_item_button);
            tbMenu = (Toolbar) itemView.findViewById(R.id.map_item_toolbar);
            // The menu is inflated once per holder, so binding the holder again does not add items
            // twice.
            tbMenu.inflateMenu(R.menu.my_pin_item_menu);
        }
    }
}
