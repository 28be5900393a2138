/*
 * Tests the install-for-points screen. A row's install button opens the app's store link and
 * enables its complete button. Completing pays only when the package is actually installed, and a
 * paid row stays disabled when the screen is opened again. open waits for the screen's opening
 * request, and installApp from SignedUpDeviceTest registers the package on the device.
 */
package com.dalsavel.devzones;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InstallActivityTest extends SignedUpDeviceTest {

    @Test
    public void completingAnInstalledAppPaysItsPointsOnceAndAMissingOneFails() throws Exception {
        final InstallActivity install = open();
        View installButton = install.findViewById(R.id.installbtn1);
        View completeButton = install.findViewById(R.id.completebtn1);
        assertTrue(installButton.isEnabled());
        assertFalse(completeButton.isEnabled());

        installButton.performClick();
        Intent store = shadowOf(install).getNextStartedActivity();
        // The link comes from the app_one_link string resource, so the row and the resource must
        // agree.
        assertEquals(context.getString(R.string.app_one_link), store.getDataString());
        assertTrue(completeButton.isEnabled());

        completeButton.performClick();
        // No package is installed yet, so completing fails without creating any wallet entry on
        // the server.
        assertEquals("Your Task Got Failed", ShadowToast.getTextOfLatestToast());
        assertNull(server.wallets.get(DEVICE_ID));

        installApp("com.hrdeveloper.earningstar");
        completeButton.performClick();
        waitFor(() -> !install.progressDialog.isShowing());
        // The first app pays 50 points. The installs array keeps one flag per app for the device,
        // and index 0 is the first app.
        assertEquals(Integer.valueOf(50), server.wallets.get(DEVICE_ID));
        assertTrue(server.installs.get(DEVICE_ID)[0]);
        assertFalse(installButton.isEnabled());

        // A new instance takes the row states from the server's reply: row 1 stays disabled and
        // row 2 is still available.
        InstallActivity reopened = open();
        assertFalse(reopened.findViewById(R.id.installbtn1).isEnabled());
        assertTrue(reopened.findViewById(R.id.installbtn2).isEnabled());
    }

    @Test
    public void aWalletUpdateThatFailsSaysSoAndRecordsNoInstall() throws Exception {
        final InstallActivity install = open();
        install.findViewById(R.id.installbtn1).performClick();
        installApp("com.hrdeveloper.earningstar");
        // The server stops after the install but before the complete tap, so the wallet update
        // fails and the first install flag must stay false.
        server.stop();
        install.findViewById(R.id.completebtn1).performClick();
        waitFor(() -> !install.progressDialog.isShowing());

        assertEquals("Coins Not Added, Please Try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(server.installs.get(DEVICE_ID)[0]);
    }

    /**
     * Waits until the opening request's progress dialog closes, so that clicks only reach rows
     * already set from the server's reply.
     */
    private InstallActivity open() throws Exception {
        final InstallActivity install = Robolectric.buildActivity(InstallActivity.class).setup().get();
        waitFor(() -> !install.progressDialog.isShowing());
        return install;
    }
}
