/*
 * Shows either the intro of a chosen task or the notice that it is done, and its single button
 * moves on to the timer or back to the task list. The case depends only on whether the starting
 * intent carries a "value" extra. The click finishes this activity, so it does not stay on the
 * back stack.
 */
package com.dalsavel.devzones;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class TaskStartActivity extends AppCompatActivity {

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_start);

        TextView taskName = (TextView) findViewById(R.id.task_name);
        Button taskButton = (Button) findViewById(R.id.task_button);

        // "value" comes from TaskActivity when a task is chosen, "final" from TaskTimerActivity
        // when it is done.
        String value = getIntent().getStringExtra("value");
        // Without a "value" extra the completed branch runs whatever "final" holds, and a missing
        // "final" is concatenated as "Task null Completed".
        final Class<?> next;
        if (value != null) {
            taskName.setText("Task " + value);
            taskButton.setText("Start Task");
            next = TaskTimerActivity.class;
        } else {
            taskName.setText("Task " + getIntent().getStringExtra("final") + " Completed");
            taskButton.setText("Back to Tasks");
            next = TaskActivity.class;
        }

        taskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TaskStartActivity.this, next));
                // Finishing here means Back from the next screen does not return to this one.
                finish();
            }
        });
    }
}
