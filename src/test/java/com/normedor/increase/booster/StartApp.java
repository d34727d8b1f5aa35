/*
 * Builds one activity to its resumed state under Robolectric, with native graphics and a 360 × 640
 * dp screen. It lets the main looper run eight seconds of posted work, then draws the decor view
 * into a bitmap and saves it as a PNG. The activity comes from the launcher intent unless the
 * activity system property names one, which is looked up in the app's activity package.
 */
package com.normedor.increase.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric (README): launches MainActivity through the manifest's
 * launcher intent, or the activity named by -Dactivity, lets it settle and writes a PNG of its
 * window to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // An unset property gives the empty default, which selects the launcher intent.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName)
                : new Intent().setClassName(packageName, "com.normedor.increase.booster.activity." + name);
        // Robolectric's MediaPlayer plays only described media: every file lasts 3 s here.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // As the launcher does for a shortcut.
        intent.setSourceBounds(new Rect(40, 40, 200, 200));
        // asSubclass fails with ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the configured
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist.
        String file = "target/" + type.getSimpleName() + ".png";
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
