/*
 * Extends the library PlayerService and reuses its static player and prepared state. playSong
 * loads a path and, if that leaves the player prepared, starts it, posts a song-info event and
 * schedules the time updater. updateTime runs on one static main-looper handler and reposts itself
 * each second only while playing, so a pause or the song's end stops the loop. Next and previous
 * move Constant.positionInAlbum around the playlist.
 */
package com.normedor.increase.booster.service;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.object.MessageEvent;
import com.normedor.increase.booster.object.SongStruct;
import com.normedor.increase.booster.utils.Utilities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import iplay.visualplayer.services.PlayerService;

/**
 * The booster's player: plays the songs of Constant.mListSongPlaylist on the player library's
 * shared MediaPlayer and tells MusicPlayerActivity through EventBus. While a song plays it posts
 * the time each second, except between the seek bar's start and stop messages.
 */
public class MusicPlayerService extends PlayerService {
    private static MusicPlayerService instance;
    /**
     * Static so that updateTime and startUpdates are shared by every instance; posts run on the
     * main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable updateTime = new Runnable() {
        @Override
        public void run() {
            // Checking isPlaying here ends the repeat after a pause or when the song stops,
            // without anyone removing the callback.
            if (prepared && player.isPlaying()) {
                int position = player.getCurrentPosition();
                int duration = player.getDuration();
                EventBus.getDefault().post(new MessageEvent(Constant.ACTION_UPDATE_TIME,
                        duration > 0 ? (int) (position * 100L / duration) : 0,
                        Utilities.milliSecondsToTimer(position)));
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The one instance that hears the seek bar's messages; made on first use.
     */
    public static MusicPlayerService getInstance() {
        if (instance == null) {
            instance = new MusicPlayerService();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getInstance();
    }

    public MediaPlayer getMediaPlayer() {
        return player;
    }

    public void playSong(String path, String name, String artist) {
        load(path);
        if (prepared) {
            player.start();
            EventBus.getDefault().post(new MessageEvent(Constant.ACTION_UPDATE_SONG_INFO));
            startUpdates();
        }
    }

    /**
     * Pauses a playing song, else resumes the prepared one.
     */
    public void clickPlayMusic() {
        if (isPlaying()) {
            pause();
            handler.removeCallbacks(updateTime);
            EventBus.getDefault().post(new MessageEvent(Constant.ACTION_PAUSE));
        } else if (prepared) {
            player.start();
            EventBus.getDefault().post(new MessageEvent(Constant.ACTION_PLAY));
            startUpdates();
        }
    }

    public void clickPreMusic() {
        playInAlbum(Constant.positionInAlbum - 1);
    }

    public void clickNextMusic() {
        playInAlbum(Constant.positionInAlbum + 1);
    }

    /**
     * Plays the song at position of the playlist, wrapping at either end.
     */
    private void playInAlbum(int position) {
        int count = Constant.mListSongPlaylist.size();
        if (count > 0) {
            // floorMod keeps the index in 0..count-1 even for -1. With 5 songs, previous from 0
            // gives 4, and next from 4 gives 0.
            Constant.positionInAlbum = Math.floorMod(position, count);
            SongStruct song = Constant.mListSongPlaylist.get(Constant.positionInAlbum);
            playSong(song.getSongpath(), song.getNameSong(), song.getNameArtist());
        }
    }

    private static void startUpdates() {
        // Removing the callback first means a second start never leaves two update loops running
        // at once.
        handler.removeCallbacks(updateTime);
        handler.post(updateTime);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (Constant.ACTION_START_CHANGE_SEEKBAR.equals(event.getMessage())) {
            // Stops posting while the user drags, so time updates do not move the thumb under the
            // finger.
            handler.removeCallbacks(updateTime);
        } else if (Constant.ACTION_STOP_CHANGE_SEEKBAR.equals(event.getMessage())) {
            startUpdates();
        }
    }
}
