/*
 * Each test starts from four songs in the fake store: Alpha, Beta and Gamma last 10 s, Delta 65 s.
 * The test opens the player activity, lets loading finish and then drives it with taps and looper
 * time. Playback state is read from MusicPlayerService's shared player and the static
 * Constant.positionInAlbum, so a change made through one control shows in the others. Rows are
 * fetched by adapter position from the RecyclerView.
 */
package com.normedor.increase.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normedor.increase.booster.activity.MusicPlayerActivity;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.service.MusicPlayerService;
import com.normedor.increase.booster.utils.SharedPreferencesUtil;
import com.normedor.music.booster.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * MusicPlayerActivity as MainActivity's music icon opens it, over songs put into the media store.
 */
public class MusicPlayerTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FakeMediaStore store;
    /**
     * Kept to check that the file is gone after a delete.
     */
    private File beta;

    @Before
    public void songs() throws Exception {
        // Runs AsyncTasks on the calling thread, so the song load finishes within the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        store = FakeMediaStore.install();
        // Ids 11 to 14 in insert order, which is the order a query returns, since the store
        // ignores the sort order.
        FakeMediaStore.addSong(store, folder.getRoot(), 11, "Alpha", "Ann", 10000);
        beta = FakeMediaStore.addSong(store, folder.getRoot(), 12, "Beta", "Bob", 10000);
        FakeMediaStore.addSong(store, folder.getRoot(), 13, "Gamma", "Cy", 10000);
        FakeMediaStore.addSong(store, folder.getRoot(), 14, "Delta", "Di", 65000);
    }

    private MusicPlayerActivity open() {
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent(app, MusicPlayerActivity.class)).setup().get();
        // Lets the load post its results to the list.
        idle(1000);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(MusicPlayerActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // Only rows that are currently bound have a holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsEachSongOnceWithThePlayingRowMarked() {
        MusicPlayerActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        // Four rows, none repeated.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        View fourth = row(activity, 3);
        assertEquals("Delta", text(fourth, R.id.txt_name_song));
        assertEquals("Di", text(fourth, R.id.txt_name_artist));
        // 65000 ms shows as 1:05.
        assertEquals("1:05", text(fourth, R.id.text_time));
        // Row 0 is marked before anything plays, because positionInAlbum starts at 0.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.equalizer_view).getVisibility());
        assertEquals(View.INVISIBLE, fourth.findViewById(R.id.equalizer_view).getVisibility());
    }

    @Test
    public void noSongsSayNoContentAndPlayAsksForMedia() {
        // Empties the table before opening, so the load finds nothing.
        store.rows(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI).clear();
        MusicPlayerActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_no_content).getVisibility());
        activity.findViewById(R.id.play_or_pause).performClick();
        // Play with no songs shows a toast instead.
        assertEquals("No Media", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingASongPlaysItAndShowsTheVisualizerWithItsTutorial() {
        MusicPlayerActivity activity = open();
        row(activity, 1).performClick();
        idle(1000);
        // A new service instance reports playing, because the player is shared.
        assertTrue(new MusicPlayerService().isPlaying());
        assertEquals("Beta", text(activity.getWindow().getDecorView(), R.id.text_name_song));
        assertEquals("Bob", text(activity.getWindow().getDecorView(), R.id.text_singer));
        // 0:10 is the 10 s that both the store and the shadow player give Beta.
        assertEquals("0:10", text(activity.getWindow().getDecorView(), R.id.time_total));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recycle_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.visualizer_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tuts).getVisibility());
        activity.findViewById(R.id.btn_understand).performClick();
        // Dismissing the tutorial stores false, so it is not shown again.
        assertFalse(SharedPreferencesUtil.getTuts());
    }

    @Test
    public void playPauseTogglesDropsQuickTapsAndSkipsWrap() {
        MusicPlayerActivity activity = open();
        View play = activity.findViewById(R.id.play_or_pause);
        play.performClick();
        assertTrue(MusicPlayerService.getInstance().isPlaying());
        // The button now shows the pause drawable.
        assertEquals(R.drawable.ic_pause, shadowOf(((android.widget.ImageView) play).getDrawable()).getCreatedFromResId());
        play.performClick();
        // A tap right after the first is dropped, so playback continues.
        assertTrue(MusicPlayerService.getInstance().isPlaying());
        // After 600 ms a tap counts again.
        idle(600);
        play.performClick();
        assertFalse(MusicPlayerService.getInstance().isPlaying());
        assertEquals(R.drawable.play, shadowOf(((android.widget.ImageView) play).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.previous).performClick();
        // Previous from the first song wraps to the last, index 3.
        assertEquals(3, Constant.positionInAlbum);
        activity.findViewById(R.id.next).performClick();
        // Next from the last song wraps to 0 and plays it.
        assertEquals(0, Constant.positionInAlbum);
        assertTrue(MusicPlayerService.getInstance().isPlaying());
        assertEquals("Alpha", text(activity.getWindow().getDecorView(), R.id.text_name_song));
    }

    @Test
    public void progressIsPostedEachSecondExceptWhileSeeking() {
        MusicPlayerActivity activity = open();
        SeekBar seekBar = activity.findViewById(R.id.sb_media);
        // A drag before any song has played seeks nothing.
        activity.onStopTrackingTouch(seekBar);
        activity.findViewById(R.id.play_or_pause).performClick();
        idle(2500);
        assertEquals("0:02", text(activity.getWindow().getDecorView(), R.id.time_start));
        // Updates come once a second, so the last one, at 2 s, set 2000 of 10000 ms, which is 20.
        assertEquals(20, seekBar.getProgress());
        activity.onStartTrackingTouch(seekBar);
        idle(2000);
        // While the seek bar is being dragged, updates leave the label alone.
        assertEquals("0:02", text(activity.getWindow().getDecorView(), R.id.time_start));
        // 70 out of 100 maps to 70 % of the 10 s song.
        seekBar.setProgress(70);
        activity.onStopTrackingTouch(seekBar);
        // Sought to 7 s; a second later the posts tell 8 s.
        idle(1500);
        assertEquals("0:08", text(activity.getWindow().getDecorView(), R.id.time_start));
        // 8 s of 10 s is 80.
        assertEquals(80, seekBar.getProgress());
    }

    @Test
    public void skipsAndDeletesKeepThePlayingSongInStep() {
        MusicPlayerActivity activity = open();
        View window = activity.getWindow().getDecorView();
        row(activity, 0).performClick();
        // Alpha plays; next moves on to Beta.
        activity.findViewById(R.id.next).performClick();
        idle(100);
        assertEquals("Beta", text(window, R.id.text_name_song));
        // Back to the first song by its row.
        row(activity, 0).performClick();
        idle(100);
        assertEquals("Alpha", text(window, R.id.text_name_song));

        // Gamma plays; deleting Beta above it moves it up a row.
        row(activity, 2).performClick();
        idle(100);
        // A long press on Beta opens the options; delete removes the song from the store and
        // deletes its file.
        row(activity, 1).performLongClick();
        activity.findViewById(R.id.txt_delete_song).performClick();
        idle(1000);
        // Gamma's index drops from 2 to 1, so it stays the playing song.
        assertEquals(1, Constant.positionInAlbum);
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.equalizer_view).getVisibility());
        // Next from Gamma now reaches Delta at index 2.
        activity.findViewById(R.id.next).performClick();
        idle(100);
        assertEquals("Delta", text(window, R.id.text_name_song));

        // Deleting the playing last song leaves the one now last in its place.
        row(activity, 2).performLongClick();
        activity.findViewById(R.id.txt_delete_song).performClick();
        idle(1000);
        // Index 2 does not exist in a two-song list, so it becomes 1, Gamma.
        assertEquals(1, Constant.positionInAlbum);
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.equalizer_view).getVisibility());
    }

    @Test
    public void longPressOffersDeleteAndTheListAreaTogglesTheVisualizer() {
        MusicPlayerActivity activity = open();
        row(activity, 1).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_option_music).getVisibility());
        activity.findViewById(R.id.txt_delete_song).performClick();
        idle(1000);
        // The file itself is deleted, not only the row.
        assertFalse(beta.exists());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        // Gamma moves up to row 1.
        assertEquals("Gamma", text(row(activity, 1), R.id.txt_name_song));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_option_music).getVisibility());

        row(activity, 0).performLongClick();
        // Cancel closes the options without deleting.
        activity.findViewById(R.id.txv_cancle).performClick();
        idle(1000);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_cover_music_player).getVisibility());

        // Tapping the list area hides the list and shows the visualizer; a later tap brings the
        // list back.
        activity.findViewById(R.id.layout_list_song).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recycle_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.visualizer_view).getVisibility());
        // Waits out the switch before the next tap.
        idle(1000);
        activity.findViewById(R.id.layout_list_song).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycle_view).getVisibility());

        activity.findViewById(R.id.btn_back_music_player).performClick();
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
