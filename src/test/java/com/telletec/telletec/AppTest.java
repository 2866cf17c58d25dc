package com.telletec.telletec;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.login.LoginManager;
import com.telletec.device.Device;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.SplashScreen.SplashScreenActivity;
import com.telletec.telletec.activity.login.model.LoginResponse;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.util.VolleyManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the job tests: a fresh app (the process-wide singletons are cleared, as a new process
 * would have them) on the stand-in device, against the REST server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTest {
    protected Device device;

    @Before
    public void freshApp() throws Exception {
        clear(ConfigPreferences.class, "instance");
        clear(VolleyManager.class, "instance");
        LoginManager.getInstance().logOut();
        device = new Device();
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The app after its first run: the language chosen, on the main screen with its tabs. */
    protected MainActivity startMain(String language) {
        ConfigPreferences.getInstance().setLanguage(language);
        device.launch(SplashScreenActivity.class);
        device.waitFor("main screen", () -> device.top() instanceof MainActivity
                && device.find("Home") != null);
        return (MainActivity) device.top();
    }

    /** Signs the local account in with the server, as the login screen does, and stores it. */
    protected String logIn() throws Exception {
        LoginResponse reply = HttpManager.getInstance().getService()
                .registerFacebookToken("test-" + System.nanoTime()).execute().body();
        User.login(reply.getToken(), reply.getEmail());
        return reply.getToken();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        T view = device.top().findViewById(id);
        assertTrue("no view " + id + " on " + device.top().getClass().getSimpleName(), view != null);
        return view;
    }

    protected boolean shows(String text) {
        return device.find(text) != null;
    }

    /**
     * New data reaches the list that shows the text (its adapter announces a changed data set, as
     * its addData does), and the screen has not been laid out since.
     */
    protected void refreshListOf(String text) {
        View row = device.find(text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ((RecyclerView) row.getParent()).getAdapter().notifyDataSetChanged();
    }

    /** Runs the action on each screen that the app creates from now on. */
    protected static void onScreenCreated(Consumer<Activity> action) {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { action.accept(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    protected <T extends Activity> T waitForScreen(Class<T> screen) {
        device.waitFor(screen.getSimpleName(), () -> screen.isInstance(device.top()));
        return screen.cast(device.top());
    }
}
