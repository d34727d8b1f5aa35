/*
 * Captures waveform and FFT bytes through the Visualizer callbacks, keeps the latest copy of each
 * and redraws on every capture. onDraw uses effect to choose which array to draw and how. start
 * must come before any data arrives. stop releases the visualizer, and start calls stop first, so
 * at most one is held. setSpace lets the drawing take another view's height.
 */
package iplay.visualplayer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the audio that the device plays (a Visualizer on the output mix, session 0) in one of six
 * effects: waveform line, spectrum bars, mirrored bars, waveform dots, pulsing circle and filled
 * spectrum.
 */
public class VisualizerSurfaceView extends View implements Visualizer.OnDataCaptureListener {
    /**
     * With 256 bytes the FFT holds 128 bins, of which levels reads bins 1 to 32.
     */
    private static final int CAPTURE_SIZE = 256;
    /**
     * One paint colour per effect, indexed by the effect id, so setEffectById must be given 0 to
     * 5.
     */
    private static final int[] COLORS = {0xFFFF7A00, 0xFF1E88E5, 0xFF43A047, 0xFFFDD835, 0xFFE53935, 0xFF8E24AA};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Visualizer visualizer;
    /**
     * Empty until the first capture: the line and dot effects draw nothing, and the circle effect
     * draws at its base size.
     */
    private byte[] waveform = new byte[0];
    /**
     * Empty until the first capture, so every bar has level 0 and zero height.
     */
    private byte[] fft = new byte[0];
    private int effect;
    private View space;
    private boolean fitSpace;

    public VisualizerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only drawLine uses the width; the paint's default fill style fills the circles and bars.
        paint.setStrokeWidth(4);
    }

    /**
     * Draws within the height of space where fitSpace is set, else within this view's own.
     */
    public void setSpace(View space, boolean fitSpace) {
        this.space = space;
        this.fitSpace = fitSpace;
    }

    /**
     * Stops capturing.
     */
    public void stop() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    /**
     * Starts capturing the output mix; a device that refuses it leaves the view still.
     */
    public void start() {
        // Releasing any earlier visualizer first means repeated starts never hold two.
        stop();
        try {
            visualizer = new Visualizer(0);
            visualizer.setCaptureSize(CAPTURE_SIZE);
            // Half the maximum capture rate, with both the waveform and FFT callbacks turned on.
            visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, true, true);
            visualizer.setEnabled(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Null keeps stop from touching a visualizer that failed part way through setup.
            visualizer = null;
        }
    }

    public void setEffectById(int id) {
        effect = id;
        // Redraws at once, so a new effect shows even when no capture arrives.
        invalidate();
    }

    @Override
    public void onWaveFormDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
        // The copy keeps the drawn data fixed until the next capture, whatever later happens to
        // the passed array.
        waveform = bytes.clone();
        invalidate();
    }

    @Override
    public void onFftDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
        fft = bytes.clone();
        invalidate();
    }

    /**
     * The level of each of count spectrum bands, 0 to 1.
     */
    private float[] levels(int count) {
        float[] levels = new float[count];
        // Bytes 0 and 1 hold the DC and Nyquist terms, so band i reads the real and imaginary
        // parts at 2i+2 and 2i+3. The length check stops early on a short or empty array and
        // leaves the remaining levels at 0.
        for (int i = 0; i < count && 2 * i + 3 < fft.length; i++) {
            float magnitude = (float) Math.hypot(fft[2 * i + 2], fft[2 * i + 3]);
            // Signed parts give a magnitude of up to about 181, so the level is capped at 1. Parts
            // 64 and 0 give 0.5.
            levels[i] = Math.min(1f, magnitude / 128f);
        }
        return levels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        // Falls back to this view's own height when space is unset, not laid out yet (height 0),
        // or fitSpace is off.
        float height = fitSpace && space != null && space.getHeight() > 0 ? space.getHeight() : getHeight();
        float middle = height / 2;
        paint.setColor(COLORS[effect]);
        if (effect == 0 || effect == 3) {
            // Stops one sample short so the line effect always has a next sample; the dot effect
            // skips the last sample too.
            for (int i = 0; i + 1 < waveform.length; i++) {
                // Samples spread over the full width: of 256 samples, sample 128 lands at half the
                // width.
                float x = width * i / waveform.length;
                // Each unsigned sample is centred on 128 and scaled to half the height: 128 sits
                // on the middle line, 0 at the top and 255 near the bottom.
                float y = middle + ((waveform[i] & 0xFF) - 128) * middle / 128;
                if (effect == 0) {
                    float nextY = middle + ((waveform[i + 1] & 0xFF) - 128) * middle / 128;
                    canvas.drawLine(x, y, width * (i + 1) / waveform.length, nextY, paint);
                } else {
                    canvas.drawCircle(x, y, 3, paint);
                }
            }
        } else if (effect == 4) {
            float peak = 0;
            for (byte b : waveform) {
                // peak is the largest distance from 128 as a fraction, 0 to 1; a sample of 0 gives
                // 1.
                peak = Math.max(peak, Math.abs((b & 0xFF) - 128) / 128f);
            }
            // The radius runs from a quarter of the shorter side when silent to half of it at full
            // peak.
            canvas.drawCircle(width / 2, middle, Math.min(width, height) / 4 * (1 + peak), paint);
        } else {
            // Effects 1, 2 and 5 share the same 32 bands.
            float[] levels = levels(32);
            float bar = width / levels.length;
            for (int i = 0; i < levels.length; i++) {
                // A level of 0.25 puts the bar's top three quarters of the way down.
                float top = height * (1 - levels[i]);
                if (effect == 1) {
                    // A one-pixel inset on each side leaves gaps between the bars.
                    canvas.drawRect(i * bar + 1, top, (i + 1) * bar - 1, height, paint);
                } else if (effect == 2) {
                    // Grows up and down from the middle by the level times half the height.
                    canvas.drawRect(i * bar + 1, middle - levels[i] * middle, (i + 1) * bar - 1, middle + levels[i] * middle, paint);
                } else {
                    // With no inset the bars touch, so together they form a filled area.
                    canvas.drawRect(i * bar, top, (i + 1) * bar, height, paint);
                }
            }
        }
    }
}
