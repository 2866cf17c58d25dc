package com.telletec.telletec.base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments (support library), so pagers can hold any of them as one type.
 */
public abstract class BaseFragment extends Fragment {
}
