package android.support.v4.j;

import android.view.MotionEvent;

/**
 * Stand-in for the support library's MotionEvent helper under its shrunk name, which no registry
 * serves: hands on to the framework.
 */
public class u {
    public static int a(MotionEvent event) {
        return event.getActionMasked();
    }
}
