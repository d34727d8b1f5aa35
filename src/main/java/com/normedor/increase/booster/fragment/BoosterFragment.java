/*
 * Raises one audio stream, or all of them, to its maximum and then reports how much was gained.
 * onCreateView builds the mode spinner and the booster button. A click records the current level
 * in currentTotal, shrinks the button, grows the boosting icon, then starts a two-second countdown
 * whose end calls KetThucBooster. That method sets the volumes, plays a bundled ringtone and opens
 * ResultActivity with the gained percent. The boosting flag turns extra clicks away until then,
 * and onResume restarts the spinning rings that onPause cancels.
 */
package com.normedor.increase.booster.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.normedor.increase.booster.activity.ResultActivity;
import com.normedor.increase.booster.animation.BaseCreative;
import com.normedor.increase.booster.animation.BaseObjectAnimator;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;
import com.normedor.music.booster.R;

import java.io.IOException;
import java.util.ArrayList;

public class BoosterFragment extends Fragment {
    /**
     * The stream of each spinner position but the last, which stands for all of them.
     */
    public static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_ALARM};
    public static boolean isLoaded = false;
    /**
     * The set that spins the two rings; onPause cancels it and initAnimation replaces it. The
     * click handler's own baseCreative is a separate local that shadows this field.
     */
    BaseCreative baseCreative;
    /**
     * Both ring animators are recreated by each initAnimation call, so the shorter cycles a boost
     * gives them last only until the next onResume.
     */
    ObjectAnimator objectAnimatorOut;
    ObjectAnimator objectAnimatorIn;
    /**
     * Used by initAnimation for the outer ring; DURATION_OUT is the inner ring's cycle.
     */
    public int DURATION_IN = 2500;
    public int DURATION_OUT = 2000;
    private ImageView imvRotateOut;
    private ImageView imvRotateIn;
    private ImageView imvBooster;
    private ImageView imvBoosting;
    private Spinner spnTypeBooster;
    /**
     * Spinner position from 0 to 5. Below STREAMS.length it indexes STREAMS, and 5 means every
     * stream.
     */
    private int currentMode;
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };
    /**
     * True from an accepted click until KetThucBooster begins; while it is true, booster clicks
     * only log.
     */
    private boolean boosting = false;
    private AudioManager mgr;
    private MediaPlayer mPlayer;
    /**
     * The ring stream's maximum, read at click time. Modes 2 to 4 play the ringtone on the music
     * stream at this index. For example, a ring maximum of 7 sets music to 7, whatever the music
     * range is.
     */
    int ringtoneVolume;
    int percent;
    /**
     * Set on each click to the chosen stream's volume, or to the sum over all five in mode 5,
     * before anything is raised.
     */
    int currentTotal;

    /**
     * Runs 2000 ms with ticks every 1000 ms that do nothing. It is started only once the boosting
     * icon has grown, and its end ends the boost.
     */
    CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            KetThucBooster();
        }
    };

    /**
     * Needs an attached fragment, since it reaches the audio service and ResultActivity through
     * getActivity(). Each case computes percent from the currentTotal captured at click time and
     * only then raises volumes, so the percent describes the level before the boost.
     */
    public void KetThucBooster() {
        // Cleared first, so the booster accepts a new click once this boost has been handled.
        boosting = false;
        mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The last boost's player has played its ringtone by now.
        if (mPlayer != null) {
            mPlayer.release();
        }
        // A new player for each boost. Every case except 1 starts it as created, and case 1
        // prepares it again for its stream.
        mPlayer = MediaPlayer.create(getActivity(), R.raw.ringtone);
        // The chosen stream's maximum is its ceiling and the base of the percent; in all-streams
        // mode it is the ring stream's.
        int max = mgr.getStreamMaxVolume(currentMode < STREAMS.length ? STREAMS[currentMode] : AudioManager.STREAM_RING);
        Log.e("volume", "max = " + max);
        Log.e("volume", "currentMode = " + currentMode);
        switch (currentMode) {
            case 0:
                // Integer percent of currentTotal against max. For example, max 15 and currentTotal
                // 3 give 300 / 15 = 20, so ResultActivity receives 80. A max of 0 throws
                // ArithmeticException.
                percent = currentTotal * 100 / max;
                // Flag 0 sets the level without showing the volume panel or playing a feedback
                // sound.
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.start();
                Intent resultIntent = new Intent(getActivity(), ResultActivity.class);
                // The extra is the part of the range that lay below the maximum. For example,
                // currentTotal 15 of max 15 sends 0, and currentTotal 0 sends 100.
                resultIntent.putExtra("PERCENT", 100 - percent);
                startActivity(resultIntent);
                break;
            case 1:
                percent = currentTotal * 100 / max;
                mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, max, 0);
                // create returns the player prepared, and a stream type takes effect only at the
                // next prepare.
                mPlayer.stop();
                mPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                try {
                    // A failed prepare is only printed; the code still goes on to start and to
                    // open the result screen.
                    mPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mPlayer.start();
                Intent resultIntent1 = new Intent(getActivity(), ResultActivity.class);
                resultIntent1.putExtra("PERCENT", 100 - percent);
                startActivity(resultIntent1);
                break;
            case 2:
                percent = currentTotal * 100 / max;
                mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, max, 0);
                // Music volume is saved, then set to ringtoneVolume so the ringtone plays at that
                // level on the music stream. It is restored only when playback completes;
                // otherwise music stays at ringtoneVolume. The local is captured by the listener.
                int saved = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                Log.e("test", "saved luc get :" + saved);
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, ringtoneVolume, 0);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.start();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Log.e("test", "on completion , saved : " + saved);
                        mgr.setStreamVolume(AudioManager.STREAM_MUSIC, saved, 0);
                    }
                });
                Intent resultIntent2 = new Intent(getActivity(), ResultActivity.class);
                resultIntent2.putExtra("PERCENT", 100 - percent);
                startActivity(resultIntent2);

                break;
            case 3:
                percent = currentTotal * 100 / max;
                mgr.setStreamVolume(AudioManager.STREAM_RING, max, 0);
                // Same save, play and restore of the music volume as the notification case, after
                // the ring stream is raised.
                int saved2 = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, ringtoneVolume, 0);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.start();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mgr.setStreamVolume(AudioManager.STREAM_MUSIC, saved2, 0);
                    }
                });
                Intent resultIntent3 = new Intent(getActivity(), ResultActivity.class);
                resultIntent3.putExtra("PERCENT", 100 - percent);
                startActivity(resultIntent3);
                break;
            case 4:
                percent = currentTotal * 100 / max;
                mgr.setStreamVolume(AudioManager.STREAM_ALARM, max, 0);
                // Same pattern again, after the alarm stream is raised.
                int saved3 = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, ringtoneVolume, 0);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.start();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mgr.setStreamVolume(AudioManager.STREAM_MUSIC, saved3, 0);
                    }
                });
                Intent resultIntent4 = new Intent(getActivity(), ResultActivity.class);
                resultIntent4.putExtra("PERCENT", 100 - percent);
                startActivity(resultIntent4);
                break;
            case 5:
                // All-streams mode divides by the five maxima. For example, maxima 15, 7, 7, 7
                // and 7 and currentTotal 10 give 1000 / 43 = 23, sent as 77.
                percent = currentTotal * 100 / maxTotal(mgr);
                // Each stream in STREAMS ends at its own maximum; the ring stream takes max, which
                // this mode reads from the ring stream.
                mgr.setStreamVolume(AudioManager.STREAM_ALARM, mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, mgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
                mgr.setStreamVolume(AudioManager.STREAM_ALARM, mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
                mgr.setStreamVolume(AudioManager.STREAM_RING, max, 0);
                mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
                // Music is already at its maximum here, so the ringtone plays at full music
                // volume, and no earlier music level is saved or restored.
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.start();
                Intent resultIntent5 = new Intent(getActivity(), ResultActivity.class);
                resultIntent5.putExtra("PERCENT", 100 - percent);
                startActivity(resultIntent5);
                break;
        }
    }

    /**
     * The full level of all-streams mode: the sum of the maxima of STREAMS.
     */
    public static int maxTotal(AudioManager mgr) {
        // If every maximum were 0, the sum would be 0 and the all-streams division would throw
        // ArithmeticException.
        int maxTotal = 0;
        for (int stream : STREAMS) {
            maxTotal += mgr.getStreamMaxVolume(stream);
        }
        return maxTotal;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending post of mRunnable so it cannot run after the fragment stops, and a
        // running countdown, whose end needs the activity.
        mHandler.removeCallbacks(mRunnable);
        countDownTimer.cancel();
        // mPlayer is non-null only after at least one boost has reached KetThucBooster.
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRunnable);
        // The rings spin again from onResume, which makes them anew.
        baseCreative.cancel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle b) {
        View view = inflater.inflate(R.layout.fragment_auto_booster, container, false);
        imvBooster = view.findViewById(R.id.imv_booster);
        imvBoosting = view.findViewById(R.id.imv_boosting);
        // Hidden until a click's shrink animation ends; onResume hides it again.
        imvBoosting.setVisibility(View.INVISIBLE);
        spnTypeBooster = view.findViewById(R.id.spn_type_booster);
        imvRotateOut = view.findViewById(R.id.circle_rotate_out);
        imvRotateIn = view.findViewById(R.id.circle_rotate_in);
        imvBooster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns away clicks while a boost is in flight, so that two animations and two
                // countdowns never overlap.
                if (boosting) {
                    Log.e("vlbt", "boosting...");
                } else {
                    boosting = true;
                    // The level(s) before the boost, and the level that the ringtone plays at.
                    mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                    currentTotal = 0;
                    // For example, mode 2 adds only STREAMS[2], the notification volume, while
                    // mode 5 adds all five, which matches the sum that maxTotal divides by.
                    for (int i = 0; i < STREAMS.length; i++) {
                        if (currentMode == 5 || currentMode == i) {
                            currentTotal += mgr.getStreamVolume(STREAMS[i]);
                        }
                    }
                    ringtoneVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_RING);
                    // animation
                    BaseCreative baseCreative = new BaseCreative();
                    ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(imvBooster, BaseObjectAnimator.SCALE_X, 1f, 0f);
                    ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(imvBooster,
                            BaseObjectAnimator.SCALE_Y, 1f, 0f);
                    baseCreative.addAnimator(objectAnimatorScaleX);
                    baseCreative.addAnimator(objectAnimatorScaleY);

                    // Only scale X carries the listener, and its end begins the second stage.
                    objectAnimatorScaleX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Speeds the rings up for the boost: the inner cycle falls from 2000
                            // to 800 ms and the outer from 2500 to 300 ms.
                            objectAnimatorIn.setDuration(800);
                            objectAnimatorOut.setDuration(300);
                            // show imv boosting and animation show
                            imvBoosting.setVisibility(View.VISIBLE);
                            BaseCreative baseCreative1 = new BaseCreative();
                            ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(imvBoosting, BaseObjectAnimator.SCALE_X, 0f, 1f);
                            ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(imvBoosting,
                                    BaseObjectAnimator.SCALE_Y, 0f, 1f);
                            baseCreative1.addAnimator(objectAnimatorScaleX);
                            baseCreative1.addAnimator(objectAnimatorScaleY);
                            baseCreative1.setDuration(800);
                            baseCreative1.startAnimationTogether();
                            baseCreative1.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // KetThucBooster therefore runs about 2800 ms after the shrink
                                    // ends: 800 ms of growth plus the 2000 ms countdown.
                                    countDownTimer.start();

                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    baseCreative.startAnimationTogether();

                }
            }
        });
        // The order must follow STREAMS, with the all-streams entry last at position 5, because
        // the selected position becomes currentMode directly.
        ArrayList<String> modeNames = new ArrayList<>();
        modeNames.add(getString(R.string.control_media));
        modeNames.add(getString(R.string.system));
        modeNames.add(getString(R.string.notification));
        modeNames.add(getString(R.string.control_phone));
        modeNames.add(getString(R.string.control_alarm));
        modeNames.add(getString(R.string.control_all));

        ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_equalizer, modeNames);
        modeAdapter.setDropDownViewResource(R.layout.spinner_show);
        spnTypeBooster.setAdapter(modeAdapter);
        // With nothing stored, the lookup returns -1 and the mode stays 5, all streams.
        currentMode = 5;
        int savedCurrentMode = SharedPreferencesUtil.getTagValueInt(getActivity(), "CURRENT_MODE", -1);
        if (savedCurrentMode != -1) {
            currentMode = savedCurrentMode;
        }
        spnTypeBooster.setSelection(currentMode);
        spnTypeBooster.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                currentMode = i;
                // Stored on every selection, so the next onCreateView restores it.
                SharedPreferencesUtil.setTagValueInt(getActivity(), "CURRENT_MODE", currentMode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Menu clicks are held off while the view slides in; each branch sets the flag back to
        // true, and the animated branches do so only when their 300 ms slide ends.
        Constant.canClickMenu = false;
        // currentPos still holds the previous screen's position. Coming from 1, the view enters
        // from 800 px to the right; from 3, from 800 px to the left; from anywhere else, with no
        // slide.
        if (Constant.currentPos == 1) {
            BaseCreative baseCreative1 = new BaseCreative();
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, BaseObjectAnimator.TRANSLATION_X, 800f, 0);
            baseCreative1.addAnimator(objectAnimator);
            baseCreative1.setDuration(300);
            baseCreative1.startAnimationTogether();
            baseCreative1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Constant.canClickMenu = true;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else if (Constant.currentPos == 3) {
            BaseCreative baseCreative1 = new BaseCreative();
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, BaseObjectAnimator.TRANSLATION_X, -800f, 0);
            baseCreative1.addAnimator(objectAnimator);
            baseCreative1.setDuration(300);
            baseCreative1.startAnimationTogether();
            baseCreative1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Constant.canClickMenu = true;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            Constant.canClickMenu = true;
        }
        // Recorded after the check, so the next screen's check sees that it came from position 2.
        Constant.currentPos = 2;
        return view;
    }

    //Code animation for rotate
    public void initAnimation() {
        // Each call builds a new set and new ring animators; onPause cancels the old set before
        // onResume calls this again.
        baseCreative = new BaseCreative();
        // The inner ring turns clockwise from 0 to 360 degrees every 2000 ms, forever; the outer
        // ring turns the other way every 2500 ms.
        objectAnimatorIn = ObjectAnimator.ofFloat(imvRotateIn, BaseObjectAnimator.ROTATION, 0f, 360f);
        objectAnimatorIn.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorIn.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimatorIn.setDuration(DURATION_OUT);

        objectAnimatorOut = ObjectAnimator.ofFloat(imvRotateOut, BaseObjectAnimator.ROTATION, 360f, 0f);
        objectAnimatorOut.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorOut.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimatorOut.setDuration(DURATION_IN);

        baseCreative.addAnimator(objectAnimatorIn);
        baseCreative.addAnimator(objectAnimatorOut);
        baseCreative.startAnimationTogether();
    }

    @Override
    public void onResume() {
        // Undoes what a boost leaves behind, for example on return from ResultActivity: the
        // boosting icon is hidden, the rings spin at their normal speed, and the booster icon,
        // shrunk to 0 by a click, grows back to full size over 500 ms.
        super.onResume();
        // animation for onResume

        imvBoosting.setVisibility(View.INVISIBLE);

        initAnimation();
        BaseCreative baseCreative = new BaseCreative();
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(imvBooster, BaseObjectAnimator.SCALE_X, 0f, 1f);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(imvBooster, BaseObjectAnimator.SCALE_Y, 0f, 1f);

        baseCreative.addAnimator(objectAnimatorScaleX);
        baseCreative.addAnimator(objectAnimatorScaleY);
        baseCreative.setDuration(500);
        baseCreative.startAnimationTogether();
    }

}
