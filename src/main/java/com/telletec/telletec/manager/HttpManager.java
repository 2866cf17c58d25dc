package com.telletec.telletec.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telletec.telletec.R;
import com.telletec.telletec.manager.http.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the one Retrofit service of the app. The base URL is the string resource
 * config_base_url (res/values/config.xml) and ends with "/".
 */
public class HttpManager {

    private static HttpManager instance;

    private ApiService service;

    private String mUrl;

    private HttpManager() {
        mUrl = Contextor.getInstance().getContext().getString(R.string.config_base_url);
        if (!mUrl.endsWith("/")) mUrl = mUrl + "/";

        Gson gson = new GsonBuilder().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mUrl)
                // Observable endpoints (loadMainApp, checkCity, ...) need the RxJava 1 adapter.
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // Scalars first: Call<String> endpoints (loadRating, postRating) read the raw body;
                // every other type falls through to Gson.
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                // Callbacks update views, so they run on the main thread (Retrofit's default on a
                // device; stated here so that it holds on any VM).
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();

        service = retrofit.create(ApiService.class);
    }

    public static HttpManager getInstance() {
        if (instance == null) instance = new HttpManager();
        return instance;
    }

    public ApiService getService() {
        return service;
    }

    /**
     * The base URL, ending with "/".
     */
    public String getUrl() {
        return mUrl;
    }
}
