/*
 * Wraps one Song and exposes its id, title, artist name, path and duration in milliseconds under
 * the getter names the booster's screens use. Every getter reads the wrapped Song at call time.
 */
package com.normedor.increase.booster.object;

import iplay.visualplayer.model.Song;

/**
 * A song of the device's media store, as the booster's player reads it: a view of the player
 * library's Song for the same row.
 */
public class SongStruct {
    private final Song song;

    public SongStruct(Song song) {
        this.song = song;
    }

    public Long getIdSong() {
        return song.id;
    }

    public String getNameSong() {
        return song.title;
    }

    public String getNameArtist() {
        return song.artist.name;
    }

    public String getSongpath() {
        return song.path;
    }

    public long getDurationSong() {
        return song.duration.ms;
    }
}
