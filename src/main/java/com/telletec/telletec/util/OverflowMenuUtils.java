package com.telletec.telletec.util;

import android.annotation.SuppressLint;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;

/**
 * Makes a toolbar's overflow popup show the icons of its items (hidden by default).
 */
public class OverflowMenuUtils {

    @SuppressLint("RestrictedApi")
    public static void setOverflowMenuIcon(Menu menu) {
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
    }
}
