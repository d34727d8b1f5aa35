/*
 * Checks Ornn's ad start-up against an SDK that answers as if no server were reachable. initF
 * shows a progress dialog that dimesssDialog closes, and loading or showing an unregistered ad
 * prints its failure to standard output.
 */
package com.normedor.increase.booster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.normedor.increase.booster.activity.Ornn;
import com.normedor.increase.booster.hepleradd.AdHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * The ad start-up over its stand-in SDK, which answers as with no server.
 */
public class OrnnTest extends AppTestBase {

    @Test
    public void initRegistersTheDefaultAdAndTheDialogCloses() {
        // With no dialog held, dimesssDialog must do nothing rather than fail.
        Ornn.progressDialog = null;
        Ornn.dimesssDialog();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ornn.initF(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Ornn.dimesssDialog();
        assertFalse(dialog.isShowing());
        // No ad view was shown: hiding and showing it again do nothing.
        AdHelper.hideForMe();
        AdHelper.showAgain();
    }

    @Test
    public void loadOrShowOfAnUnknownAdPrintsTheFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // System.out is swapped for a buffer and restored in finally, so a failing call cannot
        // leave later tests printing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            Ornn.loadAd(activity, "unknown");
            Ornn.showAd(activity, "unknown");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Exception : ad not registered: unknown"));
    }
}
