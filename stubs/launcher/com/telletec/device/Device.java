/*
 * Stand-in for the device that hosts the app (the part a phone would play): under Robolectric it
 * grants the location permission, turns GPS on at a position in Thailand, starts the REST
 * server's stand-in, launches activities and follows each one the app starts, hands results back
 * to the caller, lets the app's time run, taps what a user would tap, and saves a screenshot and
 * the visible texts of each screen. Used by the start command (AppLauncher) and by the tests.
 */
package com.telletec.device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletec.stub.TravelGuideServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    public static final double LATITUDE = 18.7883;   // Chiang Mai
    public static final double LONGITUDE = 98.9853;

    /** One activity on the back stack, with the request that started it. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final List<Intent> external = new ArrayList<>();
    private final File screenDir;
    private int screenCount = 0;
    private String lastScreen = "";
    private boolean printing = false;

    public Device() {
        this(true, true);
    }

    public Device(boolean locationPermission, boolean gpsOn) {
        TravelGuideServer.start();
        Application app = RuntimeEnvironment.getApplication();
        if (locationPermission) {
            // Location, storage and camera permissions are granted up front with no request
            // dialog; on a real Android 6+ device these runtime permissions are granted only after
            // the user accepts the system prompt.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        }
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, gpsOn);
        if (gpsOn) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(LATITUDE);
            location.setLongitude(LONGITUDE);
            location.setTime(System.currentTimeMillis());
            // The last known location is set once, here, to the fixed position with the current
            // time, and nothing in this class moves it afterwards; a real device keeps replacing
            // it with fresh fixes.
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
            shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        }
        screenDir = new File(System.getProperty("device.screens", "target/screens"));
    }

    /** Prints each new screen's texts and saves its screenshot (the start command). */
    public Device printing() {
        printing = true;
        screenDir.mkdirs();
        return this;
    }

    public <T extends Activity> T launch(Class<T> activityClass) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) {
        push(intent, -1);
        report();
        settle();
        return (T) top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Intents the app started that no activity of the app answers (web links, share, settings). */
    public List<Intent> externalIntents() {
        return external;
    }

    /** Lets the app's time and its background work run until the screen waits for the user. */
    public void settle() {
        settle(8000);
    }

    public void settle(long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        long quietSince = System.currentTimeMillis();
        String fingerprint = "";
        while (System.currentTimeMillis() < end) {
            step();
            String now = (top() == null ? "" : top().getClass().getName()) + texts();
            if (!now.equals(fingerprint)) {
                fingerprint = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1200) {
                break;
            }
        }
        report();
    }

    /** Runs until the condition holds; fails after the time is up. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen: "
                        + (top() == null ? "none" : top().getClass().getSimpleName()) + " " + texts());
            }
            step();
        }
        report();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        follow();
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Starts the activities the app asked for and closes those that finished. */
    private void follow() {
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = false;
            Activity current = top();
            if (current != null) {
                ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
                if (next != null) {
                    // Any intent without an explicit component is recorded as external and never
                    // started, even when one of the app's own activities declares a matching
                    // intent filter; Android would resolve such an implicit intent against the
                    // filters, the app's own included.
                    if (next.intent.getComponent() == null) {
                        external.add(next.intent);
                    } else {
                        // FLAG_ACTIVITY_CLEAR_TASK is the only launch flag honoured here. Others,
                        // such as CLEAR_TOP or SINGLE_TOP, change nothing, so every start pushes a
                        // new instance on top, whereas Android applies those flags.
                        if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                            while (!stack.isEmpty()) {
                                close(stack.remove(stack.size() - 1));
                            }
                        } else {
                            Entry caller = stack.get(stack.size() - 1);
                            caller.controller.pause().stop();
                            caller.stopped = true;
                        }
                        push(next.intent, next.requestCode);
                        report();
                        // The new screen may already have started the next one and finished
                        // while it was set up: take its intent before closing finished ones.
                        continue;
                    }
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                if (entry.controller.get().isFinishing()) {
                    stack.remove(i);
                    boolean wasTop = i == stack.size();
                    close(entry);
                    if (wasTop && !stack.isEmpty()) {
                        Entry below = stack.get(stack.size() - 1);
                        ActivityController<? extends Activity> caller = below.controller;
                        caller.restart();
                        below.stopped = false;
                        if (entry.requestCode >= 0) {
                            ShadowActivity finished = shadowOf(entry.controller.get());
                            shadowOf(caller.get()).receiveResult(entry.intent, finished.getResultCode(),
                                    finished.getResultIntent());
                        }
                        caller.resume();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    private void push(Intent intent, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(new Entry(controller, intent, requestCode));
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close(Entry entry) {
        if (!entry.stopped) {
            entry.controller.pause().stop();
        }
        entry.controller.destroy();
    }

    /** The user presses back. */
    public void back() {
        Dialog dialog = openDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (dialog != null) {
            // The dialog is dismissed whether or not it is cancelable, and its cancel listener
            // does not run. On Android, back cancels a dialog only if it is cancelable, and
            // cancelling calls that listener. A popup is likewise dismissed here even if it is not
            // focusable, while Android's back key reaches only a focusable popup.
            dialog.dismiss();
        } else if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else {
            // With no dialog or popup, back goes straight to onBackPressed, so key listeners of
            // focused views never see the back key, unlike Android, which dispatches the key event
            // through the window first.
            top().onBackPressed();
        }
        settle(3000);
    }

    /** Taps the first shown view (in the open dialog or popup first) whose text is the given one. */
    public void tap(String text) {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("nothing to tap named \"" + text + "\" on " + top().getClass().getSimpleName() + ": " + texts());
        }
        click(view);
        settle(4000);
    }

    public static void click(View view) {
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) row.getParent();
                int position = list.getPositionForView(row);
                // Clicks are made by calling performItemClick or performClick directly, with no
                // touch events, so touch listeners and onTouchEvent overrides never run, unlike a
                // real tap on Android, which is dispatched as touches.
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        View target = view;
        while (target != null && !target.isClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target == null ? view : target).performClick();
    }

    public View find(String text) {
        for (View root : roots()) {
            View found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first on-screen view under view (itself included) that shows the text or has it as description. */
    public static View find(View view, String text) {
        if (!onScreen(view)) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under view, itself included. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The open dialog, popup and activity windows, topmost first. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = openDialog();
        if (dialog != null && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public Dialog openDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts a user sees now, in screen order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    /** Shown and not scrolled or paged out of its window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void collect(View view, List<String> texts) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private void report() {
        if (!printing || top() == null) {
            return;
        }
        String name = top().getClass().getSimpleName();
        String screen = name + " " + texts();
        if (screen.equals(lastScreen)) {
            return;
        }
        lastScreen = screen;
        File file = new File(screenDir, String.format("%02d-%s.png", ++screenCount, name));
        screenshot(top().getWindow().getDecorView(), file);
        System.out.println("== " + name + "  (" + file + ")");
        System.out.println("   texts: " + texts());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    public static void screenshot(View root, File file) {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
