// Stand-in for the Facebook SDK's Profile (a sign-in service that can't be had here): the
// profile of the one local account. Its picture is drawn locally (initials on a blue disc) and
// saved as a PNG in the app's cache, so getProfilePictureUri gives a file:// Uri.
package com.facebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Profile {

    private static Profile sCurrent;

    private final Context mContext;
    private final String mId;
    private final String mName;

    public Profile(Context context, String id, String name) {
        mContext = context.getApplicationContext();
        mId = id;
        mName = name;
    }

    public static Profile getCurrentProfile() {
        return sCurrent;
    }

    /**
     * Only sets the field, whereas the SDK's setCurrentProfile also caches the profile and
     * broadcasts the change to its profile trackers.
     */
    public static void setCurrentProfile(Profile profile) {
        sCurrent = profile;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Uri getProfilePictureUri(int width, int height) {
        File file = new File(mContext.getCacheDir(), "facebook_profile_" + mId + "_" + width + "x" + height + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFF3B5998);
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Math.min(width, height) * 0.4f);
            canvas.drawText(initials(), width / 2f, height / 2f - (paint.ascent() + paint.descent()) / 2, paint);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);
    }

    private String initials() {
        StringBuilder initials = new StringBuilder();
        for (String word : mName.split(" ")) {
            if (!word.isEmpty()) {
                initials.append(word.charAt(0));
            }
        }
        return initials.toString();
    }
}
