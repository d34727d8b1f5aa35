/*
 * Queries the external audio table for rows flagged as music, sorted by title, and turns each row
 * into a Song. getAllListSong wraps that same list in SongStruct objects. Both return a new list
 * on each call, which is empty when the query gives no cursor.
 */
package com.normedor.increase.booster.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.normedor.increase.booster.object.SongStruct;

import java.util.ArrayList;

import iplay.visualplayer.model.Song;

/**
 * Reads the device's songs from MediaStore.Audio, for the booster's player and the player library
 * alike.
 */
public class ImusicQueryFromMediaStore {
    /**
     * The order here fixes the cursor indexes read in getSongs, 0 for the id through 9 for the
     * date modified. Adding or moving a column means changing those reads too.
     */
    private static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.BITRATE, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED};

    public static ArrayList<SongStruct> getAllListSong(Context context) {
        ArrayList<SongStruct> list = new ArrayList<>();
        for (Song song : getSongs(context)) {
            list.add(new SongStruct(song));
        }
        return list;
    }

    /**
     * The music files, by title; none where the store answers nothing.
     */
    public static ArrayList<Song> getSongs(Context context) {
        ArrayList<Song> songs = new ArrayList<>();
        // try-with-resources closes the cursor even if building a Song throws.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                COLUMNS, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            // The null check covers a provider that returns no cursor. try-with-resources skips
            // close for a null resource, so that case is handled too.
            while (cursor != null && cursor.moveToNext()) {
                // Size reaches Song already as readable text from Formatter.formatFileSize,
                // localised for the context.
                songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getInt(5),
                        Formatter.formatFileSize(context, cursor.getLong(6)), cursor.getString(7),
                        cursor.getString(8), cursor.getLong(9)));
            }
        }
        return songs;
    }
}
