/*
 * Holds an artist's name as read for a Song.
 */
package iplay.visualplayer.model;

public class Artist {
    public final String name;

    public Artist(String name) {
        this.name = name;
    }
}
