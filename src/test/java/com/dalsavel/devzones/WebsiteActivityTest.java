package com.dalsavel.devzones;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebsiteActivityTest extends SignedUpDeviceTest {

    @Test
    public void aVisitCompletesItsRowAfterThirtySecondsAndPaysTenPointsOnceADay() throws Exception {
        // A fixed clock keeps the server's date still, so the later one-day offset moves it
        // exactly one date on.
        server.clock = Clock.fixed(Instant.now(), ZoneId.systemDefault());
        final WebsiteActivity website = open();
        assertTrue(website.web1.isEnabled());
        website.web1.performClick();
        Intent visit = shadowOf(website).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals(AppServer.WEBSITE_LINKS[0], visit.getDataString());

        // Advances the main looper by thirty seconds of virtual time rather than real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Completed", website.web1.getText().toString());
        assertFalse(website.web1.isEnabled());
        assertEquals(Integer.valueOf(10), server.wallets.get(DEVICE_ID));
        assertTrue(server.visits.get(DEVICE_ID)[0]);

        WebsiteActivity sameDay = open();
        assertFalse(sameDay.web1.isEnabled());
        assertTrue(sameDay.web2.isEnabled());

        server.clock = Clock.offset(server.clock, Duration.ofDays(1));
        assertTrue("a new day enables every row again", open().web1.isEnabled());
    }

    private WebsiteActivity open() throws Exception {
        final WebsiteActivity website = Robolectric.buildActivity(WebsiteActivity.class).setup().get();
        waitFor(() -> !website.progressDialog.isShowing());
        return website;
    }
}
