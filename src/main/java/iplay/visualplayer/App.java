/*
 * Keeps app-wide static state set up in onCreate: the Context and default preferences used by
 * every static method, and a song list cached lazily from ImusicQueryFromMediaStore. The current
 * song is an index into that list, stored as an int preference. Favourites are a set of song ids
 * kept as strings. Playlists are read from and written to the media store on each call. openPlayer
 * ties these to playback: it changes the index, releases the old player, may start the new song,
 * and opens MusicPlayerActivity.
 */
package iplay.visualplayer;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Toast;

import com.normedor.increase.booster.activity.MusicPlayerActivity;
import com.normedor.increase.booster.query.ImusicQueryFromMediaStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import iplay.visualplayer.model.Playlist;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.services.PlayerService;

/**
 * The application: its preferences, the device's songs, the current song, favourites and the
 * media store's playlists.
 */
public class App extends Application {
    private static final String KEY_CURRENT_INDEX = "iplay.visualplayer.KEY_CURRENT_INDEX";
    private static final String KEY_FAVOURITES = "iplay.visualplayer.KEY_FAVOURITES";
    public static SharedPreferences prefs;
    private static Context context;
    /**
     * Only getSongs fills this list and onCreate resets it, so songs added to the device later are
     * not seen until the process starts again.
     */
    private static ArrayList<Song> songs;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        songs = null;
    }

    /**
     * The device's songs, read from the media store on the first call.
     */
    public static ArrayList<Song> getSongs() {
        if (songs == null) {
            songs = ImusicQueryFromMediaStore.getSongs(context);
        }
        return songs;
    }

    /**
     * -1 while no song was chosen.
     */
    public static int getCurrentIndex() {
        return prefs.getInt(KEY_CURRENT_INDEX, -1);
    }

    public static void setCurrentIndex(int index) {
        prefs.edit().putInt(KEY_CURRENT_INDEX, index).apply();
    }

    public static Song getCurrentSong() {
        int index = getCurrentIndex();
        // The bounds check guards a stored index that no longer fits: index 7 with 5 songs gives
        // null.
        return index >= 0 && index < getSongs().size() ? getSongs().get(index) : null;
    }

    public static ArrayList<Song> getFavourites() {
        Set<String> ids = favouriteIds();
        ArrayList<Song> favourites = new ArrayList<>();
        for (Song song : getSongs()) {
            // Ids are compared as strings because the preference holds a string set.
            if (ids.contains(String.valueOf(song.id))) {
                favourites.add(song);
            }
        }
        return favourites;
    }

    public static void addFavourite(Song song) {
        Set<String> ids = favouriteIds();
        // Adding an id that is already there leaves the set unchanged, so duplicates cannot build
        // up.
        ids.add(String.valueOf(song.id));
        prefs.edit().putStringSet(KEY_FAVOURITES, ids).apply();
    }

    public static void removeFavourite(Song song) {
        Set<String> ids = favouriteIds();
        ids.remove(String.valueOf(song.id));
        prefs.edit().putStringSet(KEY_FAVOURITES, ids).apply();
    }

    private static Set<String> favouriteIds() {
        // The set from getStringSet must not be modified, so a copy is edited and then put back,
        // which is what makes the change persist.
        return new HashSet<>(prefs.getStringSet(KEY_FAVOURITES, new HashSet<String>()));
    }

    public static ArrayList<Playlist> getPlaylists() {
        ArrayList<Playlist> playlists = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME}, null, null,
                MediaStore.Audio.Playlists.NAME)) {
            // The list is sorted by name; a null cursor gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                playlists.add(new Playlist(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return playlists;
    }

    public static Playlist getPlaylist(long id) {
        for (Playlist playlist : getPlaylists()) {
            // Linear search over a fresh query each call; null when no playlist has that id.
            if (playlist.id == id) {
                return playlist;
            }
        }
        return null;
    }

    /**
     * Appends the song to the playlist; with showToast, a toast says so.
     */
    public static void addToPlaylist(Context context, Playlist playlist, Song song, boolean showToast) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, song.id);
        // Play order is the current time in seconds, so each later insertion sorts after the
        // earlier ones.
        values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, System.currentTimeMillis() / 1000);
        context.getContentResolver().insert(members(playlist), values);
        if (showToast) {
            Toast.makeText(context, song.title + " added to " + playlist.name, Toast.LENGTH_SHORT).show();
        }
    }

    public static void removeFromPlaylist(Context context, Playlist playlist, Song song) {
        // Deletes every member row with that song id, so a song added twice is removed entirely.
        context.getContentResolver().delete(members(playlist), MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?",
                new String[]{String.valueOf(song.id)});
    }

    private static Uri members(Playlist playlist) {
        return MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.id);
    }

    /**
     * Makes the song at index current, plays it when asked, and opens the player screen.
     */
    public static void openPlayer(Activity activity, int index, boolean play) {
        if (index != getCurrentIndex()) {
            setCurrentIndex(index);
            // The old player is released only when the index really changes, so reopening the same
            // song keeps its playback.
            PlayerService.release();
        }
        if (play) {
            new PlayerService().play();
        }
        activity.startActivity(new Intent(activity, MusicPlayerActivity.class));
    }
}
