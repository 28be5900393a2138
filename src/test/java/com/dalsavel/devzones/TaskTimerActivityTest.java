package com.dalsavel.devzones;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TaskTimerActivityTest extends SignedUpDeviceTest {

    @Test
    public void eachTaskCountsItsImpressionClickOrInstallOnTheUsersTotals() throws Exception {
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
        assertArrayEquals(new boolean[]{true, true, true, false, false, false}, user.tasksDone);
    }

    /** Starts the task from the task list, watches its ad and waits until the update is sent. */
    private void runTask(int task, int row, boolean clickAd, boolean installApp) throws Exception {
        final TaskActivity taskList = Robolectric.buildActivity(TaskActivity.class).setup().get();
        waitFor(() -> !taskList.progressDialog.isShowing());
        taskList.findViewById(row).performClick();
        TaskStartActivity taskStart = Robolectric.buildActivity(TaskStartActivity.class,
                shadowOf(taskList).getNextStartedActivity()).setup().get();
        taskStart.findViewById(R.id.task_button).performClick();
        final TaskTimerActivity timer = Robolectric.buildActivity(TaskTimerActivity.class,
                shadowOf(taskStart).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup ad = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        if (clickAd) {
            ad.getChildAt(1).performClick();
        }
        if (installApp) {
            installApp("com.example.advertised");
        }
        ad.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (!clickAd) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        waitFor(() -> !timer.progressDialog.isShowing());

        Intent end = shadowOf(timer).getNextStartedActivity();
        assertEquals(TaskStartActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(String.valueOf(task), end.getStringExtra("final"));
    }
}
