/*
 * Builds the preferences screen from an XML resource and manages the language choice. The language
 * list is set to the stored language. Picking a different value opens a confirmation dialog: OK
 * stores the new language and restarts the app through the splash screen, and Cancel puts the list
 * back to the stored value. The title and summary of the language preference are redrawn in a
 * bundled font through a custom span.
 */
package com.telletec.telletec.activity.settings.settingsfragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.SplashScreen.SplashScreenActivity;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.util.FontUtils;
import com.telletec.telletec.widget.CustomTypefaceSpan;

public class SettingsPreferenceFragment extends PreferenceFragmentCompat {
    ListPreference languagePref;
    Typeface font;
    /**
     * Language stored when the screen was built. New choices are compared with it, and Cancel
     * restores it.
     */
    String defaultLanguage;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/athiti/Athiti-Regular.ttf");
        languagePref = (ListPreference) findPreference(ConfigPreferences.getInstance().getKeyLanguage());
        defaultLanguage = ConfigPreferences.getInstance().getLanguage();
        // Checks the item for the language ConfigPreferences holds, so the list matches the
        // language in use.
        languagePref.setValue(defaultLanguage);
        languagePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, final Object newValue) {
                // Picking the current language again shows no dialog.
                if (!newValue.equals(defaultLanguage)) {
                    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/athiti/Athiti-Regular.ttf");
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle(FontUtils.typeface(font, getString(R.string.alert_confirm_change_title)));
                    alertDialog.setMessage(FontUtils.typeface(font, getString(R.string.alert_confirm_change_language)));
                    alertDialog.setCanceledOnTouchOutside(true);

                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Stored before the restart so the splash screen and later screens
                            // read the new language.
                            ConfigPreferences.getInstance().setLanguage(newValue.toString());
                            openSplashActivity();
                        }
                    });

                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            resetToDefault();
                        }
                    });
                    alertDialog.show();

                    // The dialog buttons exist only once the dialog is shown, so their font is set
                    // after show().
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(font);
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(font);
                }

                // Accepts the new value at once, before the user confirms; Cancel undoes it
                // through resetToDefault.
                return true;
            }
        });
        convertPreferenceToUseCustomFont(languagePref, defaultLanguage);
    }

    private void convertPreferenceToUseCustomFont(Preference preference, String selectedLanguage) {
        CustomTypefaceSpan typeface = new CustomTypefaceSpan("", font);
        if (preference.getTitle() != null) {
            SpannableStringBuilder text = new SpannableStringBuilder(preference.getTitle().toString());
            // The span covers the whole text, from 0 to its length.
            text.setSpan(typeface, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            preference.setTitle(text);
        }

        if (preference.getSummary() != null) {
            SpannableStringBuilder text = new SpannableStringBuilder(preference.getSummary().toString());
            text.setSpan(typeface, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            preference.setSummary(text);
        }
    }

    public void resetToDefault() {
        // Looks the preference up again by its key before restoring the stored language.
        languagePref = (ListPreference) findPreference(ConfigPreferences.getInstance().getKeyLanguage());
        languagePref.setValue(defaultLanguage);
    }

    private void openSplashActivity(){
        Intent i = new Intent();
        i.setClass(getContext(),SplashScreenActivity.class);
        // The splash screen finishes itself, so it is never in the back stack: the restart starts
        // a new task and clears the old one (the screens still in the old language).
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Logs the language change before the restart starts.
        GoogleAnalyticManager.ChangeLanguageClicked();
        startActivity(i);
    }
}
