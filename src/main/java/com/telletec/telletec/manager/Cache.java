/*
 * Stores one MainAppModel as JSON text under the key "json" in the private "MAIN_APP_MODEL"
 * preferences, and reads it back with Gson.
 */
package com.telletec.telletec.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletec.telletec.model.MainAppModel;

/**
 * Cache object in device to save json
 */
public class Cache {

    /**
     * A null model is ignored, so whatever JSON was saved earlier stays in place. apply() writes
     * to disk in the background.
     */
    public static void saveCacheMainAppModel(Context context, MainAppModel obj) {
        if (obj != null) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(obj);
            SharedPreferences refsPref = context.getSharedPreferences("MAIN_APP_MODEL", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = refsPref.edit();
            editor.putString("json", jsonString);
            editor.apply();
        }
    }

    /**
     * Returns null when nothing has been saved yet. Otherwise Gson rebuilds the model from the
     * stored text, using the TypeToken's type.
     */
    public static MainAppModel getCacheMainAppModel(Context context) {
        SharedPreferences refsPref = context.getSharedPreferences("MAIN_APP_MODEL", Context.MODE_PRIVATE);
        String jsonString = refsPref.getString("json", null);
        MainAppModel mainAppModel = null;
        if (jsonString != null) {
            Gson gson = new Gson();
            mainAppModel = gson.fromJson(jsonString, new TypeToken<MainAppModel>() {
            }.getType());
        }
        return mainAppModel;
    }

}
