/*
 * Follows one channel subscription from tap to payment. Tapping the first row opens its link.
 * After a 20-second wait the row reads Completed and is disabled, and 20 points plus the first
 * subscription flag reach the server. Reopening the screen shows that row still done while the
 * second stays open.
 */
package com.dalsavel.devzones;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubscribeActivityTest extends SignedUpDeviceTest {

    @Test
    public void aSubscriptionCompletesItsRowAfterTheWaitAndPaysTwentyPointsOnce() throws Exception {
        final SubscribeActivity subscribe = open();
        assertTrue(subscribe.web1.isEnabled());
        subscribe.web1.performClick();
        Intent channel = shadowOf(subscribe).getNextStartedActivity();
        assertEquals(AppServer.SUBSCRIBE_LINKS[0], channel.getDataString());

        // Advancing the main looper's clock by 20 seconds fires the delayed wallet update without
        // real waiting. The closing of its dialog marks the server's reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Completed", subscribe.web1.getText().toString());
        assertFalse(subscribe.web1.isEnabled());
        assertEquals(Integer.valueOf(20), server.wallets.get(DEVICE_ID));
        assertTrue(server.subscriptions.get(DEVICE_ID)[0]);

        SubscribeActivity reopened = open();
        assertFalse(reopened.web1.isEnabled());
        assertTrue(reopened.web2.isEnabled());
    }

    /**
     * Row states come from the screen's opening request, and waiting for its dialog keeps the
     * test's clicks from racing it.
     */
    private SubscribeActivity open() throws Exception {
        final SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        waitFor(() -> !subscribe.progressDialog.isShowing());
        return subscribe;
    }
}
