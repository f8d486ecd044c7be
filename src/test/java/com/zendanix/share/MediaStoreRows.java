/*
 * Answers media queries from the static rows list: each row becomes one cursor row whose columns
 * follow the requested projection, and a column a row lacks comes back as null. Selection,
 * arguments and sort order are ignored, so every query returns all rows in list order. The
 * provider's call answers a scan with the file's own Uri, and writes change nothing.
 */
package com.zendanix.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for the tests (authority "media"): rows by column name. */
public class MediaStoreRows extends ContentProvider {
    /**
     * Shared by every test in the process; tests add rows here and nothing in this class clears
     * them.
     */
    public static final List<ContentValues> rows = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Needs a projection, since the cursor's columns are taken from it.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** MediaStore.scanFile, which a camera request's file output goes through: the file stands for itself. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
