/*
 * Builds the equalizer screen. It creates an Equalizer, adds one labelled bar per band through
 * FragmentMode.addControl, and fills a spinner with the preset names. It releases the equalizer
 * when the view goes. Bars show band levels shifted by the lowest level, so progress 0 is the
 * minimum. Dragging a bar sets that band, and picking a preset moves every bar to that preset's
 * levels.
 */
package com.normedor.increase.booster.fragment;

import android.app.Fragment;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.normedor.music.booster.R;

import java.util.ArrayList;

/**
 * Equalizer screen: the system equalizer on the output mix, with its presets and a bar for each
 * band over the band level range.
 */
public class EqualizerFragment extends Fragment {
    private Equalizer equalizer;
    private SeekBar[] bars;
    /**
     * Lowest band level in millibels. It is added back to a bar's progress to get the level, since
     * SeekBar progress starts at 0.
     */
    private short minLevel;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        equalizer = new Equalizer(0, 0);
        equalizer.setEnabled(true);
        short[] range = equalizer.getBandLevelRange();
        minLevel = range[0];
        LinearLayout bands = view.findViewById(R.id.ll_equalizer_bands);
        bars = new SeekBar[equalizer.getNumberOfBands()];
        for (short band = 0; band < bars.length; band++) {
            final short b = band;
            // The label divides the centre frequency, which the API gives in milliHertz, by 1000.
            // Max and progress are offset by minLevel: a range of -1500..1500 gives max 3000, and
            // level 0 shows as 1500.
            bars[band] = FragmentMode.addControl(bands, equalizer.getCenterFreq(band) / 1000 + " Hz",
                    range[1] - minLevel, equalizer.getBandLevel(band) - minLevel,
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Also fires when the preset handler calls setProgress, which only
                            // writes back the level the preset already set.
                            equalizer.setBandLevel(b, (short) (progress + minLevel));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
        }

        ArrayList<String> presetNames = new ArrayList<>();
        for (short preset = 0; preset < equalizer.getNumberOfPresets(); preset++) {
            presetNames.add(equalizer.getPresetName(preset));
        }
        ArrayAdapter<String> presetAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_equalizer, presetNames);
        presetAdapter.setDropDownViewResource(R.layout.spinner_show);
        Spinner spinner = view.findViewById(R.id.spn_equalizer_preset);
        spinner.setAdapter(presetAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
                // Spinner positions match preset indices because the names were added in index
                // order from 0. The spinner also reports position 0 when first laid out, so preset
                // 0 is applied when the screen opens.
                equalizer.usePreset((short) position);
                for (short band = 0; band < bars.length; band++) {
                    bars[band].setProgress(equalizer.getBandLevel(band) - minLevel);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        FragmentMode.slideIn(view, 1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the native effect; a new one is made each time the view is created.
        equalizer.release();
    }
}
