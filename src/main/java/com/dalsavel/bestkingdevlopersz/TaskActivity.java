/*
 * Shows up to six task entries, made visible according to a server reply, and launches the task
 * the user picks. On creation the activity reads the stored email from the app's private
 * preferences and starts a background POST of it. A non-cancelable progress dialog stays up while
 * that runs, and the reply string is then checked one character per task. Each task click saves
 * the task number and the installed-application count in the same preferences, then opens the task
 * start screen with that number as a string extra and closes this one. The progress dialog field
 * is shared by the background task and onDestroy.
 */
package com.dalsavel.bestkingdevlopersz;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsavel.devzones.HomeActivity;
import com.dalsavel.devzones.TaskStartActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class TaskActivity extends AppCompatActivity {
    /**
     * Created in onPreExecute and dismissed either at the end of onPostExecute or in onDestroy,
     * whichever runs first.
     */
    ProgressDialog progressDialog;
    /**
     * These TextView fields stay null until onPostExecute finds the matching task flagged and
     * looks them up.
     */
    TextView txt_privacy_policy1;
    TextView txt_visit_and_earn2,txt_visit_and_earn4,txt_visit_and_earn6;
    TextView txt_privacy_policy3, txt_privacy_policy5;
    String email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        final SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_name), MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // A missing key yields an empty string, so the request below is still sent, with an empty
        // email value.
        email = sharedPreferences.getString("Email", "");
        // execute runs onPreExecute on this thread before returning, so progressDialog is already
        // set when onCreate ends.
        new UnblockTaskAsyncTask().execute(email);
        findViewById(R.id.taskone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The six listeners differ only in the number used: task n stores the int n here
                // and sends the string "n" as the extra.
                editor.putInt("TaskStarted", 1).apply();
                // Saves how many applications are installed at the moment of the click, under the
                // same preferences file as the task number.
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();
                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                intent.putExtra("value", "1");
                startActivity(intent);
                // Finishing here means this instance is not left under the task start screen.
                finish();
            }
        });

        findViewById(R.id.tasktwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("TaskStarted", 2).apply();
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();
                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                intent.putExtra("value", "2");
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.taskthree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("TaskStarted", 3).apply();
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();
                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                intent.putExtra("value", "3");
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.taskfour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("TaskStarted", 4).apply();
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();
                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                intent.putExtra("value", "4");
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.taskfive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("TaskStarted", 5).apply();
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();
                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                intent.putExtra("value", "5");
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.tasksix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("TaskStarted", 6).apply();
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();
                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                intent.putExtra("value", "6");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

       // The parent back handling is not called; this screen closes once the home screen is started.
       startActivity(new Intent(TaskActivity.this, HomeActivity.class));
       finish();
    }

    @Override
    protected void onDestroy() {
        // Guards against the dialog outliving its window when the activity is destroyed before the
        // reply arrives.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    @SuppressLint("StaticFieldLeak")
    public class UnblockTaskAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TaskActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Fetching You Data From Server...");
            progressDialog.show();
            // Cancelling is turned off so that the dialog stays until onPostExecute dismisses it,
            // or onDestroy if the activity goes away first.
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            StringBuilder message = new StringBuilder();

            // Only the first argument is used, and onCreate passes exactly one.
            String email = strings[0];
            String data = "";
            try {
                data = URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String link = WebServices.unblocktasklink();
            try {
                URL url = new URL(link);
                URLConnection urlConnection = url.openConnection();
                // Turning on output makes the connection send a request body, which for an HTTP
                // URL turns the request into a POST.
                urlConnection.setDoOutput(true);
                // The writer uses the platform default charset, but the data is already
                // percent-encoded ASCII, so the bytes sent are the same either way.
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.flush();
                outputStreamWriter.close();

                // Asking for the input stream sends the request and waits for the reply, so it has
                // to come after the writer is flushed and closed.
                InputStream inputStream = urlConnection.getInputStream();
                int res = 0;
                // Each byte becomes one char, so ASCII replies such as "0" and "1" pass through
                // unchanged.
                while ((res = inputStream.read()) != -1) {
                    message.append((char) res);
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If an IOException stops the read, whatever was read before the failure is returned,
            // possibly an empty string.
            return message.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty reply shows the toast but does not return early; every length check below
            // then fails, so no task is shown and the dialog is still dismissed.
            if (s.isEmpty()) {
                Toast.makeText(TaskActivity.this, "Please On Your Internet Connection and Open App again", Toast.LENGTH_SHORT).show();
            }

            // Each character of the response flags whether the matching task is unblocked
            if(s.length() > 0 && s.charAt(0)=='1') {
                // Each check reveals a task only when the character is '1' and never hides one.
                // For example, "101001" reveals tasks 1, 3 and 6, and "11" reveals tasks 1 and 2
                // while the length guards skip indexes past the end.
                txt_privacy_policy1 = (TextView) findViewById(R.id.txt_privacy_policy1);
                findViewById(R.id.taskone).setVisibility(View.VISIBLE);
                txt_privacy_policy1.setText("Task 1");
            }
            if(s.length() > 1 && s.charAt(1)=='1') {
                txt_visit_and_earn2 = (TextView) findViewById(R.id.txt_visit_and_earn2);
                findViewById(R.id.tasktwo).setVisibility(View.VISIBLE);
                txt_visit_and_earn2.setText("Task 2");
            }

            if(s.length() > 2 && s.charAt(2)=='1') {
                txt_privacy_policy3 = (TextView) findViewById(R.id.txt_privacy_policy3);
                findViewById(R.id.taskthree).setVisibility(View.VISIBLE);
                txt_privacy_policy3.setText("Task 3");
            }
            if(s.length() > 3 && s.charAt(3)=='1') {
                txt_visit_and_earn4 = (TextView) findViewById(R.id.txt_visit_and_earn4);
                findViewById(R.id.taskfour).setVisibility(View.VISIBLE);
                txt_visit_and_earn4.setText("Task 4");
            }
            if(s.length() > 4 && s.charAt(4)=='1') {
                txt_privacy_policy5 = (TextView) findViewById(R.id.txt_privacy_policy5);
                findViewById(R.id.taskfive).setVisibility(View.VISIBLE);
                txt_privacy_policy5.setText("Task 5");
            }
            if(s.length() > 5 && s.charAt(5)=='1') {
                txt_visit_and_earn6 = (TextView) findViewById(R.id.txt_visit_and_earn6);
                findViewById(R.id.tasksix).setVisibility(View.VISIBLE);
                txt_visit_and_earn6.setText("Task 6");
            }

            // Every path through this method reaches this line, so the dialog closes after both
            // empty and non-empty replies.
            progressDialog.dismiss();
        }
    }
}
