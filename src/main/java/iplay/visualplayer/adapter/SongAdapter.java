/*
 * Shows a list of songs in a RecyclerView, with rows whose layout and behaviour depend on a mode
 * read from args[0]; a missing mode becomes 0, which is handled like playlist mode except for the
 * long-press menu's playlist entry. onCreateViewHolder trims the inflated row for the mode, and
 * SongHolder looks up its views after that trimming, so removed views stay null in the holder.
 * onBindViewHolder then fills the texts, colours the row from either the selection set or App's
 * current song, and wires click, touch or long-press handlers. Selection state is kept by adapter
 * position in a set shared with callers through getSelectedPositions.
 */
package iplay.visualplayer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normedor.music.booster.R;

import iplay.visualplayer.App;
import iplay.visualplayer.listener.DragListener;
import iplay.visualplayer.listener.PlayListener;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SongAdapter extends ItemListAdapter<Song, SongAdapter.SongHolder> {

    private DragListener dragListener;
    PlayListener playListener;
    /**
     * Holds adapter positions, not song ids, so it only stays meaningful while the list order is
     * unchanged.
     */
    private Set<Integer> selectedPositions = new HashSet<Integer>();
    // args[0] is the list mode (1: playlist, 2: reorder, 3: selection); args[1] is the playlist id in mode 1
    long[] args;

    public SongAdapter(ArrayList<Song> songs, int layout) {
        this(songs, layout, null);
    }

    /**
     * Without a caller-supplied mode, args becomes {0}, so args[0] can always be read; args[1] is
     * only read in mode 1 and must then be supplied.
     */
    public SongAdapter(ArrayList<Song> songs, int layout, long[] args) {
        items = songs;
        this.layout = layout;
        this.args = args;
        if (this.args == null || this.args.length == 0) {
            this.args = new long[]{0};
        }
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Cast to ViewGroup so child views can be removed below; the row layout's root must
        // therefore be a ViewGroup.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(layout, parent, false);
        // In modes 2 and 3 the details text is taken out, which leaves SongHolder.durationText
        // null for these rows; the other modes keep the layout as inflated.
        switch ((int) args[0]) {
            case 2: {
                rootView.removeView(rootView.findViewById(R.id.playlist_song_details));
                rootView.findViewById(R.id.playlist_song_menu).setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                rootView.removeView(rootView.findViewById(R.id.playlist_song_details));
                rootView.findViewById(R.id.playlist_song_select_checkbox).setVisibility(View.VISIBLE);
                break;
            }
        }
        return new SongHolder(context, rootView);
    }

    @Override
    public void onBindViewHolder(final SongHolder holder, final int position) {
        final Context context = holder.context;
        final Song song = items.get(position);

        // NullPointerException is caught so a missing artist or duration, or the removed details
        // view in modes 2 and 3, leaves the remaining fields unset instead of failing the bind;
        // fields set before the failing one keep their text.
        try {
            holder.titleText.setText(song.title);
            holder.artistText.setText(song.artist.name);
            holder.durationText.setText(song.duration.text);
        } catch (NullPointerException ignored) {
        }

        Drawable rowItemBackground = context.getResources().getDrawable(R.color.color_song_normal);
        Drawable rowItemSelectedBackground = context.getResources().getDrawable(R.color.color_song_playing);
        int rowItemSelectedTextColor = context.getResources().getColor(R.color.color_nagava);

        // Only mode 3 colours by selection and mode 2 sets no colours at all; modes 0 and 1
        // highlight the row whose song id equals the id of the song at App's current index.
        if (args[0] == 3L) {
            if (isSelected(position)) {
                holder.view.setBackgroundColor(context.getResources().getColor(R.color.color_song_playing));
                holder.checkBox.setChecked(true);
            } else {
                holder.view.setBackgroundDrawable(rowItemBackground);
                holder.checkBox.setChecked(false);
            }
        } else if (args[0] != 2L) {
            // The index check runs first so that a current index of -1 (nothing playing) is never
            // passed to get.
            if (App.getCurrentIndex() >= 0 && song.id == App.getSongs().get(App.getCurrentIndex()).id) {
                holder.view.setBackgroundDrawable(rowItemSelectedBackground);
                holder.titleText.setTextColor(rowItemSelectedTextColor);
            } else {
                holder.view.setBackgroundDrawable(rowItemBackground);
                holder.titleText.setTextColor(Color.WHITE);
            }
        }

        // Each handler captures the position from this bind; the click in mode 3 flips that
        // position's selection and then rebinds the row so background and checkbox follow the new
        // state.
        if (args[0] == 3L) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(position);
                    itemChanged(position);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playListener != null) playListener.onPlay(context, song);
                }
            });
        }

        // In modes 2 and 3 pressing down on the menu button starts a drag through the listener;
        // returning true consumes every touch on the button. Modes 0 and 1 get the long-press menu
        // instead.
        if (args[0] == 2L || args[0] == 3L) {
            holder.menuButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        if (dragListener != null) dragListener.onStartDrag(holder);
                    }
                    return true;
                }
            });
        } else {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // True when the song is not yet in the favourites, so entry 1 reads and acts
                    // as "Add" in that case and "Remove" otherwise.
                    final boolean isFavouriteSong = !App.getFavourites().contains(song);
                    // The order of these four labels defines the indices 0 to 3 handled in the
                    // switch below.
                    builder.setItems(new String[]{"Play",
                            (isFavouriteSong ? "Add to Favourites" : "Remove from Favourites"),
                            (args[0] != 1L ? "Add to Playlist" : "Remove from this Playlist"),
                            "Details"
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0: {
                                    if (playListener != null) playListener.onPlay(context, song);
                                    break;
                                }

                                case 1: {
                                    if (isFavouriteSong) {
                                        App.addFavourite(song);
                                    } else {
                                        App.removeFavourite(song);
                                    }
                                    // Rebinds the row so its appearance follows the changed
                                    // favourite state.
                                    itemChanged(position);
                                    break;
                                }
                                case 2: {
                                    if (args[0] != 1L) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        // Names are copied in the order of App.getPlaylists(), so
                                        // the chosen index maps straight back to the same
                                        // playlist.
                                        String[] str = new String[App.getPlaylists().size()];
                                        for (int i = 0; i < App.getPlaylists().size(); i++) {
                                            str[i] = App.getPlaylists().get(i).name;
                                        }
                                        builder.setItems(str, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                App.addToPlaylist(context, App.getPlaylists().get(which), song, true);
                                            }
                                        });
                                        builder.show();
                                    } else {
                                        // In mode 1 args[1] identifies the shown playlist; the
                                        // song is removed there first, then from this adapter's
                                        // list, and the row removal is announced last.
                                        App.removeFromPlaylist(context, App.getPlaylist(args[1]), song);
                                        removeItem(position);
                                        itemRemoved(position);
                                    }
                                    break;
                                }
                                case 3: {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(song.title);
                                    // The context is cast to Activity to reach its inflater, so
                                    // the adapter must be used inside an Activity for the details
                                    // dialog to open.
                                    View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.song_details, null);
                                    // Artist and album are optional and their views keep the
                                    // layout's text when missing; duration, bitrate, size, format
                                    // and path are set unconditionally.
                                    if (song.artist != null) {
                                        TextView artistText = (TextView) dialogView.findViewById(R.id.details_artist);
                                        artistText.setText(song.artist.name);
                                    }
                                    if (song.album != null) {
                                        TextView albumText = (TextView) dialogView.findViewById(R.id.details_album);
                                        albumText.setText(song.album.name);
                                    }
                                    TextView durationText = (TextView) dialogView.findViewById(R.id.details_duration);
                                    durationText.setText(song.duration.text);
                                    TextView bitrateText = (TextView) dialogView.findViewById(R.id.details_bitrate);
                                    bitrateText.setText(song.bitrate + "");
                                    TextView dateModifiedText = (TextView) dialogView.findViewById(R.id.details_date_modified);
                                    dateModifiedText.setText(song.getDateModified());
                                    TextView sizeText = (TextView) dialogView.findViewById(R.id.details_size);
                                    sizeText.setText(song.size);
                                    TextView formatText = (TextView) dialogView.findViewById(R.id.details_format);
                                    formatText.setText(song.format);
                                    TextView pathText = (TextView) dialogView.findViewById(R.id.details_path);
                                    pathText.setText(song.path);
                                    builder.setView(dialogView);
                                    builder.setNegativeButton("Cancel", null);
                                    builder.create().show();
                                    break;
                                }
                            }
                        }
                    });
                    builder.create().show();
                    return true;
                }
            });
        }
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }


    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Returns the live set, so changes made by callers affect what later binds show.
     */
    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void addSelection(int position) {
        selectedPositions.add(position);
    }

    /**
     * The int is boxed to an Integer, so this removes the stored position value rather than an
     * element by index.
     */
    public void removeSelection(int position) {
        selectedPositions.remove(position);
    }

    /**
     * Returns the new state: true when the position is selected after the call, false when it was
     * deselected.
     */
    public boolean toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            removeSelection(position);
            return false;
        } else {
            addSelection(position);
            return true;
        }
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    /**
     * Fields are looked up once per created row; any view removed in onCreateViewHolder, or absent
     * from the layout, stays null here.
     */
    class SongHolder extends RecyclerView.ViewHolder {
        Context context;
        View view;
        TextView titleText;
        TextView artistText;
        TextView durationText;
        ImageButton menuButton;
        CheckBox checkBox;

        public SongHolder(Context context, View view) {
            super(view);
            this.context = context;
            this.view = view;
            titleText = (TextView) view.findViewById(R.id.playlist_song_title);
            artistText = (TextView) view.findViewById(R.id.playlist_song_artist);
            durationText = (TextView) view.findViewById(R.id.playlist_song_details);
            menuButton = (ImageButton) view.findViewById(R.id.playlist_song_menu);
            checkBox = (CheckBox) view.findViewById(R.id.playlist_song_select_checkbox);
        }
    }
}
