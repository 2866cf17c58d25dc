/*
 * Gives the adapter presenter the Context it passes to new row holders.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter;

import android.content.Context;

public interface IHomeAdapter {
    interface View {
        Context getContext();
    }
}
