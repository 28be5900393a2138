/*
 * Shows up to six task entries and reveals each one only when a server reply marks it unlocked for
 * the email saved in private shared preferences. onCreate reads that email and starts
 * UnblockTaskAsyncTask, which posts it as a form field on a background thread and reads the reply
 * as text. Back on the UI thread, the task turns on the matching views. Tapping a task stores its
 * number under "TaskStarted" and the current count of installed applications under
 * "apps_installed", opens TaskStartActivity with that number as a string extra, and closes this
 * screen; Back opens HomeActivity instead.
 */
package com.dalsavel.devzones;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

public class TaskActivity extends AppCompatActivity {
    /**
     * Shared by UnblockTaskAsyncTask, which creates, shows and dismisses it, and by onDestroy,
     * which dismisses it if the activity goes away while it is still open.
     */
    ProgressDialog progressDialog;
    /**
     * These six labels are looked up only in onPostExecute, and only for tasks the reply unlocks;
     * the rest stay null.
     */
    TextView txt_privacy_policy1;
    TextView txt_visit_and_earn2;
    TextView txt_privacy_policy3;
    TextView txt_visit_and_earn4;
    TextView txt_privacy_policy5;
    TextView txt_visit_and_earn6;

    /**
     * Read once in onCreate; it is the empty string when no "Email" value has been saved.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        // The editor is final so the six click listeners below can capture and reuse it.
        final SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_name), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        email = sharedPreferences.getString("Email" , "");

        // execute runs onPreExecute at once on this thread, so the dialog is already showing
        // before the listeners are attached.
        new UnblockTaskAsyncTask().execute(email);

        // The six listeners differ only in their task number, which appears twice in each: the int
        // stored under "TaskStarted" and the "value" extra string. For example, taskthree stores 3
        // and sends "3", so the two must be changed together.
        findViewById(R.id.taskone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("TaskStarted" , 1).apply();

                PackageManager packageManager = TaskActivity.this.getPackageManager();
                // Flags of 0 request the plain list; its size is taken at the moment of the tap,
                // not when the screen opened.
                List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(0) ;
                // apply writes asynchronously. This second apply also carries any edits still
                // pending on the shared editor.
                editor.putInt("apps_installed" , applicationInfoList.size()).apply();
                Intent intent = new Intent(TaskActivity.this , TaskStartActivity.class);
                intent.putExtra("value" , "1");

                startActivity(intent);
                // finish removes this screen, so backing out of TaskStartActivity does not return
                // here.
                finish();
            }
        });
        findViewById(R.id.tasktwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("TaskStarted" , 2).apply();

                PackageManager packageManager = TaskActivity.this.getPackageManager();
                List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(0) ;
                editor.putInt("apps_installed" , applicationInfoList.size()).apply();
                Intent intent = new Intent(TaskActivity.this , TaskStartActivity.class);
                intent.putExtra("value" , "2");

                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.taskthree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("TaskStarted" , 3).apply();

                PackageManager packageManager = TaskActivity.this.getPackageManager();
                List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(0) ;
                editor.putInt("apps_installed" , applicationInfoList.size()).apply();


                Intent intent = new Intent(TaskActivity.this , TaskStartActivity.class);
                intent.putExtra("value" , "3");

                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.taskfour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("TaskStarted" , 4).apply();


                PackageManager packageManager = TaskActivity.this.getPackageManager();
                List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(0) ;
                editor.putInt("apps_installed" , applicationInfoList.size()).apply();
                Intent intent = new Intent(TaskActivity.this , TaskStartActivity.class);
                intent.putExtra("value" , "4");

                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.taskfive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("TaskStarted" , 5).apply();

                PackageManager packageManager = TaskActivity.this.getPackageManager();
                List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(0) ;
                editor.putInt("apps_installed" , applicationInfoList.size()).apply();
                Intent intent = new Intent(TaskActivity.this , TaskStartActivity.class);
                intent.putExtra("value" , "5");

                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.tasksix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("TaskStarted" , 6).apply();


                PackageManager packageManager = TaskActivity.this.getPackageManager();
                List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(0) ;
                editor.putInt("apps_installed" , applicationInfoList.size()).apply();

                Intent intent = new Intent(TaskActivity.this , TaskStartActivity.class);
                intent.putExtra("value" , "6");

                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Does not call super; this activity finishes once the new HomeActivity is started.
        startActivity(new Intent(TaskActivity.this , HomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards against a null field; the dialog is normally set before this point, because
        // onPreExecute runs inside execute during onCreate.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Declared as an inner class so it can reach the activity's views and its progressDialog
     * field. The annotation silences the lint warning about holding that activity reference.
     */
    @SuppressLint("StaticFieldLeak")
    public class UnblockTaskAsyncTask extends AsyncTask<String , String , String> {
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(TaskActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Fetching You Data From Server...");
            progressDialog.show();
            // Set after show(); the user cannot dismiss the dialog, so only onPostExecute closes
            // it, or onDestroy if the activity goes away first.
            progressDialog.setCancelable(false);
        }

        protected String doInBackground(String... args) {

            StringBuilder stringBuilder = new StringBuilder();
            // Only the first argument is used; onCreate passes exactly one, the saved email.
            String email = args[0];

            String data = "";
            try {
                data = URLEncoder.encode("email", "UTF-8")+ "="+ URLEncoder.encode(email, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            URL url;
            String link = WebServices.unblocktasklink();

            try {
                url = new URL(link);
                URLConnection urlConnection  = url .openConnection();
                // Turning on output lets the request carry the body; for an HTTP connection this
                // also makes the request a POST.
                urlConnection.setDoOutput(true);
                OutputStreamWriter outputStreamWriter= new OutputStreamWriter(urlConnection .getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.flush();
                // The body must be written and the stream closed before getInputStream, which
                // sends the request and waits for the reply.
                outputStreamWriter.close();

                InputStream inputStream = urlConnection.getInputStream();
                int ch;
                // Each byte is turned into one char, which suits the single-character ASCII flags
                // that onPostExecute reads.
                while((ch = inputStream.read())!= -1)
                {
                    stringBuilder.append((char) ch);
                }
                inputStream.close();


            } catch (IOException e) {
                // On any I/O failure, whatever was read so far is returned. If the failure comes
                // before reading starts, the result is empty, and onPostExecute shows the
                // connection toast.
                e.printStackTrace();
            }

            return stringBuilder.toString();
        }

        // Each character of the response flags one task: '1' means the task is unlocked.
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty reply only shows the toast. No task check below can match, and the dialog
            // is still dismissed at the end.
            if (s.isEmpty()) {
                Toast.makeText(TaskActivity.this, "Please On Your Internet Connection and Open App again", Toast.LENGTH_SHORT).show();
            }

            // Each length check keeps charAt in range, so a short reply is read safely. For
            // example, "101" reveals tasks 1 and 3 and leaves tasks 2 and 4 to 6 as they are. Any
            // character other than '1' leaves its task unchanged.
            if (s.length() > 0 && s.charAt(0) == '1'){
                txt_privacy_policy1 = (TextView) findViewById(R.id.txt_privacy_policy1) ;
                findViewById(R.id.taskone).setVisibility(View.VISIBLE);
                txt_privacy_policy1.setText("Task 1") ;
            }
            if (s.length() > 1 && s.charAt(1) == '1'){
                txt_visit_and_earn2 = (TextView) findViewById(R.id.txt_visit_and_earn2) ;
                findViewById(R.id.tasktwo).setVisibility(View.VISIBLE);
                txt_visit_and_earn2.setText("Task 2") ;
            }
            if (s.length() > 2 && s.charAt(2) == '1'){
                txt_privacy_policy3 = (TextView) findViewById(R.id.txt_privacy_policy3) ;
                findViewById(R.id.taskthree).setVisibility(View.VISIBLE);

                txt_privacy_policy3.setText("Task 3") ;
            }
            if (s.length() > 3 && s.charAt(3) == '1'){
                txt_visit_and_earn4 = (TextView) findViewById(R.id.txt_visit_and_earn4) ;
                findViewById(R.id.taskfour).setVisibility(View.VISIBLE);
                txt_visit_and_earn4.setText("Task 4") ;
            }
            if (s.length() > 4 && s.charAt(4) == '1'){
                txt_privacy_policy5 = (TextView) findViewById(R.id.txt_privacy_policy5) ;
                findViewById(R.id.taskfive).setVisibility(View.VISIBLE);
                txt_privacy_policy5.setText("Task 5") ;
            }
            if (s.length() > 5 && s.charAt(5) == '1'){
                txt_visit_and_earn6 = (TextView) findViewById(R.id.txt_visit_and_earn6) ;
                findViewById(R.id.tasksix).setVisibility(View.VISIBLE);
                txt_visit_and_earn6.setText("Task 6") ;
            }

            // Dismissed only after every view update, and on every path through this method,
            // including the empty reply.
            progressDialog.dismiss();
        }
    }
}
