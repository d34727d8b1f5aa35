/*
 * Shows the device's songs in a list, switches to an audio visualizer when a song is tapped, and
 * drives playback through the MusicPlayerService singleton. Playback state is shared through
 * Constant: mListSongPlaylist holds the loaded songs, positionInAlbum the current index, and
 * isPlayingFirst whether anything has been started yet. onCreate must bind the layout and views
 * before GetListAllListSongTask loads the songs off the main thread and builds the adapter in
 * onPostExecute. From onStart until onDestroy the activity receives MessageEvent posts over
 * EventBus, which update the play icon, the song title and the seek bar.
 */
package com.normedor.increase.booster.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.common.MyCenter;
import com.google.android.t.m.Xyabdf;
import com.normedor.increase.booster.adapter.SongListAdapterRcv;
import com.normedor.increase.booster.animation.BaseCreative;
import com.normedor.increase.booster.animation.BaseObjectAnimator;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.object.MessageEvent;
import com.normedor.increase.booster.object.SongStruct;
import com.normedor.increase.booster.query.ImusicQueryFromMediaStore;
import com.normedor.increase.booster.service.MusicPlayerService;
import com.normedor.increase.booster.utils.SharedPreferencesUtil;
import com.normedor.increase.booster.utils.ToastUtil;
import com.normedor.increase.booster.utils.Utilities;
import com.normedor.increase.booster.view.GifMovieView;
import com.normedor.music.booster.R;

import iplay.visualplayer.views.VisualizerSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles its own button and seek bar callbacks. A long press on a row opens a slide-up sheet,
 * whose cancel and delete actions have their own listeners.
 */
public class MusicPlayerActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Set to the current instance in findViews, and cleared when that instance is destroyed.
     */
    public static Activity activityForAds;
    public static boolean loadAdOK = false;
    private RecyclerView recycleView;
    private ProgressBar loadingView;
    private TextView textNoContent;
    private SongListAdapterRcv mMusicFragmentAdapter;
    private LinearLayout controlMedia;
    private ArrayList<Integer> arrRandomNum;
    private Random random;
    private LinearLayout layoutNameSong;
    private TextView textNameSong, textSinger;
    private SeekBar sbMedia;
    private TextView timeStart, timeTotal;
    private FrameLayout layoutListSong;
    /**
     * Index of the song last started by a row tap, or last moved to with previous or next. It is
     * -1 until then, so it matches no row.
     */
    private int currentPlaying = -1;
    LinearLayoutManager linearLayoutManager;
    private View viewTust;
    private ImageButton btnUnderstand;
    //Xử lý listview
    private ArrayList<SongStruct> mSongsStructArrayList;
    /**
     * Time of the last list/visualizer toggle, used to ignore toggles within 800 ms. Because it
     * starts at construction time, a toggle in the first 800 ms after launch is also ignored.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Time of the last play/pause tap, handled or not, used to drop taps that come within 500 ms
     * of it.
     */
    private long timeClickPause = System.currentTimeMillis();
    //xử lý ads
    private WebView wvAds;
    private FrameLayout frGiftAds;
    private LinearLayout layoutTutsVisualizer;
    private RelativeLayout layoutVisualizer;
    private FrameLayout visualizerView;
    /**
     * Row index from the last long press, read by the delete action.
     */
    private int currentSong;
    private ImageView previous, next, playOrPause;
    private MusicPlayerService musicPlayerService;
    /**
     * Whether the visualizer tutorial overlay may be shown. It stays false if reading the
     * preference throws.
     */
    private boolean enableTuts;
    private VisualizerSurfaceView mVisualizerView;

    private RelativeLayout llCoverMusic;
    private LinearLayout llOption;
    private TextView txvSetRingtone, txvDeleteSongs, txvCancle;
    private TextView txt_title_music_player;
    private ImageButton btn_back_music_player;
    private RelativeLayout toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.color_status_bar));
        }

        // The layout has to be set before findViews, because every findViewById there searches
        // this content view.
        setContentView(R.layout.notification_media_action);
        findViews();

        // The list stays empty until the loading task finishes, so a play/pause tap before then
        // only shows "No Media".
        mSongsStructArrayList = new ArrayList<>();
        // This instance is built directly and only queried for isPlaying to choose the starting
        // icon; the other playback calls in this class go through getInstance().
        musicPlayerService = new MusicPlayerService();
        if (musicPlayerService.isPlaying()) {
            playOrPause.setImageResource(R.drawable.ic_pause);
        } else {
            playOrPause.setImageResource(R.drawable.play);
        }
        Xyabdf.ee();

        // isPlayingFirst is set once any song has been started, so the title panel is shown and
        // filled from the shared playlist only in that case.
        if (!Constant.isPlayingFirst) {
            layoutNameSong.setVisibility(View.GONE);
        } else {
            layoutNameSong.setVisibility(View.VISIBLE);
            updateSongInfor();
        }

        // Runs on the thread pool rather than the default serial executor, so the query does not
        // wait behind other AsyncTasks.
        new GetListAllListSongTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    //Tìm View
    private void findViews() {
        activityForAds = this;
        llOption = (LinearLayout) findViewById(R.id.ll_option_music);
        llCoverMusic = (RelativeLayout) findViewById(R.id.rl_cover_music_player);
        llOption.setVisibility(View.INVISIBLE);
        llCoverMusic.setVisibility(View.INVISIBLE);
        txvCancle = (TextView) findViewById(R.id.txv_cancle);
        txvDeleteSongs = (TextView) findViewById(R.id.txt_delete_song);
        txt_title_music_player = (TextView) findViewById(R.id.txt_title_music_player);
        btn_back_music_player = (ImageButton) findViewById(R.id.btn_back_music_player);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        layoutVisualizer = (RelativeLayout) findViewById(R.id.layout_visualizer);


        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        loadingView = (ProgressBar) findViewById(R.id.loading_view);
        textNoContent = (TextView) findViewById(R.id.text_no_content);
        controlMedia = (LinearLayout) findViewById(R.id.control_media);

        Xyabdf.ee();

        arrRandomNum = new ArrayList<>();
        random = new Random();
        layoutNameSong = (LinearLayout) findViewById(R.id.time);
        textNameSong = (TextView) findViewById(R.id.text_name_song);
        textSinger = (TextView) findViewById(R.id.text_singer);
        sbMedia = (SeekBar) findViewById(R.id.sb_media);
        // Progress is kept on a 0 to 100 scale. onStopTrackingTouch converts it back to
        // milliseconds against the player's duration.
        sbMedia.setMax(100);
        sbMedia.setOnSeekBarChangeListener(this);
        timeStart = (TextView) findViewById(R.id.time_start);
        timeTotal = (TextView) findViewById(R.id.time_total);
        layoutListSong = (FrameLayout) findViewById(R.id.layout_list_song);

        frGiftAds = (FrameLayout) findViewById(R.id.notification_main_column);


        Xyabdf.ee();

        viewTust = findViewById(R.id.hand_tuts);

        previous = (ImageView) findViewById(R.id.previous);
        next = (ImageView) findViewById(R.id.next);
        playOrPause = (ImageView) findViewById(R.id.play_or_pause);
        mVisualizerView = (VisualizerSurfaceView) findViewById(R.id.visualizer_view);

        layoutTutsVisualizer = (LinearLayout) findViewById(R.id.rl_tuts);
        btnUnderstand = (ImageButton) findViewById(R.id.btn_understand);
        btnUnderstand.setOnClickListener(this);

        // The list is the starting screen, so the visualizer and its tutorial overlay start
        // hidden.
        mVisualizerView.setVisibility(View.INVISIBLE);
        layoutTutsVisualizer.setVisibility(View.INVISIBLE);

        try {
            enableTuts = SharedPreferencesUtil.getTuts();
        } catch (Exception e) {
            e.printStackTrace();
        }

        View view = findViewById(R.id.player_visualizerspace);
        mVisualizerView.setSpace(view, true);

        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        playOrPause.setOnClickListener(this);
        btn_back_music_player.setOnClickListener(this);
        layoutListSong.setOnClickListener(this);
        txvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenOptionSong();
            }
        });
        // Deletes the long-pressed song's file from storage. The row is removed only if the file
        // existed, so a missing file leaves the list as it is.
        txvDeleteSongs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pathDeleteSong = mSongsStructArrayList.get(currentSong).getSongpath();
                File fileDelete = new File(pathDeleteSong);
                if (fileDelete.exists()) {
                    Log.e("volume", "file to delete : " + fileDelete.getPath());
                    fileDelete.delete();
                    // After loading, this list is the same object as Constant.mListSongPlaylist
                    // and the adapter's data, so this one removal updates all three.
                    mSongsStructArrayList.remove(currentSong);
                    // The songs below the deleted one move up a row, the playing one among them;
                    // when the playing song was the last of several, the one now last takes its
                    // place.
                    if (currentSong < Constant.positionInAlbum
                            || (Constant.positionInAlbum > 0 && Constant.positionInAlbum == mSongsStructArrayList.size())) {
                        // Example: five songs are loaded, song 3 is playing and the last one is
                        // deleted. The size becomes 4, which is not equal to 3, so the index stays
                        // 3. If song 4 were playing instead, the size 4 would equal the index, and
                        // the index would drop to 3.
                        Constant.positionInAlbum--;
                    }
                    // Keeps the tap check in XuLyTuongTacItem in step. Example: with
                    // currentPlaying 3, deleting row 1 makes it 2, so tapping the shifted row
                    // still counts as the playing song.
                    if (currentSong < currentPlaying) {
                        currentPlaying--;
                    }
                    mMusicFragmentAdapter.notifyDataSetChanged();
                    Toast.makeText(MusicPlayerActivity.this, "Delete song success!", Toast.LENGTH_SHORT).show();
                    hiddenOptionSong();
                }
            }
        });

        random = new Random();

        // An empty listener still makes the ad frame clickable, so taps on it are consumed and
        // don't reach the views beneath.
        frGiftAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        GifMovieView gif = (GifMovieView) findViewById(R.id.gift);
        gif.setMovieResource(R.drawable.ic_ad);

        MyCenter.start();

        initForVisulizer();

    }

    /**
     * Called by the adapter when a row is tapped. It shrinks the list while fading in the
     * visualizer, and it starts playback only when the tapped row differs from currentPlaying.
     */
    public void XuLyTuongTacItem(int position) {

        BaseCreative baseCreative = new BaseCreative();
        ObjectAnimator objectAnimatorScaleX_list = ObjectAnimator.ofFloat(recycleView, BaseObjectAnimator.SCALE_X, 1, 0);
        ObjectAnimator objectAnimatorScaleY_list = ObjectAnimator.ofFloat(recycleView, BaseObjectAnimator.SCALE_Y, 1, 0);
        ObjectAnimator objectAnimatorAlpha_visual = ObjectAnimator.ofFloat(mVisualizerView, BaseObjectAnimator.ALPHA, 0, 1);

        baseCreative.addAnimator(objectAnimatorScaleX_list);
        baseCreative.addAnimator(objectAnimatorScaleY_list);
        baseCreative.addAnimator(objectAnimatorAlpha_visual);

        baseCreative.startAnimationTogether();
        baseCreative.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                try {
                    // The visualizer is stopped while it animates in. initForVisulizer at the end
                    // restarts it with a fresh random effect.
                    mVisualizerView.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                recycleView.setVisibility(View.INVISIBLE);
                mVisualizerView.setVisibility(View.VISIBLE);
                if (enableTuts) {
                    layoutTutsVisualizer.setVisibility(View.VISIBLE);
                }
                initForVisulizer();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Only a position different from the one last started or skipped to here begins
        // playback. Tapping the song that is already playing just switches to the visualizer.
        // currentPlaying starts at -1, so the first tap always plays.
        if (position != currentPlaying) {
            currentPlaying = position;
            // Playback reads the song from Constant.mListSongPlaylist at positionInAlbum.
            // updateSongInfor reads the same slot when the service reports a song change.
            Constant.positionInAlbum = position;
            Constant.isPlayingFirst = true;
            layoutNameSong.setVisibility(View.VISIBLE);
            musicPlayerService = MusicPlayerService.getInstance();
            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getSongpath(),
                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameSong(),
                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameArtist());
        }
    }

    @Override
    protected void onPause() {
        // Stops the visualizer while the activity is in the background. onResume starts it again
        // with a new random effect.
        super.onPause();
        try {
            if (mVisualizerView != null)
                mVisualizerView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // EventBus throws when an already registered subscriber registers again, so
            // registration is checked first. This matters because onStart runs on every return to
            // the foreground.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this instance, so a newer instance's reference is not
        // wiped.
        if (activityForAds == this) {
            activityForAds = null;
        }
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        try {
            mVisualizerView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the visualizer and picks one of effect ids 0 to 5 at random, so each call can change
     * the look. Failures are logged and ignored.
     */
    public void initForVisulizer() {
        try {
            mVisualizerView.start();
            int r = new Random().nextInt(6);
            Log.e("musicplayer", "effect : " + r);
            mVisualizerView.setEffectById(r);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on Constant's action strings. Any other message is ignored.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {
        switch (event.getMessage()) {
            case Constant.ACTION_PLAY: {
                Log.d("getEventBus11", "ACTION_PLAY");
                layoutNameSong.setVisibility(View.VISIBLE);
                playOrPause.setImageResource(R.drawable.ic_pause);
                break;
            }
            case Constant.ACTION_PAUSE: {
                Log.d("getEventBus11", "ACTION_PAUSE");
                playOrPause.setImageResource(R.drawable.play);
                break;
            }
            case Constant.ACTION_UPDATE_SONG_INFO: {
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                // Redraws the rows so the list reflects the new current song, then refreshes the
                // title, artist and total time.
                mMusicFragmentAdapter.notifyDataSetChanged();
                playOrPause.setImageResource(R.drawable.ic_pause);
                updateSongInfor();
                break;
            }
            case Constant.ACTION_UPDATE_TIME: {
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                updateSeekBar(event);
                break;
            }
        }
    }

    /**
     * Reads the song at Constant.positionInAlbum. If the list is empty or the index is out of
     * range, the exception is swallowed and the old text stays.
     */
    public void updateSongInfor() {
        try {
            textNameSong.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameSong());
            textSinger.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameArtist());
            Xyabdf.ee();
            timeTotal.setText(
                    Utilities.milliSecondsToTimer(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getDurationSong())
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event carries the progress on the seek bar's 0 to 100 scale and an already formatted
     * current time.
     */
    public void updateSeekBar(MessageEvent event) {
        sbMedia.setProgress(event.getmProgress());
        timeStart.setText(event.getmCurrentTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
        initForVisulizer();
    }

    /**
     * A single try block wraps all view handling, so any exception in a branch is logged and the
     * tap is dropped.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v == btn_back_music_player) {
                finish();
            } else if (v == playOrPause) {
                try {
                    // Debounce: every dropped tap also resets the timer. Example: taps at 0, 300
                    // and 700 ms after a handled tap are all dropped, because each gap to the
                    // previous tap is under 500 ms.
                    long differentTime=System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + differentTime + "   start time = " + timeClickPause);
                    if(differentTime<500){
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (mSongsStructArrayList.isEmpty()) {
                        ToastUtil.showToast(MusicPlayerActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // If nothing has been started yet, the first press plays song 0 instead of
                        // toggling.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            layoutNameSong.setVisibility(View.VISIBLE);
                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getSongpath(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameSong(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameArtist());
                        } else {
                            // Otherwise the press toggles the current song, but only when the
                            // service already holds a MediaPlayer.
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }
                    timeClickPause=System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v == previous) {
                EventBus.getDefault().post(new MessageEvent(Constant.ACTION_PRE));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickPreMusic();
                // positionInAlbum is copied after the service call, so currentPlaying holds
                // whatever index that call leaves there. A later tap on that row then only
                // switches to the visualizer.
                currentPlaying = Constant.positionInAlbum;
            } else if (v == next) {
                EventBus.getDefault().post(new MessageEvent(Constant.ACTION_NEXT));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
                currentPlaying = Constant.positionInAlbum;
            } else if (v == layoutListSong) {
                long delta = System.currentTimeMillis() - startTime;
                Log.e("test_click", "delta : " + delta + "   start time = " + startTime);
                if (delta < 800) {
                    return;
                }

                if (recycleView.getVisibility() == View.INVISIBLE) {
                    layoutTutsVisualizer.setVisibility(View.INVISIBLE);
                    recycleView.setVisibility(View.VISIBLE);
                    recycleView.scrollToPosition(Constant.positionInAlbum);
                    // Brings the current song into view, placed 10 pixels below the top of the
                    // list.
                    linearLayoutManager.scrollToPositionWithOffset(Constant.positionInAlbum, 10);
                    mVisualizerView.setVisibility(View.INVISIBLE);
                    BaseCreative baseCreative = new BaseCreative();
                    ObjectAnimator objectAnimator_scalex_list_music = ObjectAnimator.ofFloat(recycleView, BaseObjectAnimator.SCALE_X, 0, 1).setDuration(800);
                    ObjectAnimator objectAnimator_scaley_list_music = ObjectAnimator.ofFloat(recycleView, BaseObjectAnimator.SCALE_Y, 0, 1).setDuration(800);
                    baseCreative.addAnimator(objectAnimator_scalex_list_music);
                    baseCreative.addAnimator(objectAnimator_scaley_list_music);
                    baseCreative.startAnimationTogether();
                    baseCreative.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            try {
                                // The visualizer is stopped only after the list has finished
                                // growing.
                                mVisualizerView.stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } else {
                    recycleView.setVisibility(View.INVISIBLE);
                    if (enableTuts) {
                        layoutTutsVisualizer.setVisibility(View.VISIBLE);
                    }
                    mVisualizerView.setVisibility(View.VISIBLE);
                    BaseCreative baseCreative = new BaseCreative();
                    ObjectAnimator objectAnimator_scalex_list_music = ObjectAnimator.ofFloat(mVisualizerView, BaseObjectAnimator.SCALE_X, 0, 1).setDuration(800);
                    ObjectAnimator objectAnimator_scaley_list_music = ObjectAnimator.ofFloat(mVisualizerView, BaseObjectAnimator.SCALE_Y, 0, 1).setDuration(800);
                    baseCreative.addAnimator(objectAnimator_scalex_list_music);
                    baseCreative.addAnimator(objectAnimator_scaley_list_music);
                    baseCreative.startAnimationTogether();
                    baseCreative.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            try {
                                // Restarts the visualizer with its current effect. Unlike
                                // initForVisulizer, it does not pick a new one.
                                mVisualizerView.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
                startTime = System.currentTimeMillis();
            } else if (v == btnUnderstand) {
                hideTuts();
                // Stores the choice so the next findViews reads false. This instance's enableTuts
                // is left unchanged.
                SharedPreferencesUtil.setTuts(false);
            } else if (v == txvCancle) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the tutorial overlay to alpha 0 over 1000 ms. Its visibility is not changed.
     */
    private void hideTuts() {
        try {
            BaseCreative baseCreative = new BaseCreative();
            ObjectAnimator objectAnimatorAlpha_tuts = ObjectAnimator.ofFloat(layoutTutsVisualizer, BaseObjectAnimator.ALPHA, 1, 0);
            baseCreative.addAnimator(objectAnimatorAlpha_tuts);
            baseCreative.setDuration(1000);
            baseCreative.startAnimationTogether();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createTipsView() {
        return LayoutInflater.from(this).inflate(R.layout.tips_view, null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("seekbar1", "onProgressChanged");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d("seekbar1", "onStartTrackingTouch");
        // Announces the start of a drag over EventBus. On release, onStopTrackingTouch posts the
        // matching stop event.
        EventBus.getDefault().post(new MessageEvent(Constant.ACTION_START_CHANGE_SEEKBAR));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d("seekbar1", "onStopTrackingTouch");
        EventBus.getDefault().post(new MessageEvent(Constant.ACTION_STOP_CHANGE_SEEKBAR));
        // Turns the 0 to 100 progress into a position in milliseconds, using the duration of the
        // service's current MediaPlayer, and seeks to it.
        int totalDuration = MusicPlayerService.getInstance().getMediaPlayer().getDuration();
        int currentPosition = Utilities.progressToTimer(seekBar.getProgress(), totalDuration);
        musicPlayerService = MusicPlayerService.getInstance();
        musicPlayerService.getMediaPlayer().seekTo(currentPosition);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the visualizer is stopped after that.
        super.onBackPressed();
        try {
            mVisualizerView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Tải danh sách bài hát
    public class GetListAllListSongTask extends AsyncTask<Void, Void, ArrayList<SongStruct>> {
        Context mContext;
        ArrayList<SongStruct> arrayList;

        public GetListAllListSongTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            arrayList = new ArrayList<SongStruct>();
            loadingView.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.GONE);
            // Clears the shared playlist object in place. After an earlier load, that is the list
            // an earlier instance created.
            Constant.mListSongPlaylist.clear();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SongStruct> doInBackground(Void... params) {
            arrayList = ImusicQueryFromMediaStore.getAllListSong(mContext);
            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<SongStruct> listAlbumItems) {
            super.onPostExecute(listAlbumItems);
            // A null result and an empty result both show the "no content" message.
            if (listAlbumItems != null) {
                if (listAlbumItems.isEmpty()) {
                    textNoContent.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                } else {
                    Constant.mListSongPlaylist = mSongsStructArrayList;
                    loadingView.setVisibility(View.GONE);
                    Log.e("test_ads", "không có ads cho list nhạc");
                    mMusicFragmentAdapter = new SongListAdapterRcv(mContext, listAlbumItems, MusicPlayerActivity.this);
                    linearLayoutManager = new LinearLayoutManager(MusicPlayerActivity.this);
                    recycleView.setLayoutManager(linearLayoutManager);
                    linearLayoutManager.scrollToPositionWithOffset(0, 10);
                    recycleView.setHasFixedSize(true);
                    mSongsStructArrayList = arrayList;
                    // From here on, mSongsStructArrayList, Constant.mListSongPlaylist and the
                    // adapter's list (listAlbumItems is the list that doInBackground returned) are
                    // one object. Indexes from the adapter therefore address the same songs the
                    // service plays.
                    Constant.mListSongPlaylist = arrayList;

                    // A tap plays or reveals the visualizer, while a long press records the row
                    // and opens the options sheet.
                    mMusicFragmentAdapter.setListener(new SongListAdapterRcv.CommucationListSong() {
                        @Override
                        public void clickSong(int pos) {
                            XuLyTuongTacItem(pos);
                        }

                        @Override
                        public void longClickSong(int pos) {
                            currentSong = pos;
                            showOptionSong();
                        }
                    });


                    recycleView.setAdapter(mMusicFragmentAdapter);
                    mMusicFragmentAdapter.notifyDataSetChanged();
                }
            } else {
                textNoContent.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shows the dimming cover and slides the options panel up from 500 pixels below its place,
     * easing out over 500 ms.
     */
    public void showOptionSong() {
        llCoverMusic.setVisibility(View.VISIBLE);
        llCoverMusic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        llOption.setVisibility(View.VISIBLE);
        BaseCreative baseCreative = new BaseCreative();
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(llOption, BaseObjectAnimator.TRANSLATION_Y, 500, 0);
        objectAnimatorY.setDuration(500);
        objectAnimatorY.setInterpolator(new DecelerateInterpolator());
        baseCreative.addAnimator(objectAnimatorY);
        baseCreative.startAnimationTogether();
    }

    /**
     * Hides the cover at once and slides the panel 500 pixels down. The panel is set GONE only
     * when the slide ends, so the slide stays visible.
     */
    public void hiddenOptionSong() {
        llCoverMusic.setVisibility(View.INVISIBLE);
        llOption.setVisibility(View.VISIBLE);
        BaseCreative baseCreative = new BaseCreative();
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(llOption, BaseObjectAnimator.TRANSLATION_Y, 0, 500);
        objectAnimatorY.setDuration(500);
        objectAnimatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                llOption.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimatorY.setInterpolator(new DecelerateInterpolator());
        baseCreative.addAnimator(objectAnimatorY);
        baseCreative.startAnimationTogether();
    }

}
