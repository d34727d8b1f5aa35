/*
 * Callback through which a caller is asked to play a song within a context.
 */
package iplay.visualplayer.listener;

import android.content.Context;

import iplay.visualplayer.model.Song;

public interface PlayListener {
    void onPlay(Context context, Song song);
}
