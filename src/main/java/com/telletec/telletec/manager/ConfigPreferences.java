/*
 * Keeps the user token, the user e-mail and the chosen language in the private
 * "config.preferences" file through one shared SharedPreferences and Editor. Every save or clear
 * calls commit(), so the value is written before the method returns.
 */
package com.telletec.telletec.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPreferences {
    private static ConfigPreferences instance;

    private final String KEY_LANGUAGE = "key_language";
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;


    private final String KEY_USER_TOKEN = "key_user_token";

    private final String KEY_USER_EMAIL = "key_user_email";

    public ConfigPreferences() {
        // Needs Contextor to already hold a Context, or reading the preferences here fails.
        pref = Contextor.getInstance().getContext().getSharedPreferences("config.preferences", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Creates the instance on first use, and later calls reuse it together with its one editor.
     */
    public static ConfigPreferences getInstance() {
        if (instance == null) instance = new ConfigPreferences();
        return instance;
    }

    public void clearToken() {
        editor.remove(KEY_USER_TOKEN);
        editor.commit();
    }


    public void clearEmail() {
        editor.remove(KEY_USER_EMAIL);
        editor.commit();
    }

    /**
     * Returns null when no e-mail is saved or after clearEmail.
     */
    public String loadEmail() {
        return pref.getString(KEY_USER_EMAIL, null);
    }

    public void saveEmail(String email) {
        editor.putString(KEY_USER_EMAIL, email);
        editor.commit();
    }

    public String getKeyLanguage() {
        return KEY_LANGUAGE;
    }

    /**
     * Returns "" when no language is stored, and isLanguage tests against that value.
     */
    public String getLanguage() {
        return pref.getString(KEY_LANGUAGE, "");
    }

    /**
     * Returns false until setLanguage stores a non-empty value, and false again if "" is stored.
     */
    public boolean isLanguage() {
        return !getLanguage().equalsIgnoreCase("");
    }

    /**
     * Returns null when no token is saved or after clearToken.
     */
    public String loadToken() {
        return pref.getString(KEY_USER_TOKEN, null);
    }

    public void saveToken(String token) {
        editor.putString(KEY_USER_TOKEN, token);
        editor.commit();
    }


    public void setLanguage(String language) {
        editor.putString(KEY_LANGUAGE, language);
        editor.commit();
    }
}
