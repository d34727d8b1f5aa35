/*
 * Immutable record of one track's media-store fields. The constructor wraps the artist and album
 * names in their own objects and turns the duration into a TimeFormat. The modification time stays
 * raw until getDateModified formats it with the default locale's date-time format.
 */
package iplay.visualplayer.model;

import java.text.DateFormat;
import java.util.Date;

/**
 * One song of the device's media store.
 */
public class Song {
    public final long id;
    public final String title;
    public final Artist artist;
    public final Album album;
    public final TimeFormat duration;
    public final int bitrate;
    public final String size;
    public final String format;
    public final String path;
    private final long dateModified;

    /**
     * dateModified is in seconds since the epoch, as the media store keeps it.
     */
    public Song(long id, String title, String artist, String album, long durationMs, int bitrate,
                String size, String format, String path, long dateModified) {
        this.id = id;
        this.title = title;
        this.artist = new Artist(artist);
        this.album = new Album(album);
        this.duration = new TimeFormat(durationMs);
        this.bitrate = bitrate;
        this.size = size;
        this.format = format;
        this.path = path;
        this.dateModified = dateModified;
    }

    public String getDateModified() {
        // Seconds times 1000 gives the ms that Date expects, e.g. 90 s becomes 90000 ms. The long
        // field keeps the product from overflowing an int.
        return DateFormat.getDateTimeInstance().format(new Date(dateModified * 1000));
    }
}
