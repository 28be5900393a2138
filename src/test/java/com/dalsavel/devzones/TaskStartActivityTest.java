/*
 * Covers both modes of TaskStartActivity. A "value" extra gives the task's intro and a button to
 * TaskTimerActivity. A "final" extra gives the completed notice and a button back to TaskActivity.
 * Each intent carries only one extra, because "value" takes precedence whenever it is present.
 */
package com.dalsavel.devzones;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskStartActivityTest {

    @Test
    public void aChosenTaskStartsTheTimerAndADoneTaskLeadsBackToTheList() {
        TaskStartActivity chosen = Robolectric.buildActivity(TaskStartActivity.class,
                new Intent().putExtra("value", "3")).setup().get();
        assertEquals("Task 3", ((TextView) chosen.findViewById(R.id.task_name)).getText().toString());
        // The click also finishes the activity; only the started intent is checked here.
        chosen.findViewById(R.id.task_button).performClick();
        assertEquals(TaskTimerActivity.class.getName(), shadowOf(chosen).getNextStartedActivity().getComponent().getClassName());

        TaskStartActivity done = Robolectric.buildActivity(TaskStartActivity.class,
                new Intent().putExtra("final", "3")).setup().get();
        assertEquals("Task 3 Completed", ((TextView) done.findViewById(R.id.task_name)).getText().toString());
        done.findViewById(R.id.task_button).performClick();
        assertEquals(TaskActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
