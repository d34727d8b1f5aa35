/*
 * Callback through which a row's holder asks its owner to begin a drag.
 */
package iplay.visualplayer.listener;

import android.support.v7.widget.RecyclerView;

public interface DragListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
