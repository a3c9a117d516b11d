/*
 * Exposes one JPEG file in the app's private files directory to other apps under a content URI.
 * openFile ignores the URI it is given and opens that one file with the caller's mode. query,
 * insert, delete and update return without effect.
 */
package com.lorvera.lovelocketphoto;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves captureUri, the camera output used when external storage is not mounted. A camera app
 * writes through it into getFilesDir()/temp_photo.jpg, the tempPhotoFile of that case.
 */
public class Defaults extends ContentProvider {

    /**
     * The authority in this URI must match the one the provider is registered under, or resolvers
     * cannot reach it.
     */
    public static final Uri captureUri = Uri.parse("content://com.lorvera.lovelocketphoto.defaults/temp_photo.jpg");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), "temp_photo.jpg");
        // parseMode turns the caller's mode string into open flags. A write mode such as "w"
        // creates or truncates the file, and reading a missing file throws FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
