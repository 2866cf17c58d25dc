package com.telletec.telletec.start;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.telletec.telletec.AppTest;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.SplashScreen.SplashScreenActivity;
import com.telletec.telletec.activity.login.LoginActivity;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.model.DetailsModel;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the start, tab and account jobs. */
abstract class StartJobs extends AppTest {
    /** The screens the app created, in order (simple class names). */
    protected final List<String> opened = new ArrayList<>();

    @Before
    public void recordScreens() {
        onScreenCreated(a -> opened.add(a.getClass().getSimpleName()));
    }

    /** A later run: the language is stored, the app is launched from its launcher. */
    protected Activity launchApp(String language) {
        ConfigPreferences.getInstance().setLanguage(language);
        return device.launch(SplashScreenActivity.class);
    }

    protected MainActivity main() {
        return waitForScreen(MainActivity.class);
    }

    /** The city the download screen's city check found for the main screen (id 0: none). */
    protected DetailsModel city() {
        return main().getIntent().getExtras().getParcelable("DetailsModel");
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks an item of the Profile tab's overflow menu, as the user does. */
    protected void profileMenu(String title) {
        Toolbar toolbar = view(R.id.shareToolbar);
        toolbar.showOverflowMenu();
        device.settle(1000);
        device.tap(title);
    }

    /** On a tab's "please log in" panel: the login screen, then sign in with the local account. */
    protected void logInFromPanel() {
        device.tap("Log in");
        waitForScreen(LoginActivity.class);
        device.tap("Continue with Facebook");
        main();
    }

    protected int currentTab() {
        return ((android.support.v4.view.ViewPager) view(R.id.view_pager)).getCurrentItem();
    }
}
