/*
 * Shows one banner as a pager page: a title, a description, an image loaded by Glide, and a link
 * that opens a screen chosen by the link's query string when tapped. newInstance stores the banner
 * model in the fragment arguments and onCreate reads it back, so the model is there again when the
 * pager rebuilds the fragment. On a tap, getUrlParameters turns the query into a map from name to
 * values. The page value picks the detail screen and the id value becomes its extra, while a link
 * with no query parameters opens in a browser.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.banner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.TripDetail.TripDetailActivity;
import com.telletec.telletec.activity.eventdetail.EventDetailActivity;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.activity.promotiondetail.PromotionDetailActivity;
import com.telletec.telletec.activity.storytellingdetail.StorytellingDetailActivity;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.BannerDetailsModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageBannerHomeFragment extends Fragment {

    private BannerDetailsModel dao;

    /**
     * Create instances with this method rather than the constructor, because onCreate reads the
     * model only from the arguments under the key set here.
     */
    public static ImageBannerHomeFragment newInstance(BannerDetailsModel dao) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("BannerDetailsModel", dao);
        ImageBannerHomeFragment f = new ImageBannerHomeFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dao = getArguments().getParcelable("BannerDetailsModel");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner_image, container, false);

        if(dao != null)    ((TextView)view.findViewById(R.id.title)).setText(dao.getTitle());

        ((TextView)view.findViewById(R.id.contents)).setText(dao.getDes());

        final TextView link = (TextView)view.findViewById(R.id.link);

        final ImageView bannerImg = (ImageView)view.findViewById(R.id.bannerIMG);

        // The placeholder shows until the image arrives. DiskCacheStrategy.ALL caches both the
        // downloaded data and the resized result on disk for later loads.
        Glide.with(getContext()).load(dao.getUrl()).placeholder(R.drawable.picture)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(bannerImg);

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    Map<String, List<String>> data = getUrlParameters(dao.getLink()); //  http://www.example.com/path.jsp?blabla=blablabla&some=foo

                    Log.d("Hello | "+data.get("page"), "Hello |"+data.containsKey("id"));

                    // A link whose query has both page and id is routed in the app by the first
                    // page value. If the query has parameters but lacks either key, or names any
                    // other page, the tap does nothing. Example: a link ending in
                    // ?page=story&id=12 gives {page=[story], id=[12]} and opens
                    // StorytellingDetailActivity with extra id 12.
                    if(data != null && data.size() != 0) {

                        if((data.containsKey("page") && data.containsKey("id"))) {

                            if(String.valueOf(data.get("page").get(0)).equals("info")) {

                                // Directing to Information Detail
                                int informationId = Integer.parseInt(String.valueOf(data.get("id").get(0)));

                                Intent Gotoinfo = new Intent(getContext(), InformationDetailActivity.class);
                                Gotoinfo.putExtra("id", informationId);
                                GoogleAnalyticManager.InformationDetailClicked(informationId);
                                GoogleAnalyticManager.HitInfoDetailPageView(informationId);

                                getContext().startActivity(Gotoinfo);

                            } else if(String.valueOf(data.get("page").get(0)).equals("story")) {

                                int storyId = Integer.parseInt(String.valueOf(data.get("id").get(0)));

                                Intent Gotostory = new Intent(getContext(), StorytellingDetailActivity.class);
                                Gotostory.putExtra("id", storyId);
                                GoogleAnalyticManager.StoryTellingDetailClicked(storyId);
                                GoogleAnalyticManager.HitStoryTellingDetailPageView(storyId);

                                getContext().startActivity(Gotostory);

                            } else if(String.valueOf(data.get("page").get(0)).equals("promotion")) {

                                int promotionId = Integer.parseInt(String.valueOf(data.get("id").get(0)));

                                GoogleAnalyticManager.PromotionDetailClicked(promotionId);
                                GoogleAnalyticManager.HitPromotionDetailPageView(promotionId);

                                Intent GotoPromotion = new Intent(getContext(), PromotionDetailActivity.class);
                                // Promotion and event screens take their id under their own extra
                                // names, unlike info and story, which both use id.
                                GotoPromotion.putExtra("PromotionId", promotionId);
                                getContext().startActivity(GotoPromotion);

                            } else if(String.valueOf(data.get("page").get(0)).equals("event")) {

                                int eventId = Integer.parseInt(String.valueOf(data.get("id").get(0)));

                                GoogleAnalyticManager.EventDetailClicked(eventId);
                                GoogleAnalyticManager.HitEventDetailPageView(eventId);

                                Intent GotoEvent = new Intent(getContext(), EventDetailActivity.class);
                                GotoEvent.putExtra("EventId", eventId);
                                getContext().startActivity(GotoEvent);

                            } else if(String.valueOf(data.get("page").get(0)).equals("trip")) {

                                // Without a token, the trip detail is not opened and the trip tab
                                // is shown instead. The host is cast to MainActivity, so this
                                // branch needs the fragment to sit in MainActivity.
                                if(User.getTOKEN() == null) {

                                    MainActivity mainActivity = (MainActivity) getContext();
                                    mainActivity.openTripTab();

                                } else {

                                    int tripId = Integer.parseInt(String.valueOf(data.get("id").get(0)));

                                    GoogleAnalyticManager.HitTripDetailPageView(tripId);
                                    GoogleAnalyticManager.TripDetailClicked(tripId);

                                    Intent GotoTrip = new Intent(getContext(), TripDetailActivity.class);
                                    GotoTrip.putExtra("tripId", tripId);
                                    getContext().startActivity(GotoTrip);

                                }
                            }

                        }

                    } else {

                        // Open Website if don't have match link
                        Intent GotoWebBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(dao.getLink()));
                        // Reached only when the link has no query parameters at all, such as no
                        // '?' or nothing after it. The whole link goes to whatever app handles
                        // ACTION_VIEW for it.
                        startActivity(GotoWebBrowser);

                    }

                } catch (UnsupportedEncodingException e) {
                    // Only a decoding failure from getUrlParameters lands here; it is printed and
                    // the tap has no other effect.
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * Splits the link at '?' and reads only the text right after the first one. Each '&'-separated
     * item is split at '=', and both sides are URL-decoded as UTF-8, so '+' becomes a space and
     * %xx escapes are resolved. Repeated names collect their values in order, and an item with no
     * '=' gets an empty value. Only the text between the first and second '=' is kept, so a=b=c
     * maps a to [b]. Example: x?id=5&id=7&page gives {id=[5, 7], page=[empty value]}.
     */
    public static Map<String, List<String>> getUrlParameters(String url)
            throws UnsupportedEncodingException {
        Map<String, List<String>> params = new HashMap<String, List<String>>();
        String[] urlParts = url.split("\\?");
        if (urlParts.length > 1) {
            String query = urlParts[1];
            for (String param : query.split("&")) {
                String[] pair = param.split("=");
                String key = URLDecoder.decode(pair[0], "UTF-8");
                String value = "";
                if (pair.length > 1) {
                    value = URLDecoder.decode(pair[1], "UTF-8");
                }

                List<String> values = params.get(key);
                if (values == null) {
                    values = new ArrayList<String>();
                    params.put(key, values);
                }
                values.add(value);
            }
        }

        return params;
    }
}
