/*
 * Drives a bottom player bar found in an Activity's layout, connecting its play/pause, previous
 * and next buttons, seek bar and time and title texts to a PlayerService. Each view is optional
 * and every use is guarded by a null check. A self-rescheduling runnable refreshes the bar every
 * 250 ms, reading live values from the service once it is prepared and the values stored in
 * App.prefs before that. The seeking flag is shared between that loop and the seek bar listener so
 * user dragging is not overwritten by the refresh.
 */
package iplay.visualplayer.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normedor.music.booster.R;

import iplay.visualplayer.App;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.model.TimeFormat;
import iplay.visualplayer.services.PlayerService;

public class PlayerPanel {

    Context context;
    View root;
    PlayerService service;
    ImageButton previousButton;
    ImageButton playPauseButton;
    ImageButton nextButton;
    /**
     * Set while the user drags the seek bar; the refresh loop then leaves elapsed time and seek
     * bar progress alone.
     */
    private boolean seeking = false;
    TextView elapsedText;
    TextView totalText;
    TextView titleText;
    SeekBar seekBar;

    public PlayerPanel(Context context, PlayerService service) {
        this.context = context;
        this.service = service;
        // The context must be an Activity, since all views are looked up in its layout and the
        // refresh loop stops when it is destroyed.
        final Activity activity = (Activity) context;
        root = activity.findViewById(R.id.bottom_panel);
        playPauseButton = (ImageButton) activity.findViewById(R.id.btn_player_play);
        previousButton = (ImageButton) activity.findViewById(R.id.btn_player_previous);
        nextButton = (ImageButton) activity.findViewById(R.id.btn_player_next);
        elapsedText = (TextView) activity.findViewById(R.id.btn_player_elapsed_time);
        totalText = (TextView) activity.findViewById(R.id.btn_player_total_time);
        titleText = (TextView) activity.findViewById(R.id.track_title);
        seekBar = (SeekBar) activity.findViewById(R.id.btn_player_seek_bar);

        // The title only opens the player when the layout marks it clickable, so the same panel
        // can show a plain title.
        if (titleText != null && titleText.isClickable()) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.openPlayer(activity, App.getCurrentIndex(), false);
                }
            });
        }
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (service.isPlaying()) {
                        service.pause();
                    } else {
                        service.play();
                    }
                    // The icon is refreshed right away instead of waiting for the next tick of the
                    // refresh loop.
                    updatePlayButton();
                }
            });
            updatePlayButton();
        }

        if (previousButton != null) {
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    service.playPrevious();
                }
            });
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    service.playNext();
                }
            });
        }
        // The handler is bound to the looper of the thread running the constructor, and it
        // schedules each later run of the refresh loop.
        final Handler handler = new Handler();
        // Refreshes times, seek bar and title every 250 ms; uses the saved values while the service is not ready
        activity.runOnUiThread(new Runnable() {
            // Starting at -1 makes the first run always set the title; afterwards the title is
            // only rewritten when App's current index changes.
            int lastSongIndex = -1;

            @Override
            public void run() {
                if (service.prepared) {
                    if (!seeking) {
                        if (elapsedText != null) {
                            TimeFormat time = new TimeFormat(service.getCurrentPosition());
                            elapsedText.setText(time.text);
                        }
                        if (seekBar != null) {
                            // The maximum is set to the duration, so progress and duration share
                            // one unit and progress can be passed straight to seekTo.
                            seekBar.setMax(service.getDuration());
                            seekBar.setProgress(service.getCurrentPosition());
                        }
                    }
                    if (totalText != null) {
                        totalText.setText(new TimeFormat(service.getDuration()).text);
                    }
                    updatePlayButton();
                } else {
                    if (elapsedText != null) {
                        TimeFormat time = new TimeFormat(App.prefs.getInt(PlayerService.KEY_POSITION, 0));
                        elapsedText.setText(time.text);
                    }
                    if (seekBar != null) {
                        seekBar.setMax(App.prefs.getInt(PlayerService.KEY_DURATION, 0));
                        seekBar.setProgress(App.prefs.getInt(PlayerService.KEY_POSITION, 0));
                    }
                    if (totalText != null) {
                        totalText.setText(new TimeFormat(App.prefs.getInt(PlayerService.KEY_DURATION, 0)).text);
                    }
                }
                // lastSongIndex is only updated when a title view exists, so without one this
                // check stays true on every tick and does nothing.
                if (App.getCurrentIndex() != lastSongIndex) {
                    if (titleText != null) {
                        lastSongIndex = App.getCurrentIndex();
                        Song song = App.getCurrentSong();
                        if (song != null) {
                            titleText.setText(song.title);
                        } else {
                            titleText.setText("No song selected");
                        }
                    }
                }
                // Ends with the activity, which would otherwise stay held.
                if (!activity.isDestroyed()) {
                    handler.postDelayed(this, 250);
                }
            }
        });

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        if(elapsedText != null) {
                            // Scales the thumb position to a time: with progress 30000, max 60000
                            // and duration 60000 it shows 30000; while prepared the max equals the
                            // duration, so the result equals the progress.
                            TimeFormat time = new TimeFormat((int) ((float) progress / seekBar.getMax() * service.getDuration()));
                            elapsedText.setText(time.text);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    seeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The seek is only sent to a prepared service; otherwise the thumb moves but
                    // playback is unchanged and the next refresh resets it from the stored
                    // position.
                    seeking = false;
                    if (service.prepared) {
                        service.seekTo(seekBar.getProgress());
                    }
                }
            });
        }
    }

    /**
     * Picks the icon from the service's actual state, so it shows pause while playing and play
     * otherwise.
     */
    private void updatePlayButton() {
        if (playPauseButton != null) {
            if (service.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.ic_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.play);
            }
        }
    }
}
