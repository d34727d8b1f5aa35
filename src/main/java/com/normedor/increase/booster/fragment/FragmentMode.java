/*
 * Builds the mode screen's stream volume bars and holds two helpers the other tabs use. addControl
 * appends a label and a bar to a layout. slideIn records the current tab in Constant and animates
 * the view in. The bars read and write AudioManager stream volumes directly with flags 0, so no
 * system volume panel or sound appears.
 */
package com.normedor.increase.booster.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normedor.increase.booster.animation.BaseCreative;
import com.normedor.increase.booster.animation.BaseObjectAnimator;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.music.booster.R;

/**
 * Mode screen: a volume control for each stream of the booster's spinner. While one is dragged,
 * Constant.editing is set, so MainActivity keeps the volume keys from changing it.
 */
public class FragmentMode extends Fragment {
    /**
     * Labels follow the order of BoosterFragment.STREAMS. The loop reads both arrays by the same
     * index, so that array must hold at least as many entries.
     */
    private static final int[] LABELS = {R.string.control_media, R.string.system, R.string.notification,
            R.string.control_phone, R.string.control_alarm};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mode, container, false);
        LinearLayout controls = view.findViewById(R.id.ll_mode_controls);
        final AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        for (int i = 0; i < LABELS.length; i++) {
            final int stream = BoosterFragment.STREAMS[i];
            // Bar max and start value come from the stream's own range, so progress is a volume
            // index with no conversion.
            addControl(controls, getString(LABELS[i]), mgr.getStreamMaxVolume(stream), mgr.getStreamVolume(stream),
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            mgr.setStreamVolume(stream, progress, 0);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            Constant.editing = true;
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            Constant.editing = false;
                        }
                    });
        }
        slideIn(view, 3);
        return view;
    }

    /**
     * Adds a label and a SeekBar from 0 to max under it.
     */
    static SeekBar addControl(LinearLayout parent, String label, int max, int progress,
                              SeekBar.OnSeekBarChangeListener listener) {
        TextView text = new TextView(parent.getContext());
        text.setText(label);
        parent.addView(text);
        SeekBar seekBar = new SeekBar(parent.getContext());
        // setMax comes before setProgress because progress is clamped to the current max, which is
        // 100 by default.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        // The listener is attached after the initial progress, so placing the bar does not write
        // the volume back.
        seekBar.setOnSeekBarChangeListener(listener);
        parent.addView(seekBar);
        return seekBar;
    }

    /**
     * Makes position the current tab. As in BoosterFragment, the view slides in from the side of
     * the previous tab (from the right when that one's number is lower) and the menu takes taps
     * again once it is in; on the first tab, or the same one again, it shows at once.
     */
    static void slideIn(View view, int position) {
        int previous = Constant.currentPos;
        Constant.currentPos = position;
        // Worked case: going from tab 1 to tab 3, previous 1 is neither 0 nor 3. The menu is
        // locked, and the view starts 800 px to the right and slides to 0.
        Constant.canClickMenu = previous == 0 || previous == position;
        if (!Constant.canClickMenu) {
            BaseCreative baseCreative = new BaseCreative();
            baseCreative.addAnimator(ObjectAnimator.ofFloat(view, BaseObjectAnimator.TRANSLATION_X,
                    previous < position ? 800f : -800f, 0));
            baseCreative.setDuration(300);
            baseCreative.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Until this runs, canClickMenu stays false.
                    Constant.canClickMenu = true;
                }
            });
            baseCreative.startAnimationTogether();
        }
    }
}
