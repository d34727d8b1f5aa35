/*
 * Acts as the media store provider for the tests. install registers it under MediaStore.AUTHORITY,
 * and addSong writes a small file and inserts its row. query builds a MatrixCursor of the
 * requested columns from the rows held for that URI. Tests can reach rows directly to clear or
 * inspect a table. update changes nothing and getType answers null.
 */
package com.normedor.increase.booster;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media store for the tests: rows inserted under a content URI are what a query of
 * it answers (selection and order aside), and a "column = ?" delete removes the matching rows.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * One row list per exact URI: a query on any other URI, even a child of this one, sees an
     * empty table.
     */
    private final Map<Uri, List<ContentValues>> tables = new HashMap<>();

    public static FakeMediaStore install() {
        // Creates the provider and attaches it under the media authority, so the app's resolver
        // queries reach it.
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * Makes a file for the song in folder and puts the song into the store.
     */
    public static File addSong(FakeMediaStore store, File folder, long id, String title, String artist, long durationMs)
            throws IOException {
        // The file is named after the title, so two songs with one title share one file.
        File file = new File(folder, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes, so the file exists and has a size.
            out.write(new byte[2048]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, id);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, "Album of " + artist);
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.BITRATE, 128000);
        values.put(MediaStore.Audio.Media.SIZE, file.length());
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        // The file time is in ms; the store keeps seconds, as Song expects.
        values.put(MediaStore.Audio.Media.DATE_MODIFIED, file.lastModified() / 1000);
        // Inserted on the provider itself, not through a resolver.
        store.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    public List<ContentValues> rows(Uri uri) {
        // Makes an empty table on first use, so callers never get null.
        return tables.computeIfAbsent(uri, key -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection sets the cursor's columns and their order; a column missing from a row
        // comes back null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows(uri)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows(uri).add(values);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Strips the placeholder, so "_id = ?" becomes "_id". Only this one-column shape is
        // understood.
        String column = selection.replace("= ?", "").trim();
        List<ContentValues> rows = rows(uri);
        int before = rows.size();
        // Compares as strings, so id 12 matches the argument "12".
        rows.removeIf(row -> selectionArgs[0].equals(row.getAsString(column)));
        // The number of rows removed, 0 when nothing matched.
        return before - rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
