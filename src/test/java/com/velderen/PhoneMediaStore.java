/*
 * Maps file paths to media content uris and back, so a file written as an output can be opened
 * through a content uri. call wraps the given path into a uri in the returned bundle, and openFile
 * strips that wrapping to open the file itself.
 */
package com.velderen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The phone's media store, as much as a camera intent needs: for an app that targets an SDK below 30 the
 * system scans a file:// output into a content uri, which opens that file. AppHost registers it.
 */
public class PhoneMediaStore extends ContentProvider {
    @Override
    public Bundle call(String method, String path, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file" + path));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // For that uri the path is /external/file/data/a.jpg; cutting the 14-character prefix
        // gives /data/a.jpg again. Mode strings such as "r" or "rw" become descriptor flags.
        return ParcelFileDescriptor.open(new File(uri.getPath().substring("/external/file".length())), ParcelFileDescriptor.parseMode(mode));
    }

    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    /**
     * Every uri reports image/jpeg, whatever file it names.
     */
    @Override public String getType(Uri uri) { return "image/jpeg"; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
