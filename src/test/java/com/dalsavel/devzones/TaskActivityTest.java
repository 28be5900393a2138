/*
 * Tests the task list. The server's task record decides which of the six rows show. A tap stores
 * the started task and the installed-app count, then opens TaskStartActivity. Leaving the list
 * while its request is pending must close the dialog. The first test seeds the server through the
 * app's own RequestHandler at the task update address before the list fetches.
 */
package com.dalsavel.devzones;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskActivityTest extends SignedUpDeviceTest {

    @Test
    public void showsTheRowsThatTheServerUnlocksAndATapStartsThatTask() throws Exception {
        // Every task is "0" except TaskTwo and TaskFive. With these values rows 2 and 5 are hidden
        // and the other four shown, as the shown array records.
        HashMap<String, String> update = new HashMap<>();
        update.put("email", EMAIL);
        String[] tasks = {"TaskOne", "TaskTwo", "TaskThree", "TaskFour", "TaskFive", "TaskSix"};
        for (String task : tasks) {
            update.put(task, "0");
        }
        update.put("TaskTwo", "2");
        update.put("TaskFive", "5");
        update.put("taskclk", "1");
        update.put("taskimp", "1");
        update.put("taskinstall", "0");
        // sendPostRequest runs synchronously on the test thread, so the server holds the record
        // before the list is built.
        new RequestHandler().sendPostRequest(WebServices.taskupdatelink(), update);

        final TaskActivity taskList = Robolectric.buildActivity(TaskActivity.class).setup().get();
        waitFor(() -> !taskList.progressDialog.isShowing());

        int[] rows = {R.id.taskone, R.id.tasktwo, R.id.taskthree, R.id.taskfour, R.id.taskfive, R.id.tasksix};
        int[] shown = {View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < rows.length; i++) {
            assertEquals("row " + (i + 1), shown[i], taskList.findViewById(rows[i]).getVisibility());
        }
        assertEquals("Task 3", ((TextView) taskList.findViewById(R.id.txt_privacy_policy3)).getText().toString());

        taskList.findViewById(R.id.taskthree).performClick();
        assertEquals(3, preferences.getInt("TaskStarted", 0));
        // The tap stores the number of applications installed at that moment.
        assertEquals(context.getPackageManager().getInstalledApplications(0).size(), preferences.getInt("apps_installed", -1));
        Intent started = shadowOf(taskList).getNextStartedActivity();
        assertEquals(TaskStartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("value"));
        // The list finishes itself when it starts a task.
        assertTrue(taskList.isFinishing());
    }

    @Test
    public void leavingTheListBeforeTheServerRepliesClosesItsDialog() {
        // An executor that drops every task keeps the AsyncTask from ever running, so the fetch
        // dialog stays up until the activity is torn down.
        ShadowPausedAsyncTask.overrideExecutor(request -> { }); // the reply never comes
        // The check covers both task list classes, this package's and
        // com.dalsavel.bestkingdevlopersz's.
        for (Class<? extends Activity> list : Arrays.asList(TaskActivity.class, com.dalsavel.bestkingdevlopersz.TaskActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(list).setup();
            Dialog fetch = ShadowDialog.getLatestDialog();
            // Runs the full teardown; the fetch dialog must be dismissed by the end of it.
            controller.pause().stop().destroy();
            assertFalse(list.getName(), fetch.isShowing());
        }
    }
}
