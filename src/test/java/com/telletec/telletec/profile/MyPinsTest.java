/*
 * Covers the My pins page: a pin saved through the API opens on its detail map and is deleted from
 * its row menu, a new pin is made on the map with a gallery photo, a pin is edited with and
 * without a new photo, and two quick deletes both take effect. The server's copy is checked
 * through serverPin, not only the screen. Photo apps are answered by answerPhotoApp, which feeds a
 * result to the top screen for the last intent sent outside the app. System.nanoTime() in each
 * name keeps pins of earlier runs from matching.
 */
package com.telletec.telletec.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telletec.device.Device;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.create.pin.CreatePinActivity;
import com.telletec.telletec.activity.create.pin.activity.PinDetailActivity;
import com.telletec.telletec.activity.create.pin.detail.MapPinDetailActivity;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPinData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G3 My pins (map, delete), G4 create a pin, G5 edit a pin. */
public class MyPinsTest extends ProfileJobs {

    private GoogleMap mapOf(int fragmentId) {
        // The map comes from whatever screen is on top, so waitForScreen for that screen must come
        // first.
        FragmentActivity screen = (FragmentActivity) device.top();
        return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(fragmentId)).getMap();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Answers the photo app that the form started (the last intent for another app). */
    private Intent answerPhotoApp(Intent result) {
        List<Intent> started = device.externalIntents();
        // The last external intent is the photo request just sent; receiveResult delivers
        // RESULT_OK with the given data as that screen's result.
        Intent request = started.get(started.size() - 1);
        shadowOf(device.top()).receiveResult(request, Activity.RESULT_OK, result);
        device.settle(3000);
        return request;
    }

    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 160, 200));
        return bitmap;
    }

    /**
     * Save asks for confirmation; OK confirms, and the form closes back to the main screen.
     */
    private void saveForm() {
        device.tap("Save");
        device.tap("OK");
        waitForScreen(MainActivity.class);
    }

    @Test
    public void myPinOpensOnTheMapWithItsInfoWindowAndDeletes() throws Exception {
        signedIn();
        String name = "G3 pin " + System.nanoTime();
        savePin(name);
        openProfile();
        showPage("My pins");

        device.tap(name);
        waitForScreen(MapPinDetailActivity.class);
        GoogleMap map = mapOf(R.id.googlemapviewmapdetail_map);
        // The info window opens after the screen shows, so its marker is waited for before its
        // position is read.
        device.waitFor("the info window", () -> map.getInfoWindowMarker() != null);
        Marker marker = map.getInfoWindowMarker();
        // The position must equal the 7.89 and 98.30 that savePin sent, within 1e-9.
        assertEquals(7.89, marker.getPosition().latitude, 1e-9);
        assertEquals(98.30, marker.getPosition().longitude, 1e-9);
        assertTrue(shows(name));
        assertTrue(shows("Kathu, Phuket"));
        navigateUp(R.id.mapdetail_toolbar);
        waitForScreen(MainActivity.class);

        // Back on the list, the row is deleted through its overflow menu, and the server must no
        // longer list the pin.
        rowMenu(name, "Delete");
        device.waitFor("the row gone", () -> !shows(name));
        assertNull(serverPin(name));
    }

    @Test
    public void createPinOnTheMapWithAPhotoFromTheGallery() throws Exception {
        signedIn();
        String name = "G4 pin " + System.nanoTime();
        // The PNG is written to the app's cache directory so a file Uri to it can be returned as
        // the gallery's pick.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openProfile();
        showPage("My pins");

        Device.click(view(R.id.fabAddPin));
        waitForScreen(CreatePinActivity.class);
        GoogleMap map = mapOf(R.id.create_pin_map);
        // One map tap must place exactly one marker; its point reaches the server as the strings
        // "7.8961" and "98.2967".
        map.clickMap(new LatLng(7.8961, 98.2967));
        device.settle(2000);
        assertEquals(1, map.getMarkers().size());
        device.tap("Next");

        waitForScreen(PinDetailActivity.class);
        assertTrue(shows("New pin"));
        ((EditText) view(R.id.pin_detail_name)).setText(name);
        ((EditText) view(R.id.pin_detail_description)).setText("Coffee by the sea");
        device.tap("Save");
        // Saving with lists and photo still empty is refused with this toast, and the form stays
        // open for the picks below.
        assertEquals("Please enter a name, choose every list and add a photo", ShadowToast.getTextOfLatestToast());
        tapView(R.id.pin_detail_province);
        device.tap("Phuket");
        // Choosing Phuket fills the district with Mueang Phuket at once, before Kathu replaces it.
        assertEquals("Mueang Phuket", text(R.id.pin_detail_amphur));
        tapView(R.id.pin_detail_amphur);
        device.tap("Kathu");
        tapView(R.id.pin_detail_category);
        device.tap("Food");
        tapView(R.id.pin_detail_subcategory);
        device.tap("Cafes");
        device.tap("Tap to add a photo");
        device.tap("Choose from gallery");
        answerPhotoApp(new Intent().setData(Uri.fromFile(photo)));
        saveForm();

        device.waitFor("the new pin", () -> shows(name));
        MyPinData pin = serverPin(name);
        assertEquals("7.8961", pin.getLat());
        assertEquals("98.2967", pin.getLng());
        assertEquals("Coffee by the sea", pin.getOverview());
        // The four list picks must reach the server as the same values savePin sends for its
        // Phuket pin.
        assertEquals(Integer.valueOf(83), pin.getP());
        assertEquals(Integer.valueOf(8302), pin.getM());
        assertEquals(Integer.valueOf(22), pin.getC());
        assertEquals(Integer.valueOf(24), pin.getS());
        // The cover is the failure message; an uploaded photo's path contains /uploads/.
        assertTrue(pin.getCover(), pin.getCover().contains("/uploads/"));
    }

    @Test
    public void editPinFillsTheFormKeepsTheCoverOrSendsANewPhoto() throws Exception {
        signedIn();
        String name = "G5 pin " + System.nanoTime();
        savePin(name);
        String oldCover = serverPin(name).getCover();
        // A resolve info is registered for ACTION_IMAGE_CAPTURE so the package manager reports a
        // camera app for the Take a photo choice.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        openProfile();
        showPage("My pins");

        rowMenu(name, "Edit");

        waitForScreen(PinDetailActivity.class);
        assertTrue(shows("Edit pin"));
        // The form must be filled from the pin as savePin made it, with list values shown by name.
        assertEquals(name, text(R.id.pin_detail_name));
        assertEquals("Sea view", text(R.id.pin_detail_description));
        assertEquals("Phuket", text(R.id.pin_detail_province));
        assertEquals("Kathu", text(R.id.pin_detail_amphur));
        assertEquals("Food", text(R.id.pin_detail_category));
        assertEquals("Cafes", text(R.id.pin_detail_subcategory));
        ((EditText) view(R.id.pin_detail_description)).setText("Sea view at dusk");
        saveForm();
        MyPinData kept = serverPin(name);
        assertEquals("Sea view at dusk", kept.getOverview());
        // Saving without touching the photo must leave the cover unchanged.
        assertEquals("no new photo: the cover stays", oldCover, kept.getCover());

        rowMenu(name, "Edit");
        waitForScreen(PinDetailActivity.class);
        ((EditText) view(R.id.pin_detail_name)).setText(name + " at dusk");
        tapView(R.id.pin_detail_photo);
        device.tap("Take a photo");
        Intent data = new Intent();
        // The camera's answer carries its picture as the "data" extra, and the request answered
        // must be the capture intent.
        data.putExtra("data", picture());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answerPhotoApp(data).getAction());
        saveForm();

        device.waitFor("the edited pin", () -> shows(name + " at dusk"));
        MyPinData pin = serverPin(name + " at dusk");
        assertNotEquals(oldCover, pin.getCover());
        assertTrue(pin.getCover(), pin.getCover().contains("/uploads/"));
        // The district saved the first time must survive the second edit.
        assertEquals(Integer.valueOf(8302), pin.getM());
    }

    @Test
    public void twoPinsDeletedQuicklyAreTheTwoRemoved() throws Exception {
        signedIn();
        String kept = "G3 kept " + System.nanoTime();
        String second = "G3 second " + System.nanoTime();
        String first = "G3 first " + System.nanoTime();
        savePin(kept);
        savePin(second);
        savePin(first);                 // newest first: first, second, kept
        openProfile();
        showPage("My pins");
        device.waitFor("the two pins", () -> shows(first) && shows(second));

        // Pin rows use map_item_toolbar and action_item_delete where trip rows use their own ids;
        // the untouched pin must remain.
        deleteTwoAtOnce(first, second, R.id.map_item_toolbar, R.id.action_item_delete);
        assertTrue(shows(kept));
    }
}
