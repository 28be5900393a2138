/*
 * Tests the timer that runs a task. It shows an ad dialog, and once the ad is closed the task adds
 * an impression, a click or an install to the user's totals on the server. It then opens
 * TaskStartActivity with the finished task number. runTask walks the whole path from the task list
 * through the start screen to the timer, so TaskStarted and the other shared state pass between
 * screens as they do in the app. TIMERS runs the lifecycle checks on both timer classes.
 */
package com.dalsavel.devzones;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskTimerActivityTest extends SignedUpDeviceTest {

    /**
     * The tests that don't depend on server replies run against both timer classes.
     */
    private static final List<Class<? extends Activity>> TIMERS =
            Arrays.asList(TaskTimerActivity.class, com.dalsavel.bestkingdevlopersz.TaskTimerActivity.class);

    @Test
    public void eachTaskCountsItsImpressionClickOrInstallOnTheUsersTotals() throws Exception {
        // Tasks 1 to 3 run in order on one server, so the totals build up. Task 1 adds only an
        // impression, task 2 only a click, and task 3 only an install.
        runTask(1, R.id.taskone, false, false);
        AppServer.User user = server.users.get(EMAIL);
        assertEquals("impression after the countdown", 1, user.impressions);
        assertEquals(0, user.clicks);

        runTask(2, R.id.tasktwo, true, false);
        assertEquals("a click counts on from the first task", 1, user.clicks);
        assertEquals(1, user.impressions);
        assertEquals(0, user.installs);

        runTask(3, R.id.taskthree, true, true);
        assertEquals(1, user.installs);
        assertEquals(1, user.clicks);
        assertEquals(1, user.impressions);
        // Only the first three of the six task flags are set, one for each runTask call.
        assertArrayEquals(new boolean[]{true, true, true, false, false, false}, user.tasksDone);
    }

    @Test
    public void withoutANetworkTheScreenLetsTheUserGo() {
        // With no active network, the timer must already be finishing by the time setup returns.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> timer : TIMERS) {
            assertTrue(timer.getName(), Robolectric.buildActivity(timer).setup().get().isFinishing());
        }
    }

    @Test
    public void leavingDuringTheCountdownCountsNothingAndOpensNothing() {
        // Sets TaskStarted as the task list's tap would, because no list is built in this test.
        preferences.edit().putInt("TaskStarted", 1).apply();
        for (Class<? extends Activity> timer : TIMERS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(timer).setup();
            // Idling lets the ad dialog appear before its close control is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0))
                    .getChildAt(0).performClick(); // closes the ad: the countdown starts
            // Idling here lets the countdown start before the activity is torn down.
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();

            // Advances 5 seconds, the same wait that completes an unclicked task in runTask, after
            // the teardown; nothing may be started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(timer.getName(), shadowOf(controller.get()).getNextStartedActivity());
        }
    }

    /** Starts the task from the task list, watches its ad and waits until the update is sent. */
    private void runTask(int task, int row, boolean clickAd, boolean installApp) throws Exception {
        // The list is built and waited on before the tap, so the tap records TaskStarted for the
        // timer.
        final TaskActivity taskList = Robolectric.buildActivity(TaskActivity.class).setup().get();
        waitFor(() -> !taskList.progressDialog.isShowing());
        taskList.findViewById(row).performClick();
        // Each screen is built from the intent its predecessor started, so the "value" extra
        // passes along as in the app.
        TaskStartActivity taskStart = Robolectric.buildActivity(TaskStartActivity.class,
                shadowOf(taskList).getNextStartedActivity()).setup().get();
        taskStart.findViewById(R.id.task_button).performClick();
        final TaskTimerActivity timer = Robolectric.buildActivity(TaskTimerActivity.class,
                shadowOf(taskStart).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Inside the ad's layout, the first child closes the ad and the second is the ad whose
        // click counts.
        ViewGroup ad = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        if (clickAd) {
            ad.getChildAt(1).performClick();
        }
        if (installApp) {
            // The package is installed before the ad is closed, which the test expects to count as
            // an install for task 3.
            installApp("com.example.advertised");
        }
        ad.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects a clicked ad to send its update without the countdown; only an
        // unclicked view waits the 5 seconds.
        if (!clickAd) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // The progress dialog closing marks the server's reply, by which time the next screen has
        // been started.
        waitFor(() -> !timer.progressDialog.isShowing());

        Intent end = shadowOf(timer).getNextStartedActivity();
        assertEquals(TaskStartActivity.class.getName(), end.getComponent().getClassName());
        // The task number comes back in the "final" extra, which TaskStartActivity shows as
        // completed.
        assertEquals(String.valueOf(task), end.getStringExtra("final"));
    }
}
