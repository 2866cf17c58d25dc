package com.telletec.telletec.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * A TextView in the app font (fonts/athiti/Athiti-Regular.ttf from assets), keeping the style
 * (bold, italic) the layout asks for.
 */
public class CommonTextView extends AppCompatTextView {

    static final String FONT_PATH = "fonts/athiti/Athiti-Regular.ttf";

    public CommonTextView(Context context) {
        super(context);
        init();
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int style = getTypeface() != null ? getTypeface().getStyle() : 0;
        // TypefaceUtils caches the loaded font, so every view shares one Typeface.
        setTypeface(TypefaceUtils.load(getContext().getAssets(), FONT_PATH), style);
    }
}
