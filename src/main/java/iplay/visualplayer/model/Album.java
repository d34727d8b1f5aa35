/*
 * Holds an album's name as read for a Song.
 */
package iplay.visualplayer.model;

public class Album {
    public final String name;

    public Album(String name) {
        this.name = name;
    }
}
