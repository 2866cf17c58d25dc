package com.telletec.telletec.manager;

import android.content.Context;

/**
 * Holds the application context for classes that have none of their own (preferences, pager
 * titles, caches). MainApplication calls init in onCreate, before any activity starts.
 */
public class Contextor {

    private static Contextor instance;

    private Context mContext;

    private Contextor() {
    }

    public static Contextor getInstance() {
        if (instance == null) instance = new Contextor();
        return instance;
    }

    /**
     * Keeps the application context, never an activity, so nothing is leaked.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return mContext;
    }
}
