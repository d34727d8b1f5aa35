/*
 * Base for RecyclerView adapters: subclasses set items and layout, and getItemCount reads items.
 * removeItem only edits the list, so a caller follows it with itemRemoved to make the RecyclerView
 * drop the row.
 */
package iplay.visualplayer.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A RecyclerView adapter over a list of items, each shown with the row layout.
 */
public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected ArrayList<T> items;
    protected int layout;

    @Override
    public int getItemCount() {
        // items must be set before the RecyclerView first asks for the count.
        return items.size();
    }

    /**
     * The row at position changed.
     */
    public void itemChanged(int position) {
        notifyItemChanged(position);
    }

    /**
     * The row at position was removed: tells the list.
     */
    public void itemRemoved(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Drops the item at position.
     */
    public void removeItem(int position) {
        // Later items shift down one index. A position outside the list throws
        // IndexOutOfBoundsException.
        items.remove(position);
    }
}
