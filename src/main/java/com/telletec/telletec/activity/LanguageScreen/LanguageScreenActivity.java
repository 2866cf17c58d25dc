package com.telletec.telletec.activity.LanguageScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.download.DownloadActivity;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.ActivityIntent;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;

/**
 * First-run screen: one button per language the settings screen offers. Choosing one stores it
 * and replaces this screen with the download screen.
 */
public class LanguageScreenActivity extends BaseActivity implements ILanguageScreen.View {

    private ILanguageScreen.Presenter mPresenter;
    private LinearLayout languageContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_screen);
        GoogleAnalyticManager.HitLanguagePageView();
        mPresenter = new LanguageScreenPresenterImpl(this);
        initInflate();
        initInstance();
        mPresenter.viewOnCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.viewOnStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.viewOnStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    private void initInflate() {
        languageContainer = (LinearLayout) findViewById(R.id.language_screen_list);
    }

    private void initInstance() {
        // The two arrays run in step: the name shown and the code stored.
        String[] names = getResources().getStringArray(R.array.screen_language_names);
        final String[] codes = getResources().getStringArray(R.array.screen_language_codes);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < names.length && i < codes.length; i++) {
            final String code = codes[i];
            Button button = (Button) inflater.inflate(R.layout.item_language_screen_button, languageContainer, false);
            button.setText(names[i]);
            button.setOnClickListener(v -> mPresenter.onLanguageSelected(code));
            languageContainer.addView(button);
        }
    }

    @Override
    public void openDownloadUi() {
        // The same transition the splash screen uses to open the download screen.
        new ActivityIntent.Builder(this, DownloadActivity.class)
                .setAnimTransitionRes(0, R.anim.fade_out)
                .setFinish(true)
                .startActivity();
    }
}
