/*
 * Answers the real Equalizer's parameter queries in getDefaultParameter. It chooses the reply by
 * the parameter id in the request's first int and, for per-band or per-preset queries, by the
 * index in its second int. Unlisted ids go to Robolectric's default. usePreset writes the band
 * levels through the real object, so later reads see the preset.
 */
package com.normedor.increase.booster;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * The device's equalizer, as Robolectric lacks one (robolectric.properties): five bands at 0 over
 * -1500..1500 mB, and two presets, "Flat" (all 0) and "Bass" (300 mB less a band, from 600).
 */
@Implements(Equalizer.class)
public class EqualizerShadow extends ShadowEqualizer {
    @RealObject
    private Equalizer realEqualizer;

    private static Optional<ByteBuffer> of(int size, short... values) {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        for (short value : values) {
            buffer.putShort(value);
        }
        // Rewinding puts the position back at 0 so the reader gets the values from the start.
        buffer.rewind();
        return Optional.of(buffer);
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        // The duplicate reads the ids in native order without moving or reordering the caller's
        // buffer.
        ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
        switch (key.getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE:
                // Two shorts: the minimum level, then the maximum, in mB.
                return of(4, (short) -1500, (short) 1500);
            case Equalizer.PARAM_BAND_LEVEL:
                return of(2, (short) 0);
            case Equalizer.PARAM_CENTER_FREQ:
                // The centre frequency quadruples per band: band 0 is 60000, band 1 is 240000,
                // band 2 is 960000.
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0, 60000 << (2 * key.getInt(4))));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return of(2, (short) 2);
            case Equalizer.PARAM_GET_PRESET_NAME:
                // The names end in a zero byte, as a C string would.
                return Optional.of(ByteBuffer.wrap((key.getInt(4) == 0 ? "Flat\0" : "Bass\0").getBytes(StandardCharsets.ISO_8859_1)));
            default:
                return super.getDefaultParameter(parameter);
        }
    }

    @Implementation
    protected void usePreset(short preset) {
        for (short band = 0; band < realEqualizer.getNumberOfBands(); band++) {
            // Preset 0 gives 0 on every band; preset 1 gives 600, 300, 0, -300 and -600 for bands
            // 0 to 4.
            realEqualizer.setBandLevel(band, (short) (preset * (600 - 300 * band)));
        }
    }
}
