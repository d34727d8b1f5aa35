/*
 * Wraps the shared MediaPlayer in lazy loading. play loads App's current song only when nothing is
 * prepared. Skips go through playAt, which sets a wrapped index, releases and plays again. The
 * position and duration getters answer 0 until a song is prepared. load and release keep the
 * static prepared flag in step with the player, and load and pause write the stored position and
 * duration.
 */
package iplay.visualplayer.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

import iplay.visualplayer.App;
import iplay.visualplayer.model.Song;

/**
 * Plays App's current song. The MediaPlayer is held statically, one for the app, so every
 * instance of this service and of the booster's MusicPlayerService drives the same playback.
 * While no song is prepared, the last position and duration stay in App.prefs.
 */
public class PlayerService extends Service {
    public static final String KEY_POSITION = "iplay.visualplayer.KEY_PLAYER_POSITION";
    public static final String KEY_DURATION = "iplay.visualplayer.KEY_PLAYER_DURATION";
    protected static final MediaPlayer player = new MediaPlayer();
    public static boolean prepared;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Prepares the file at path; prepared tells whether it could be.
     */
    protected static void load(String path) {
        // Resetting first returns the player to its idle state, the only state in which
        // setDataSource is accepted.
        release();
        try {
            player.setDataSource(path);
            player.prepare();
            prepared = true;
            // A new song starts at 0, and its full length is recorded with it.
            App.prefs.edit().putInt(KEY_POSITION, 0).putInt(KEY_DURATION, player.getDuration()).apply();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the prepared song, so that the next play loads the current one.
     */
    public static void release() {
        prepared = false;
        player.reset();
    }

    public void play() {
        if (!prepared) {
            Song song = App.getCurrentSong();
            if (song == null) {
                return;
            }
            load(song.path);
        }
        // Checked again because load may have failed.
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            // The paused place is kept in prefs for when no song is prepared.
            App.prefs.edit().putInt(KEY_POSITION, player.getCurrentPosition()).apply();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void playNext() {
        playAt(App.getCurrentIndex() + 1);
    }

    public void playPrevious() {
        playAt(App.getCurrentIndex() - 1);
    }

    /**
     * Plays the song at index, wrapping at either end of App's songs.
     */
    private void playAt(int index) {
        int count = App.getSongs().size();
        if (count > 0) {
            // floorMod wraps both ways: with 4 songs, index -1 becomes 3 and index 4 becomes 0.
            App.setCurrentIndex(Math.floorMod(index, count));
            // Releasing makes play load the newly chosen song instead of resuming the old one.
            release();
            play();
        }
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }
}
