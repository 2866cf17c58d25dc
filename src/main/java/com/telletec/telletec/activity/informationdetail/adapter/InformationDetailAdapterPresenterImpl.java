/*
 * Drives a three-row RecyclerView for a place's detail screen: row 0 is a header with gallery,
 * text fields, rating and a map, row 1 holds the products, and row 2 shows comments in a WebView.
 * The adapter's view asks this presenter for the row count, the type of each position and a holder
 * for each type, then calls onBindViewHolder, which fills each holder from the InformationData
 * stored by addData. While data is null every bind branch is skipped, so addData must run before
 * binding for anything to appear. Binding the header starts network calls to load and post a
 * rating, and binding the comment row loads an HTML page whose URL carries the user's token.
 */
package com.telletec.telletec.activity.informationdetail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.informationdetail.adapter.comment.ViewHolderComment;
import com.telletec.telletec.activity.informationdetail.adapter.header.ViewHolderHeader;
import com.telletec.telletec.activity.informationdetail.adapter.product.ViewHolderProduct;
import com.telletec.telletec.activity.informationdetail.model.InformationData;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.util.FontUtils;
import com.telletec.telletec.widget.CommonTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationDetailAdapterPresenterImpl implements IInformationDetailAdapter.Presenter {

    /**
     * Null until addData runs; every getter below checks it and falls back to an empty string or
     * null.
     */
    private InformationData data;
    private IInformationDetailAdapter.View view;
    private Context context;

    /**
     * Replaced by a new client each time a comment row is bound for a logged-in user.
     */
    private WebViewClient webViewClient;

    /**
     * The view builds the holders; the context loads fonts, strings and drawables and inflates the
     * map info window.
     */
    public InformationDetailAdapterPresenterImpl(IInformationDetailAdapter.View view, Context context) {
        this.view = view;
        this.context = context;
    }


    /**
     * All seven lifecycle hooks have empty bodies, so lifecycle changes have no effect here.
     */
    @Override
    public void viewOnCreateView() {
    }

    @Override
    public void viewOnCreate() {
    }

    @Override
    public void viewOnStart() {
    }

    @Override
    public void viewOnResume() {
    }

    @Override
    public void viewOnPause() {
    }

    @Override
    public void viewOnStop() {
    }

    @Override
    public void viewOnDestroy() {
    }

    @Override
    public void addData(InformationData data) {
        // Only stores the reference and does not notify the adapter, so the caller must refresh
        // the list for the new data to be bound.
        this.data = data;
    }

    @Override
    public int getCount() {
        // Fixed at three rows whatever the data holds; all products share one row, which keeps its
        // own nested adapter.
        return 3;
    }

    @Override
    public int viewHolderIdentification(int position) {
        // Position 0 maps to type 0 (header), 1 to type 1 (product), and any other position to
        // type 2 (comment); with three rows only position 2 reaches the default.
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderIdentification(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder;
        // Type 2 and any unknown type both yield a comment holder, so no type produces a null
        // holder.
        switch (type) {
            case 0:
                viewHolder = view.getHeaderViewHolder(parent);
                break;
            case 1:
                viewHolder = view.getProductViewHolder(parent);
                break;
            case 2:
                viewHolder = view.getCommentViewHolder(parent);
                break;
            default:
                viewHolder = view.getCommentViewHolder(parent);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Branches test the holder's class, not the position, and the instanceof checks also guard
        // the casts inside the callbacks created below.
        if (holder instanceof ViewHolderHeader && data != null) {
            ((ViewHolderHeader) holder).addImageGalleryData(getGalleryData());
            ((ViewHolderHeader) holder).mAdapter.notifyDataSetChanged();

            ((ViewHolderHeader) holder).tvTitle.setText(getNameData());
            ((ViewHolderHeader) holder).tvSubTitle.setText(getOverviewData());
            ((ViewHolderHeader) holder).tvDetail.setText(getInfoData());
            ((ViewHolderHeader) holder).tvTel.setText(getTelData());
            ((ViewHolderHeader) holder).tvWebsite.setText(getWebsiteData());
            ((ViewHolderHeader) holder).tvAddress.setText(getAddressData());

            // The rating is requested again on every header bind, and the callback writes into the
            // holder captured here. On success the body is parsed as a float, so a body of "3.5"
            // shows the text "3.5" and three and a half stars; a non-success reply or a failure
            // sets a fixed label and an empty bar.
            HttpManager.getInstance().getService().loadRating(data.getDetail().getId()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {

                        float ratingValue = Float.parseFloat(response.body());

                        ((ViewHolderHeader) holder).tvRatings.setText(response.body());
                        ((ViewHolderHeader) holder).ratings.setRating(ratingValue);
                    } else {
                        ((ViewHolderHeader) holder).tvRatings.setText("4.0");
                        ((ViewHolderHeader) holder).ratings.setRating(0);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ((ViewHolderHeader) holder).tvRatings.setText("4.0");
                    ((ViewHolderHeader) holder).ratings.setRating(0);
                }
            });

            ((ViewHolderHeader) holder).ratingLi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The font is loaded from assets on each click and applied to the dialog's
                    // title and button text after show().
                    Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/athiti/Athiti-Regular.ttf");

                    // The dialog calls onThresholdCleared with the rating the user picked; that
                    // callback is the only place a rating is posted.
                    final RatingDialog ratingDialog = new RatingDialog.Builder(context)
                            .icon(ContextCompat.getDrawable(context, R.drawable.logo_border))
                            .title(context.getString(R.string.place_rating))
                            .titleTextColor(R.color.mdtp_numbers_text_color)
                            .positiveButtonText(context.getString(R.string.submit))
                            .positiveButtonTextColor(com.codemybrainsout.ratingdialog.R.color.white)
                            .negativeButtonTextColor(R.color.bluegreen)
                            .ratingBarColor(R.color.bettertravelerColor)
                            .positiveButtonBackgroundColor(R.color.colorPrimary)
                            .onThresholdCleared(new RatingDialog.Builder.RatingThresholdClearedListener() {
                                @Override
                                public void onThresholdCleared(RatingDialog ratingDialog, float rating, boolean fromSelector) {

                                    // Posts the picked rating; on success the reply body is parsed
                                    // and shown the same way as on load, and a failed or
                                    // unsuccessful reply leaves the shown rating unchanged.
                                    HttpManager.getInstance().getService().postRating(data.getDetail().getId(), rating).enqueue(new Callback<String>() {
                                        @Override
                                        public void onResponse(Call<String> call, Response<String> response) {
                                            if (response.isSuccessful()) {

                                                float ratingValue = Float.parseFloat(response.body());

                                                ((ViewHolderHeader) holder).tvRatings.setText(response.body());
                                                ((ViewHolderHeader) holder).ratings.setRating(ratingValue);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<String> call, Throwable t) {
                                        }
                                    });
                                    // Dismissed right after the post is enqueued, without waiting
                                    // for the reply.
                                    ratingDialog.dismiss();
                                }
                            })
                            .build();
                    ratingDialog.show();
                    // Replaces the title and button text set by the builder with versions styled
                    // by the Athiti typeface.
                    ratingDialog.getTitleTextView().setText(FontUtils.typeface(myTypeface, context.getString(R.string.place_rating)));
                    ratingDialog.getPositiveButtonTextView().setText(FontUtils.typeface(myTypeface, context.getString(R.string.submit)));
                }
            });

            // Hidden when there are no products, which includes a null product list since
            // getProductDataCount returns 0 then.
            if (getProductDataCount() <= 0) {
                ((ViewHolderHeader) holder).tvRecommendHeader.setVisibility(View.GONE);
            } else {
                ((ViewHolderHeader) holder).tvRecommendHeader.setVisibility(View.VISIBLE);
            }

            ((ViewHolderHeader) holder).mapFragment.getMapAsync(new OnMapReadyCallback() {
                // Gestures are disabled so the map acts as a static preview, and the info window
                // shows the place name in a custom layout.
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    ((ViewHolderHeader) holder).mMap = googleMap;
                    ((ViewHolderHeader) holder).mMap.getUiSettings().setAllGesturesEnabled(false);
                    ((ViewHolderHeader) holder).mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                        @Override
                        public View getInfoWindow(Marker arg0) {
                            // Returning null keeps the default window frame and makes the map call
                            // getInfoContents for the inner view.
                            return null;
                        }

                        @Override
                        public View getInfoContents(Marker marker) {

                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Inflated anew for each call without a parent, holding only the
                            // marker's title.
                            View v = inflater.inflate(R.layout.info_gmap_window, null);
                            CommonTextView myInfoText = (CommonTextView) v.findViewById(R.id.tvTextInfoWindow);
                            myInfoText.setText(marker.getTitle());
                            return v;
                        }
                    });

                    // getPlaceLatLng returns null only when data or its detail is missing; it is
                    // called again for the marker and the camera, parsing the strings each time.
                    if (getPlaceLatLng() != null) {
                        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/athiti/Athiti-Regular.ttf");

                        ((ViewHolderHeader) holder).marker = ((ViewHolderHeader) holder).mMap.addMarker(new MarkerOptions()
                                .position(getPlaceLatLng()));
                        ((ViewHolderHeader) holder).mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getPlaceLatLng(), 17));
                        ((ViewHolderHeader) holder).marker.setTitle(String.valueOf(FontUtils.typeface(myTypeface, getNameData())));
                        ((ViewHolderHeader) holder).marker.showInfoWindow();
                    }
                }
            });
        }

        // The product list passed in may be null when data has no products.
        if (holder instanceof ViewHolderProduct && data != null) {
            ((ViewHolderProduct) holder).addProductData(getProductsData());
            ((ViewHolderProduct) holder).mAdapter.notifyDataSetChanged();
        }

        // The comment row is filled only for a logged-in user; otherwise the holder is left as it
        // was.
        if (holder instanceof ViewHolderComment && data != null && User.isLogin()) {
            // For a place id of 42 this gives the base URL followed by
            // "api/place/42/commenthtml?token=" and the user's token.
            String url = HttpManager.getInstance().getUrl() + "api/place/" + data.getDetail().getId() + "/commenthtml?token=" + User.getTOKEN();

            webViewClient = new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Sends an analytics event whenever a page starts loading, including each link
                    // followed inside the WebView.
                    GoogleAnalyticManager.WebViewInformationDetailClicked(data.getDetail().getId());
                }

                // Any reported error hides the whole WebView until the next bind makes it visible
                // again; this overload is called only on API 23 and later, and for subresources as
                // well as the main page.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    ((ViewHolderComment) holder).webView.setVisibility(View.GONE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links open inside the same WebView, and returning true tells it the load is
                    // already handled.
                    view.loadUrl(url);
                    return true;
                }
            };

            ((ViewHolderComment) holder).webView.setVisibility(View.VISIBLE);
            ((ViewHolderComment) holder).webView.setWebViewClient(webViewClient);
            ((ViewHolderComment) holder).webView.loadUrl(url);
            ((ViewHolderComment) holder).webView.setHorizontalScrollBarEnabled(false);
            ((ViewHolderComment) holder).webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for move events consumes them so the WebView does not scroll
                    // itself, while taps and other actions still reach it.
                    return (event.getAction() == MotionEvent.ACTION_MOVE);
                }
            });
        }
    }


    private int getProductDataCount(){
        // Returns 0 when data or its product list is missing.
        return data != null && data.getProducts() != null ? data.getProducts().size() : 0;
    }

    private String getNameData() {
        // Each text getter returns an empty string when data, its detail or the field is missing,
        // so setText never gets null.
        return data != null && data.getDetail() != null && data.getDetail().getName() != null ? data.getDetail().getName() : "";
    }

    private String getOverviewData() {
        return data != null && data.getDetail() != null && data.getDetail().getOverview() != null ? data.getDetail().getOverview() : "";
    }

    private String getInfoData() {
        return data != null && data.getDetail() != null && data.getDetail().getInfo() != null ? data.getDetail().getInfo() : "";
    }

    private String getTelData() {
        return data != null && data.getDetail() != null && data.getDetail().getContactNumber() != null ? data.getDetail().getContactNumber() : "";
    }

    private String getWebsiteData() {
        return data != null && data.getDetail() != null && data.getDetail().getWebsite() != null ? data.getDetail().getWebsite() : "";
    }

    private String getAddressData() {
        return data != null && data.getDetail() != null && data.getDetail().getAddress() != null ? data.getDetail().getAddress() : "";
    }

    private List<String> getGalleryData() {
        // Unlike the text getters, this returns null rather than an empty list when anything is
        // missing.
        return data != null && data.getDetail() != null && data.getDetail().getGallery() != null ? data.getDetail().getGallery() : null;
    }

    private LatLng getPlaceLatLng() {
        // Latitude and longitude are stored as strings and parsed here, so "13.75" and "100.5"
        // give LatLng(13.75, 100.5).
        return data != null && data.getDetail() != null ? new LatLng(Double.parseDouble(data.getDetail().getLat()), Double.parseDouble(data.getDetail().getLng())) : null;
    }

    private List<InformationProduct> getProductsData() {
        // Returns null rather than an empty list when data or its products are missing.
        return data != null && data.getProducts() != null ? data.getProducts() : null;
    }
}
