package com.telletec.telletec.activity.LanguageScreen;

import com.telletec.telletec.base.BasePresenter;

/**
 * First-run language choice. The chosen language is stored before the download screen opens.
 */
public interface ILanguageScreen {

    interface View {
        void openDownloadUi();
    }

    interface Presenter extends BasePresenter {
        /**
         * language is a language code such as "th" or "en".
         */
        void onLanguageSelected(String language);
    }
}
