/*
 * Pairs a media-store playlist id with its name, both fixed once built.
 */
package iplay.visualplayer.model;

/**
 * A playlist of the device's media store.
 */
public class Playlist {
    public final long id;
    public final String name;

    public Playlist(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
