package com.telletec.telletec.base;

import android.content.Context;

import com.akexorcist.localizationactivity.LocalizationActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's screens: a LocalizationActivity (so setLanguage switches the locale) whose
 * views get the app font through Calligraphy.
 */
public abstract class BaseActivity extends LocalizationActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
