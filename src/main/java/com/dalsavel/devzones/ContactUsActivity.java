/*
 * Collects a support message with a title and a description, checks their minimum lengths, and
 * posts them to a contact endpoint along with today's date and the mobile number kept in shared
 * preferences. onCreate prepares the date, the fields and the stored number. The send button
 * starts ContactUsAsyncTask. Its onPreExecute shows a blocking dialog held in the activity field,
 * doInBackground form-encodes and posts the four values and reads the reply, and onPostExecute
 * dismisses the dialog and then either reports failure or clears the fields and shows the server's
 * reply.
 */
package com.dalsavel.devzones;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("Registered")
public class ContactUsActivity extends AppCompatActivity {


    /**
     * These fields are read by the click listener and by the inner task, which reaches them
     * through the enclosing activity instance.
     */
    EditText title,description;
    Button sendbtn;
    /**
     * Both values are captured once in onCreate and reused for every send from this screen.
     */
    String mobileNumber,todaysDate;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);


        //Finding Current Date
        Calendar calendar = Calendar.getInstance();
        // The pattern gives the short day name, the short month name, the day without a leading
        // zero and a four-digit year, in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy");
        todaysDate = sdf.format(calendar.getTime());


        //Finding EditTextView
        title = (EditText) findViewById(R.id.title);
        // Calling mutate() gives this field its own drawable state, so the blue tint does not
        // reach other views that share the same background drawable.
        title.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        description = (EditText) findViewById(R.id.description);


        //Getting MobileNumber
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_name),MODE_PRIVATE);
        // This is an empty string when no number was saved, and it is then sent as an empty mobile
        // value.
        mobileNumber = sharedPreferences.getString("MobileNumber","");


        //Find Send Button And Setting OnClickListener
        sendbtn = (Button) findViewById(R.id.send);
        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so a short title hides
                // any description error. The title needs at least 5 characters and the description
                // at least 20, so a 19-character description is rejected.
                if(title.length() < 5){
                    title.setError("Enter a Meaningful Title");
                }else if(description.length() < 20){
                    description.setError("Enter Complete Info About Problem");
                }else{
                    // The argument order must match the indices that doInBackground reads: title,
                    // description, date, mobile.
                    new ContactUsAsyncTask().execute(title.getText().toString(),description.getText().toString(),todaysDate,mobileNumber);
                }
            }
        });
    }


    @SuppressLint("StaticFieldLeak")
    class ContactUsAsyncTask extends AsyncTask<String,String,String>{


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the activity field so onPostExecute can dismiss it, and
            // setCancelable(false) keeps the user from closing it while the request runs.
            progressDialog = new ProgressDialog(ContactUsActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Sending Your Information To Server...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {

            StringBuilder result = new StringBuilder();

            String title = params[0];
            String description = params[1];
            String date = params[2];
            String mobile = params[3];

            String data1 = "";
            try {
                // This builds a form-urlencoded body; for example, a title of "Bad app" becomes
                // "title=Bad+app". If encoding threw, data1 would stay empty.
                data1 = URLEncoder.encode("title", "UTF-8") + "=" +
                        URLEncoder.encode(title, "UTF-8") + "&" +
                        URLEncoder.encode("description", "UTF-8") + "=" +
                        URLEncoder.encode(description, "UTF-8")+ "&" +
                        URLEncoder.encode("date", "UTF-8") + "=" +
                        URLEncoder.encode(date, "UTF-8")+ "&" +
                        URLEncoder.encode("mobile", "UTF-8") + "=" +
                        URLEncoder.encode(mobile, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String url = WebServices.contactUslink();

            try{
                URL urlObject = new URL(url);
                URLConnection urlConnection = urlObject.openConnection();
                // setDoOutput(true) lets the connection send a body, which for HTTP makes the
                // request a POST.
                urlConnection.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());

                outputStreamWriter.write(data1);
                outputStreamWriter.flush();
                // Closing the writer finishes the request body before the response is requested.
                outputStreamWriter.close();

                InputStreamReader inputStream = new InputStreamReader(urlConnection.getInputStream(), "UTF-8");

                // The loop reads one character at a time until read() returns -1 at the end of the
                // stream.
                while (true){
                    int data = inputStream.read();
                    if(data == -1)
                        break;
                    result.append((char)data);
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Null is the failure signal that onPostExecute checks. Any IOException while
                // connecting, writing or reading ends here.
                return null;
            }

            return result.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // On failure the fields keep their text, so the user can retry without typing again.
            if(s == null){
                progressDialog.dismiss();
                Toast.makeText(ContactUsActivity.this, "Your Message Was Not Sent, Please Try Again", Toast.LENGTH_SHORT).show();
                return;
            }
            description.setText("");
            title.setText("");
            progressDialog.dismiss();
            // On success the toast shows the server's raw reply text.
            Toast.makeText(ContactUsActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    }
}
