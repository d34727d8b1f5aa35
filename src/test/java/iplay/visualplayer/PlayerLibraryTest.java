/*
 * Exercises the player library against FakeMediaStore, which is filled before each test with two
 * ten-second songs, One by Ann and Two by Bob, whose files live in a temporary folder. PlayerPanel
 * is attached to a plain activity over a directly built PlayerService, and its buttons and seek
 * bar are checked through the views and the service's state. SongAdapter is bound by hand to a
 * FrameLayout parent, and the long[] passed to it changes which row controls exist. The panel, the
 * adapter and the favourite and playlist calls all share App's static song list, current index and
 * prefs.
 */
package iplay.visualplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normedor.increase.booster.AppTestBase;
import com.normedor.increase.booster.FakeMediaStore;
import com.normedor.music.booster.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import iplay.visualplayer.adapter.SongAdapter;
import iplay.visualplayer.model.Playlist;
import iplay.visualplayer.panel.PlayerPanel;
import iplay.visualplayer.services.PlayerService;

/**
 * The bundled player library: its panel over a real PlayerService, its song adapter, and App's
 * favourites and playlists in the media store.
 */
public class PlayerLibraryTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so tests can insert playlist rows and read member rows directly.
     */
    private FakeMediaStore store;

    @Before
    public void songs() throws Exception {
        store = FakeMediaStore.install();
        // Ids 21 and 22, each 10000 ms long; App.getSongs returns them in this order, One at 0 and
        // Two at 1.
        FakeMediaStore.addSong(store, folder.getRoot(), 21, "One", "Ann", 10000);
        FakeMediaStore.addSong(store, folder.getRoot(), 22, "Two", "Bob", 10000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void panelShowsAndDrivesThePlayer() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // The panel finds its views in player_panel, so that layout must be set before the panel
        // is built.
        activity.setContentView(R.layout.player_panel);
        PlayerService service = new PlayerService();
        // Index 5 is past the two songs, so the panel shows no song and a 0:00 total.
        App.setCurrentIndex(5);
        new PlayerPanel(activity, service);
        idle(300);
        assertEquals("No song selected", text(activity, R.id.track_title));
        assertEquals("0:00", text(activity, R.id.btn_player_total_time));
        ImageButton play = activity.findViewById(R.id.btn_player_play);
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());

        App.setCurrentIndex(0);
        play.performClick();
        // 2100 ms of playback shows as 0:02 elapsed.
        idle(2100);
        assertTrue(service.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("One", text(activity, R.id.track_title));
        assertEquals("0:02", text(activity, R.id.btn_player_elapsed_time));
        assertEquals("0:10", text(activity, R.id.btn_player_total_time));

        SeekBar seekBar = activity.findViewById(R.id.btn_player_seek_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        // Seeking to 6000 ms of the ten-second song shows as 0:06 once the drag ends.
        seekBar.setProgress(6000);
        drag.onStopTrackingTouch(seekBar);
        idle(300);
        assertEquals("0:06", text(activity, R.id.btn_player_elapsed_time));

        // Previous from index 0 wraps to the last song, Two.
        activity.findViewById(R.id.btn_player_previous).performClick();
        idle(300);
        assertEquals("Two", text(activity, R.id.track_title));
        // Next wraps back to index 0, and the play button then pauses playback.
        activity.findViewById(R.id.btn_player_next).performClick();
        activity.findViewById(R.id.btn_player_play).performClick();
        assertFalse(service.isPlaying());
        assertEquals(0, App.getCurrentIndex());
        // The stored duration is the last song's 10000 ms.
        assertEquals(10000, App.prefs.getInt(PlayerService.KEY_DURATION, 0));

        // The panel stops refreshing with its activity.
        controller.pause().stop().destroy();
        idle(300);
        TextView elapsed = activity.findViewById(R.id.btn_player_elapsed_time);
        // The text is overwritten after teardown; if the panel were still refreshing, idling would
        // replace it.
        elapsed.setText("gone");
        idle(300);
        assertEquals("gone", elapsed.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void songRowsMarkTheCurrentSongAndOpenTheirDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        App.setCurrentIndex(1);
        // Index 1 is current, so the row bound at position 1 must differ in background from the
        // row bound at 0.
        RecyclerView.Adapter adapter = new SongAdapter(App.getSongs(), R.layout.playlist_song_item);
        RecyclerView.ViewHolder current = adapter.onCreateViewHolder(parent, 0);
        adapter.bindViewHolder(current, 1);
        RecyclerView.ViewHolder other = adapter.onCreateViewHolder(parent, 0);
        adapter.bindViewHolder(other, 0);
        assertEquals("Two", ((TextView) current.itemView.findViewById(R.id.playlist_song_title)).getText().toString());
        assertEquals("Ann", ((TextView) other.itemView.findViewById(R.id.playlist_song_artist)).getText().toString());
        assertTrue(color(current.itemView) != color(other.itemView));

        SongAdapter select = new SongAdapter(App.getSongs(), R.layout.playlist_song_item, new long[]{3});
        RecyclerView.ViewHolder selected = ((RecyclerView.Adapter) select).onCreateViewHolder(parent, 0);
        // The selection is added before binding, so the bound row shows its checkbox checked.
        select.addSelection(0);
        ((RecyclerView.Adapter) select).bindViewHolder(selected, 0);
        assertTrue(((CheckBox) selected.itemView.findViewById(R.id.playlist_song_select_checkbox)).isChecked());
        assertTrue(color(selected.itemView) != color(other.itemView));

        other.itemView.performLongClick();
        // Item 3 of the long-press menu opens the details dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("Ann", ((TextView) details.findViewById(R.id.details_artist)).getText().toString());
        assertEquals("0:10", ((TextView) details.findViewById(R.id.details_duration)).getText().toString());
    }

    /**
     * The row background must be a ColorDrawable, or the cast fails.
     */
    private static int color(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void songAdapterMakesRowsForItsModesAndTogglesSelections() {
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        // With {1, 7} the rows hide the menu and keep the details view; {2} below gives the
        // reverse, and {3} shows the selection checkbox.
        SongAdapter playlist = new SongAdapter(App.getSongs(), R.layout.playlist_song_item, new long[]{1, 7});
        RecyclerView.ViewHolder holder = playlist.onCreateViewHolder(parent, 0);
        View row = holder.itemView;
        assertEquals(View.GONE, row.findViewById(R.id.playlist_song_menu).getVisibility());
        assertTrue(row.findViewById(R.id.playlist_song_details) != null);

        holder = new SongAdapter(App.getSongs(), R.layout.playlist_song_item, new long[]{2}).onCreateViewHolder(parent, 0);
        View reorder = holder.itemView;
        assertNull(reorder.findViewById(R.id.playlist_song_details));
        assertEquals(View.VISIBLE, reorder.findViewById(R.id.playlist_song_menu).getVisibility());

        SongAdapter select = new SongAdapter(App.getSongs(), R.layout.playlist_song_item, new long[]{3});
        holder = select.onCreateViewHolder(parent, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.playlist_song_select_checkbox).getVisibility());
        // toggleSelection returns the new state: true on the first toggle and false on the second,
        // which leaves no selection.
        assertTrue(select.toggleSelection(1));
        assertTrue(select.isSelected(1));
        assertFalse(select.toggleSelection(1));
        assertTrue(select.getSelectedPositions().isEmpty());
    }

    @Test
    public void favouritesAndPlaylistsAreKept() {
        App.addFavourite(App.getSongs().get(1));
        assertEquals("Two", App.getFavourites().get(0).title);
        App.removeFavourite(App.getSongs().get(1));
        assertTrue(App.getFavourites().isEmpty());

        android.content.ContentValues list = new android.content.ContentValues();
        // Playlist id 7, named Road, is inserted straight into the store so that App.getPlaylist
        // can read it back.
        list.put(MediaStore.Audio.Playlists._ID, 7L);
        list.put(MediaStore.Audio.Playlists.NAME, "Road");
        store.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, list);
        Playlist road = App.getPlaylist(7);
        App.addToPlaylist(app, road, App.getSongs().get(0), true);
        assertEquals("One added to Road", ShadowToast.getTextOfLatestToast());
        // Members are counted under the external playlist-members URI for id 7.
        assertEquals(1, store.rows(MediaStore.Audio.Playlists.Members.getContentUri("external", 7)).size());
        App.removeFromPlaylist(app, road, App.getSongs().get(0));
        assertTrue(store.rows(MediaStore.Audio.Playlists.Members.getContentUri("external", 7)).isEmpty());
    }
}
