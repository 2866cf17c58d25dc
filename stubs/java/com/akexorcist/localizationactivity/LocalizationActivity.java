// Replacement for akexorcist's LocalizationActivity (not served): an AppCompatActivity whose
// setLanguage(String) switches the activity's locale. The language is remembered (in its own
// SharedPreferences, as the library does) and applied in onCreate of every LocalizationActivity,
// so screens opened later show the same language. Called before onStart (e.g. in onCreate before
// setContentView) it only updates the resources' configuration; later, a change of language
// also recreates the activity.
package com.akexorcist.localizationactivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {

    private static final String PREFS = "localization_activity";
    private static final String KEY_LANGUAGE = "language";

    private boolean mStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String language = getStoredLanguage();
        if (language != null) {
            applyLocale(language);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStarted = true;
    }

    public void setLanguage(String language) {
        String current = getResources().getConfiguration().locale.getLanguage();
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
        if (!new Locale(language).getLanguage().equals(current)) {
            applyLocale(language);
            if (mStarted) {
                recreate();
            }
        }
    }

    private String getStoredLanguage() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
    }

    private void applyLocale(String language) {
        Locale locale = new Locale(language);
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
