package com.telletec.telletec.activity.create.pin.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Album directory for the pin photos: a folder in the app's own picture storage, which needs no
 * storage permission, or in its internal files when no external storage is mounted.
 */
public class BaseAlbumDirFactory extends AlbumStorageDirFactory {

    public File getAlbumStorageDir(Context context, String albumName) {
        File root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (root == null) {
            root = context.getFilesDir();
        }
        File album = new File(root, albumName);
        if (!album.isDirectory()) {
            album.mkdirs();
        }
        return album;
    }
}
