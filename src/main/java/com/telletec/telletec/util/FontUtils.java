package com.telletec.telletec.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;

import com.telletec.telletec.widget.CustomTypefaceSpan;

/**
 * Text in a given typeface, for places that take a CharSequence but no font (dialog titles and
 * buttons, search hints).
 */
public class FontUtils {

    /**
     * The whole text spanned with the typeface. A null text gives an empty one.
     */
    public static CharSequence typeface(Typeface typeface, CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
