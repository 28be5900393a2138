/*
 * Offers four app-install tasks that earn coins, shows banner and interstitial ads, and keeps task
 * state on a server keyed by the device's ANDROID_ID. On create, InstallEnablebtnAsyncTask fetches
 * which apps are still "Not Downloaded" and re-enables those install buttons. An install button
 * opens a store link and enables its matching complete button. The complete button checks that the
 * package is installed, sets a flag field and starts WalletUpdateAsyncTask to add points. When
 * that reply arrives, the task chains InstallUpdateAsyncTask to post all four flags. One
 * progressDialog field is shared: two tasks create it and the tasks at the end of each chain
 * dismiss it.
 */
package com.dalsavel.devzones;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstallActivity extends AppCompatActivity {

    /**
     * This is created by InstallEnablebtnAsyncTask and WalletUpdateAsyncTask. It is dismissed by
     * InstallEnablebtnAsyncTask, by the failure branch of WalletUpdateAsyncTask, or by
     * InstallUpdateAsyncTask after a successful wallet update.
     */
    ProgressDialog progressDialog;
    String deviceID,interstitialAdUnit,bannerAd;
    AdView adView;
    AdRequest adRequest;
    InterstitialAd interstitialAd;

    /**
     * These are per-task flags posted by InstallUpdateAsyncTask. "0" means not completed here, and
     * a completed task sets its own number from "1" to "4".
     */
    String AppOne = "0";
    String AppTwo = "0";
    String AppThree = "0";
    String AppFour = "0";

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);


       // ANDROID_ID is the key that identifies this device in every server call below.
       deviceID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The fetch starts before the network check below, so it runs whether or not ads and
        // listeners get set up.
        new InstallEnablebtnAsyncTask().execute();

        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_name),MODE_PRIVATE);
        // The ad unit ids come from shared preferences and are empty strings when nothing was
        // stored.
        interstitialAdUnit = sharedPreferences.getString("interstitial1","");
        bannerAd = sharedPreferences.getString("banner1","");

        // Ads and every button listener are wired only when a network is connected. Offline, the
        // buttons get no listeners at all and only the toast appears.
        if(isNetworkAvailable()){
            final RelativeLayout bannerAdLayout;
            bannerAdLayout = (RelativeLayout) findViewById(R.id.bannerAdAdView);
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerAd);
            bannerAdLayout.addView(adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            //Initializing Interstitial Ad And Request
            interstitialAd = new InterstitialAd(InstallActivity.this);
            interstitialAd.setAdUnitId(interstitialAdUnit);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            // The listener is attached right after loadAd, and onAdLoaded shows the interstitial
            // as soon as it arrives.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Each failure starts another request. Its result comes back through this same
                    // listener, so a successful retry is shown by onAdLoaded.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if(interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }
                }
            });

            findViewById(R.id.installbtn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri openStoreIntent = Uri.parse(getString(R.string.app_one_link));
                    Intent intent = new Intent(Intent.ACTION_VIEW,openStoreIntent);

                    // FLAG_ACTIVITY_NEW_DOCUMENT needs API 21, which is the reason for the version
                    // check. With MULTIPLE_TASK and NO_HISTORY, the store opens as its own task
                    // that is not kept in history.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }

                    startActivity(intent);
                    // A task can be completed only after its store link has been opened at least
                    // once in this activity instance.
                    findViewById(R.id.completebtn1).setEnabled(true);
                }
            });



            // The second, third and fourth install listeners repeat the first one, each with its
            // own link resource and complete button.
            findViewById(R.id.installbtn2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri openStoreIntent = Uri.parse(getString(R.string.app_two_link));
                    Intent intent = new Intent(Intent.ACTION_VIEW,openStoreIntent);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }

                    startActivity(intent);
                    findViewById(R.id.completebtn2).setEnabled(true);
                }
            });


            findViewById(R.id.installbtn3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri openStoreIntent = Uri.parse(getString(R.string.app_three_link));
                    Intent intent = new Intent(Intent.ACTION_VIEW,openStoreIntent);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }

                    startActivity(intent);
                    findViewById(R.id.completebtn3).setEnabled(true);
                }
            });


            findViewById(R.id.installbtn4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri openStoreIntent = Uri.parse(getString(R.string.app_four_link));
                    Intent intent = new Intent(Intent.ACTION_VIEW,openStoreIntent);

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }

                    startActivity(intent);
                    findViewById(R.id.completebtn4).setEnabled(true);
                }
            });



            findViewById(R.id.completebtn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The task is verified by finding the package among the installed apps. On
                    // success, both buttons are locked, the flag is set to "1" and 50 points are
                    // requested, while the other three tasks request 70.
                    boolean check = isPackageExisted("com.hrdeveloper.earningstar");
                    if(check){
                        findViewById(R.id.completebtn1).setEnabled(false);
                        findViewById(R.id.installbtn1).setEnabled(false);
                        ((TextView)findViewById(R.id.installbtn1)).setText(getString(R.string.completed));
                        AppOne = "1";
                        String points = "50";
                        new WalletUpdateAsyncTask().execute(deviceID,points);
                        // This toast appears at once, before the wallet request has finished.
                        // WalletUpdateAsyncTask reports the server's result separately.
                        Toast.makeText(InstallActivity.this, "Coins Added Successfully", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(InstallActivity.this, "Your Task Got Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            findViewById(R.id.completebtn2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the same check as the first task, with the flag set to "2" and 70
                    // points requested.
                    boolean check = isPackageExisted("com.wphotocraft_7315113");
                    if(check){
                        findViewById(R.id.completebtn2).setEnabled(false);
                        findViewById(R.id.installbtn2).setEnabled(false);
                        ((TextView)findViewById(R.id.installbtn2)).setText(getString(R.string.completed));
                        AppTwo = "2";
                        String points = "70";
                        new WalletUpdateAsyncTask().execute(deviceID,points);
                        Toast.makeText(InstallActivity.this, "Coins Added Successfully", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(InstallActivity.this, "Your Task Got Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });



            findViewById(R.id.completebtn3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the same check, with the flag set to "3" and 70 points requested.
                    boolean check = isPackageExisted("com.ps4artworks.all_in_one_shopping");
                    if(check){
                        findViewById(R.id.completebtn3).setEnabled(false);
                        findViewById(R.id.installbtn3).setEnabled(false);
                        ((TextView)findViewById(R.id.installbtn3)).setText(getString(R.string.completed));
                        AppThree = "3";
                        String points = "70";
                        new WalletUpdateAsyncTask().execute(deviceID,points);
                        Toast.makeText(InstallActivity.this, "Coins Added Successfully", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(InstallActivity.this, "Your Task Got Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });



            findViewById(R.id.completebtn4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the same check, with the flag set to "4" and 70 points requested.
                    boolean check = isPackageExisted("comappsshopking.chachasatta.apps.shopking");
                    if(check){
                        findViewById(R.id.completebtn4).setEnabled(false);
                        findViewById(R.id.installbtn4).setEnabled(false);
                        ((TextView)findViewById(R.id.installbtn4)).setText(getString(R.string.completed));
                        AppFour = "4";
                        String points = "70";
                        new WalletUpdateAsyncTask().execute(deviceID,points);
                        Toast.makeText(InstallActivity.this, "Coins Added Successfully", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(InstallActivity.this, "Your Task Got Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }else{
            Toast.makeText(this, "Please On Your Internet Connection and Open App again", Toast.LENGTH_SHORT).show();
        }
    }


    public boolean isPackageExisted(String targetPackage){
        List<ApplicationInfo> packages;
        PackageManager pm;

        pm = getPackageManager();
        // Passing 0 requests the installed applications with no extra metadata. The loop returns
        // true on the first exact package-name match and false after scanning them all.
        packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(targetPackage))
                return true;
        }
        return false;
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // This returns false when no network is active, and otherwise reports whether the active
        // network is connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Posts the device id and all four flags through RequestHandler. It is started only from the
     * success path of WalletUpdateAsyncTask.
     */
    @SuppressLint("StaticFieldLeak")
    class InstallUpdateAsyncTask extends AsyncTask<Void,Void,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The map keys are the form field names. Each endpoint is sent its own spelling of the
            // device key: "deviceid" here, "deviceID" for the wallet and "DeviceId" for the fetch.
            HashMap<String, String> data = new HashMap<>();
            data.put("deviceid",deviceID);
            data.put("AppOne",AppOne);
            data.put("AppTwo",AppTwo);
            data.put("AppThree",AppThree);
            data.put("AppFour",AppFour);
            RequestHandler rh = new RequestHandler();

            return rh.sendPostRequest(WebServices.updateinstalls(),data);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Shows the current AppOne flag, then closes the dialog that WalletUpdateAsyncTask
            // opened and left showing on success.
            Toast.makeText(InstallActivity.this, ""+AppOne, Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }


    @SuppressLint("StaticFieldLeak")
    class WalletUpdateAsyncTask extends AsyncTask<String,String,String>{


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This replaces the shared dialog field with a new wallet dialog.
            progressDialog = new ProgressDialog(InstallActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Adding Your Rupees...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {

            StringBuilder result = new StringBuilder();

            String device = params[0];
            String points = params[1];


            String data1 = "";
            try {
                // This builds a form-urlencoded body such as deviceID=<id>&points=70.
                data1 = URLEncoder.encode("deviceID", "UTF-8") + "=" +
                        URLEncoder.encode(device, "UTF-8") + "&" +
                        URLEncoder.encode("points", "UTF-8") + "=" +
                        URLEncoder.encode(points, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String url = WebServices.addwallet();

            try{
                URL urlObject = new URL(url);
                URLConnection urlConnection = urlObject.openConnection();
                urlConnection.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());

                outputStreamWriter.write(data1);
                outputStreamWriter.flush();
                outputStreamWriter.close();

                // Unlike the contact form, the reply is read as raw bytes and each byte is cast to
                // one char, so only single-byte characters come through unchanged.
                InputStream inputStream = urlConnection.getInputStream();

                while (true){
                    int data = inputStream.read();
                    if(data == -1)
                        break;
                    result.append((char)data);
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Null tells onPostExecute that the request failed.
                return null;
            }

            return result.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed here only on failure. On success it stays up until
            // InstallUpdateAsyncTask finishes.
            if(s == null){
                progressDialog.dismiss();
                Toast.makeText(InstallActivity.this, "Coins Not Added, Please Try Again", Toast.LENGTH_LONG).show();
                return;
            }
            // The flags are posted only after the wallet endpoint has replied, so a failed wallet
            // call leaves the server's install state untouched.
            new InstallUpdateAsyncTask().execute();
            Toast.makeText(InstallActivity.this, "Coins Added Successfully", Toast.LENGTH_LONG).show();
        }
    }



    @SuppressLint("StaticFieldLeak")
    class InstallEnablebtnAsyncTask extends AsyncTask<Void,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(InstallActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Fetching You Data From Server...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try{
                // The expected reply is a "result" array whose first object holds the AppOne to
                // AppFour strings. Any parse error or missing key jumps to the catch, skipping the
                // buttons that were not yet handled.
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                JSONObject object = jsonArray.getJSONObject(0);
                String two = object.getString("AppTwo").trim();
                // The toast shows AppTwo's trimmed status as it came from the server.
                Toast.makeText(InstallActivity.this, two, Toast.LENGTH_SHORT).show();

                String one = object.getString("AppOne").trim();
                // Only the exact trimmed text "Not Downloaded" enables a button and sets its label
                // to "Install". Any other value leaves the button as the layout defines it.
                if(one.equals("Not Downloaded")){
                    Button button = (Button) findViewById(R.id.installbtn1);
                    button.setEnabled(true);
                    button.setText("Install");
                }

                if(two.equals("Not Downloaded")){
                    Button button = (Button) findViewById(R.id.installbtn2);
                    button.setEnabled(true);
                    button.setText("Install");
                }

                String three = object.getString("AppThree").trim();
                if(three.equals("Not Downloaded")){
                    Button button = (Button) findViewById(R.id.installbtn3);
                    button.setEnabled(true);
                    button.setText("Install");
                }

                String four = object.getString("AppFour").trim();
                if(four.equals("Not Downloaded")){
                    Button button = (Button) findViewById(R.id.installbtn4);
                    button.setEnabled(true);
                    button.setText("Install");
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(InstallActivity.this, "Please On Your Internet Connection and Open App again", Toast.LENGTH_SHORT).show();
            }
            // This runs after both the success path and the catch path, so the fetch dialog closes
            // once any reply or error arrives.
            progressDialog.dismiss();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The fetch endpoint receives the device id under the key "DeviceId".
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("DeviceId",deviceID);
            RequestHandler rh = new RequestHandler();

            return rh.sendPostRequest(WebServices.installbtnenabledlink(),hashMap);
        }
    }

}
