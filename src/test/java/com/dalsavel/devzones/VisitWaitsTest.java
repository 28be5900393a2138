/*
 * Runs the same three checks on three screens whose rows pay once a site or channel has been open
 * long enough. WebsiteActivity pays 10 points per row, and the two subscription screens pay 20.
 * Time moves by idling the main looper for 30 seconds, longer than either wait, and waitFor then
 * runs the looper until the wallet updates have answered. Each test opens its screen through open,
 * which first waits out the opening request.
 */
package com.dalsavel.devzones;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The waits of the three screens whose rows pay once a site or channel has been open long enough. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class VisitWaitsTest extends SignedUpDeviceTest {

    /**
     * Each row holds the screen class and the points one row pays; the name pattern {0} labels
     * each run with its class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {WebsiteActivity.class, 10},
                {SubscribeActivity.class, 20},
                {com.dalsavel.bestkingdevlopersz.SubscribeActivity.class, 20}});
    }

    private final Class<? extends Activity> screen;
    private final int points;

    public VisitWaitsTest(Class<? extends Activity> screen, int points) {
        this.screen = screen;
        this.points = points;
    }

    @Test
    public void twoWaitsThatEndTogetherPayEachRowOnceAndCloseBothDialogs() throws Exception {
        Activity activity = open().get();
        View row1 = activity.findViewById(R.id.web1);
        row1.performClick();
        // The tapped row is disabled at once, before its wait ends.
        assertFalse("a row under way can't be started again", row1.isEnabled());
        // Starting the second row straight away makes both waits end within the same looper
        // advance.
        activity.findViewById(R.id.web2).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Every dialog shown so far must be closed, which covers both rows' update dialogs and not
        // only the latest one.
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        // Two rows at the screen's rate, for example 2 × 20 = 40 on a subscription screen, show
        // that neither row paid twice.
        assertEquals(Integer.valueOf(2 * points), server.wallets.get(DEVICE_ID));
    }

    @Test
    public void leavingTheScreenDuringTheWaitPaysNothing() throws Exception {
        ActivityController<? extends Activity> controller = open();
        // The opening fetch's dialog stays the latest until another dialog is shown.
        Dialog fetch = ShadowDialog.getLatestDialog();
        controller.get().findViewById(R.id.web1).performClick();
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // A wait that fired after destroy would have shown an update dialog, which would now be
        // the latest.
        assertSame("no wallet update started", fetch, ShadowDialog.getLatestDialog());
        assertNull(server.wallets.get(DEVICE_ID));
    }

    @Test
    public void aWalletUpdateThatFailsSaysSo() throws Exception {
        open().get().findViewById(R.id.web1).performClick();
        // Stopping the server during the wait makes the update fail when the wait ends.
        server.stop();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Coins Not Added, Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the controller so a test can drive the lifecycle; at this point the latest dialog
     * belongs to the opening request.
     */
    private ActivityController<? extends Activity> open() throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return controller;
    }
}
