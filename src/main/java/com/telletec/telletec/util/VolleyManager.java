package com.telletec.telletec.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.telletec.telletec.R;

import java.io.File;

/**
 * One Volley request queue for the app (trip-image downloads) and readable texts for its errors.
 */
public class VolleyManager {

    private static VolleyManager instance;

    private final Context mContext;

    private RequestQueue mRequestQueue;

    private VolleyManager(Context context) {
        mContext = context.getApplicationContext();
        // Built by hand rather than with Volley.newRequestQueue, whose class also refers to the
        // Apache HTTP client that newer platforms no longer carry; HurlStack is what it would pick.
        File cacheDir = new File(mContext.getCacheDir(), "volley");
        mRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        mRequestQueue.start();
    }

    public static synchronized VolleyManager getInstance(Context context) {
        if (instance == null) instance = new VolleyManager(context);
        return instance;
    }

    public RequestQueue getRequestQ() {
        return mRequestQueue;
    }

    /**
     * A message for the user that says what went wrong with a request.
     */
    public String checkError(VolleyError error) {
        // NoConnectionError extends NetworkError and must be tested first.
        if (error instanceof TimeoutError) {
            return mContext.getString(R.string.widget_volley_error_timeout);
        } else if (error instanceof NoConnectionError) {
            return mContext.getString(R.string.widget_volley_error_no_connection);
        } else if (error instanceof AuthFailureError) {
            return mContext.getString(R.string.widget_volley_error_auth);
        } else if (error instanceof ServerError) {
            if (error.networkResponse != null) {
                return mContext.getString(R.string.widget_volley_error_server_code, error.networkResponse.statusCode);
            }
            return mContext.getString(R.string.widget_volley_error_server);
        } else if (error instanceof NetworkError) {
            return mContext.getString(R.string.widget_volley_error_network);
        } else if (error instanceof ParseError) {
            return mContext.getString(R.string.widget_volley_error_parse);
        }
        return mContext.getString(R.string.widget_volley_error_unknown);
    }
}
