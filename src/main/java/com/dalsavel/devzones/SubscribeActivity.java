/*
 * Lists twelve sponsored links, opens each one in a separate viewer, and credits the device with
 * points after a fixed wait. On start, one request fetches the twelve link URLs into shared
 * preferences. A second request starts only after the first finishes and reports which links are
 * still "Not Completed", so those rows can be enabled; one progress dialog covers both requests.
 * Tapping a row opens its stored URL, records the row's index in a per-row field and starts a
 * countdown. When the countdown ends, the points are posted to a wallet endpoint and, if that
 * exchange completes, the twelve per-row fields are posted to a status endpoint. The device is
 * identified by its ANDROID_ID, and onDestroy cancels every countdown that is still pending.
 */
package com.dalsavel.devzones;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the twelve row views, the per-row status strings and the timers that the click listeners,
 * the async task chain and onDestroy all share.
 */
public class SubscribeActivity extends AppCompatActivity {

    /**
     * Shared by the startup chain: SubscribeLinkAsyncTask creates and shows it, and only
     * SubscribeEnablebtnAsyncTask dismisses it, so it stays up across both startup requests.
     */
    ProgressDialog progressDialog;
    /**
     * Read once in onCreate before any task starts; every request to the server carries this
     * value.
     */
    String deviceID;
    TextView web1,web2,web3,web4,web5,web6,web7,web8,web9,web10,web11,web12;
    /**
     * bannerAd holds the ad unit ID taken from preferences; completed is the label a row gets once
     * its countdown has finished.
     */
    String bannerAd, completed = "Completed";
    /**
     * Points sent with each wallet update; it becomes the string "20" when passed to
     * WalletUpdateAsyncTask. The enabled-row label "Subscribe And Get 20 Points" repeats the
     * number as literal text, so changing one means changing the other.
     */
    int subscribePoints =20;
    /**
     * The twelve per-row statuses that SubscribeUpdateAsyncTask sends. Each is "0" until its row
     * is tapped in this activity instance, then it holds the row's index as text ("1" here, up to
     * "12" for WebsiteTwelve). They are never loaded from the server, so a new activity instance
     * starts all twelve at "0".
     */
    String  WebsiteOne = "0";
    String  WebsiteTwo = "0";
    String  WebsiteThree = "0";
    String  WebsiteFour = "0";
    String  WebsiteFive = "0";
    String  WebsiteSix = "0";
    String  WebsiteSeven = "0";
    String  WebsiteEight = "0";
    String  WebsiteNine = "0";
    String  WebsiteTen = "0";
    String  WebsiteEleven = "0";
    String  WebsiteTwelve = "0";
    /**
     * Holds only the most recently started timer; counts keeps every timer so that onDestroy can
     * reach them all.
     */
    CountDownTimer count;
    /**
     * One entry per tap, and entries are never removed, so onDestroy also calls cancel on timers
     * that have already finished.
     */
    List<CountDownTimer> counts = new ArrayList<>();
    AdView adView;
    AdRequest adRequest;
    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        // The same preferences file that SubscribeLinkAsyncTask fills with URLs. It is captured as
        // final so the listeners read each URL at tap time, after the fetch has had a chance to
        // store it.
        final SharedPreferences sp = getSharedPreferences(getString(R.string.sharedpref_name), MODE_PRIVATE);
        // Empty when nothing has been stored under "banner1"; the banner is still created and
        // requested with that value.
        bannerAd = sp.getString("banner1", "");
        web1 = (TextView) findViewById(R.id.web1);
        web2 = (TextView) findViewById(R.id.web2);
        web3 = (TextView) findViewById(R.id.web3);
        web4 = (TextView) findViewById(R.id.web4);
        web5 = (TextView) findViewById(R.id.web5);
        web6 = (TextView) findViewById(R.id.web6);
        web7 = (TextView) findViewById(R.id.web7);
        web8 = (TextView) findViewById(R.id.web8);
        web9 = (TextView) findViewById(R.id.web9);
        web10 = (TextView) findViewById(R.id.web10);
        web11 = (TextView) findViewById(R.id.web11);
        web12 = (TextView) findViewById(R.id.web12);
        deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The banner is built in code rather than in the layout because its ad unit ID is only
        // known at runtime from preferences.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAd);
        ((RelativeLayout) findViewById(R.id.bannerAdAdView)).addView(adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Starts the startup chain: link fetch, then button status. Each later step is launched
        // from the previous step's onPostExecute, so they never run out of order.
        new SubscribeLinkAsyncTask().execute();
        // Row 1: opens the stored URL, locks the row and credits points after a 20-second wait;
        // rows 2 to 12 follow the same steps with their own preference key and index.
        findViewById(R.id.web1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the fetch has not stored a URL yet, the empty default is used, and Uri.parse
                // turns it into an empty URI.
                Uri uri = Uri.parse(sp.getString("WebsiteOne", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_DOCUMENT needs API 21, so the flags are only added from
                // Lollipop on. Together they open the link as its own task in recents, and
                // NO_HISTORY drops it from the back stack once the user leaves it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                // Disabled at once so that a second tap cannot start another timer, and a second
                // credit, for the same row while this countdown runs.
                view.setEnabled(false);
                // Set at tap time rather than when the timer ends, so any status update that runs
                // before this row finishes already sends it. For example, tap row 3 and then row 7
                // within 15 seconds: the update after row 3's timer sends WebsiteThree "3" and
                // WebsiteSeven "7".
                WebsiteOne = "1";

                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                // A 20000 ms total with 1000 ms ticks; onTick does nothing, so only onFinish has
                // an effect. Rows 2 to 12 wait 15000 ms instead.
                count = new CountDownTimer(20000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web1)).setText(completed);
                        findViewById(R.id.web1).setEnabled(false);
                        // Sends deviceID and "20". The status update for all twelve rows follows
                        // only if this wallet request completes.
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                // Kept so onDestroy can cancel it. A cancelled timer never reaches onFinish, so
                // leaving the screen before the wait ends means this row earns no points.
                counts.add(count);
            }
        });

        // Row 2: same flow as row 1, with key WebsiteTwo, index "2" and a 15-second wait.
        findViewById(R.id.web2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sp.getString("WebsiteTwo", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                view.setEnabled(false);
                WebsiteTwo = "2";

                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                // 15000 ms here and for rows 3 to 12, against 20000 ms for row 1.
                count = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web2)).setText(completed);
                        WebsiteTwo = "2";
                        findViewById(R.id.web2).setEnabled(false);
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                counts.add(count);
            }
        });
        // Row 3: same flow, with key WebsiteThree, index "3" and a 15-second wait.
        findViewById(R.id.web3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sp.getString("WebsiteThree", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                view.setEnabled(false);
                WebsiteThree = "3";

                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                count = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web3)).setText(completed);
                        findViewById(R.id.web3).setEnabled(false);
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                counts.add(count);
            }
        });
        // Row 4: same flow, with key WebsiteFour and index "4".
        findViewById(R.id.web4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sp.getString("WebsiteFour", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                view.setEnabled(false);
                WebsiteFour = "4";

                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                count = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web4)).setText(completed);
                        findViewById(R.id.web4).setEnabled(false);
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                counts.add(count);
            }
        });
        // Row 5: same flow, with key WebsiteFive and index "5".
        findViewById(R.id.web5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sp.getString("WebsiteFive", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                view.setEnabled(false);
                WebsiteFive = "5";
                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                count = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web5)).setText(completed);
                        findViewById(R.id.web5).setEnabled(false);
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                counts.add(count);
            }
        });
        // Row 6: same flow, with key WebsiteSix and index "6".
        findViewById(R.id.web6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sp.getString("WebsiteSix", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                view.setEnabled(false);
                WebsiteSix = "6";

                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                count = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web6)).setText(completed);
                        findViewById(R.id.web6).setEnabled(false);
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                counts.add(count);
            }
        });
        // Row 7: same flow, with key WebsiteSeven and index "7".
        findViewById(R.id.web7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sp.getString("WebsiteSeven", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                view.setEnabled(false);
                WebsiteSeven = "7";

                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                count = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web7)).setText(completed);
                        findViewById(R.id.web7).setEnabled(false);
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                counts.add(count);
            }
        });
        // Row 8: same flow, with key WebsiteEight and index "8".
        findViewById(R.id.web8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sp.getString("WebsiteEight", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                view.setEnabled(false);
                WebsiteEight = "8";

                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                count = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web8)).setText(completed);
                        findViewById(R.id.web8).setEnabled(false);
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                counts.add(count);
            }
        });
        // Row 9: same flow, with key WebsiteNine and index "9".
        findViewById(R.id.web9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sp.getString("WebsiteNine", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                view.setEnabled(false);
                WebsiteNine = "9";

                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                count = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web9)).setText(completed);
                        findViewById(R.id.web9).setEnabled(false);
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                counts.add(count);
            }
        });
        // Row 10: same flow, with key WebsiteTen and index "10". From here on the index has two
        // digits but is still sent as a plain string.
        findViewById(R.id.web10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sp.getString("WebsiteTen", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                view.setEnabled(false);
                WebsiteTen = "10";

                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                count = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web10)).setText(completed);
                        findViewById(R.id.web10).setEnabled(false);
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                counts.add(count);
            }
        });
        // Row 11: same flow, with key WebsiteEleven and index "11".
        findViewById(R.id.web11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sp.getString("WebsiteEleven", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                view.setEnabled(false);
                WebsiteEleven = "11";

                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                count = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web11)).setText(completed);
                        findViewById(R.id.web11).setEnabled(false);
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                counts.add(count);
            }
        });
        // Row 12: same flow, with key WebsiteTwelve and index "12".
        findViewById(R.id.web12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(sp.getString("WebsiteTwelve", ""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                view.setEnabled(false);
                WebsiteTwelve = "12";

                Toast.makeText(SubscribeActivity.this, "Please Note Both Subscribe And Pressing Bell icon is Mandatory", Toast.LENGTH_LONG).show();
                count = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web12)).setText(completed);
                        findViewById(R.id.web12).setEnabled(false);
                        new WalletUpdateAsyncTask().execute(deviceID, subscribePoints + "");

                    }
                }.start();
                counts.add(count);
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Stops every pending countdown before the activity is torn down; otherwise their onFinish
        // would later update views and start tasks for a destroyed activity.
        for (CountDownTimer timer : counts) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Fetches the twelve URLs for this device and stores them under the preference keys WebsiteOne
     * to WebsiteTwelve, which the click listeners read. It then starts the status check.
     */
    @SuppressLint("StaticFieldLeak")
    class SubscribeLinkAsyncTask extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the outer field rather than a local, because SubscribeEnablebtnAsyncTask
            // dismisses this same dialog later.
            progressDialog=new ProgressDialog(SubscribeActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Fetching Your Data From Server...");
            progressDialog.show();
            // Not cancelable, so the user cannot dismiss it with back; it stays until the status
            // step closes it.
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            // The device key here is spelled DeviceId. Each request uses its own spelling, and
            // each must match what its endpoint reads.
            params.put("DeviceId", deviceID);

            RequestHandler requestHandler = new RequestHandler();
            return requestHandler.sendPostRequest(WebServices.subscribelink(), params);
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            SharedPreferences sp= getSharedPreferences(getString(R.string.sharedpref_name), MODE_PRIVATE);
            SharedPreferences.Editor editor=sp.edit();
            try {
                // Expects an object whose "result" array holds an element with one string per key;
                // only the first element is read.
                JSONObject jsonObject1 = new JSONObject(s);
                JSONArray jsonArray = jsonObject1.getJSONArray("result");
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                // Each put is applied at once. If a key is missing, getString throws at that key:
                // the keys before it stay stored, and the keys after it keep whatever value they
                // had before.
                editor.putString("WebsiteOne",jsonObject.getString("WebsiteOne").trim()).apply();
                editor.putString("WebsiteTwo",jsonObject.getString("WebsiteTwo").trim()).apply();
                editor.putString("WebsiteThree",jsonObject.getString("WebsiteThree").trim()).apply();
                editor.putString("WebsiteFour",jsonObject.getString("WebsiteFour").trim()).apply();
                editor.putString("WebsiteFive",jsonObject.getString("WebsiteFive").trim()).apply();
                editor.putString("WebsiteSix",jsonObject.getString("WebsiteSix").trim()).apply();
                editor.putString("WebsiteSeven",jsonObject.getString("WebsiteSeven").trim()).apply();
                editor.putString("WebsiteEight",jsonObject.getString("WebsiteEight").trim()).apply();
                editor.putString("WebsiteNine",jsonObject.getString("WebsiteNine").trim()).apply();
                editor.putString("WebsiteTen",jsonObject.getString("WebsiteTen").trim()).apply();
                editor.putString("WebsiteEleven",jsonObject.getString("WebsiteEleven").trim()).apply();
                editor.putString("WebsiteTwelve",jsonObject.getString("WebsiteTwelve").trim()).apply();
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // Placed outside the try, so the status check, and with it the dialog dismissal, runs
            // even when the link fetch or its parse failed.
            new SubscribeEnablebtnAsyncTask().execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    class SubscribeEnablebtnAsyncTask extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("DeviceId", deviceID);

            RequestHandler requestHandler = new RequestHandler();
            // Posted from the worker thread; the view changes below happen in onPostExecute on the
            // main thread.
            return requestHandler.sendPostRequest(WebServices.subscribebtnenabledlink(), params);
        }
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Same response shape as the link fetch: a "result" array whose first element
                // holds one status per key.
                JSONObject jsonObject1 = new JSONObject(s);
                JSONArray jsonArray = jsonObject1.getJSONArray("result");
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                // A row is enabled only when its trimmed status is exactly "Not Completed". Any
                // other value leaves the row's enabled state and text as they were.
                if(jsonObject.getString("WebsiteOne").trim().equals("Not Completed")){
                    web1.setEnabled(true);
                    // The text repeats the number held in subscribePoints.
                    web1.setText("Subscribe And Get 20 Points");
                }

                if(jsonObject.getString("WebsiteTwo").trim().equals("Not Completed")){
                    web2.setEnabled(true);
                    web2.setText("Subscribe And Get 20 Points");
                }

                if(jsonObject.getString("WebsiteThree").trim().equals("Not Completed")){
                    web3.setEnabled(true);
                    web3.setText("Subscribe And Get 20 Points");
                }

                // Checks are in row order, so an exception at one key leaves that row and all
                // later rows untouched, while earlier rows keep their changes.
                if(jsonObject.getString("WebsiteFour").trim().equals("Not Completed")){
                    web4.setEnabled(true);
                    web4.setText("Subscribe And Get 20 Points");

                }

                if(jsonObject.getString("WebsiteFive").trim().equals("Not Completed")){
                    web5.setEnabled(true);
                    web5.setText("Subscribe And Get 20 Points");
                }

                if(jsonObject.getString("WebsiteSix").trim().equals("Not Completed")){
                    web6.setEnabled(true);
                    web6.setText("Subscribe And Get 20 Points");
                }

                if(jsonObject.getString("WebsiteSeven").trim().equals("Not Completed")){
                    web7.setEnabled(true);
                    web7.setText("Subscribe And Get 20 Points");

                }

                if(jsonObject.getString("WebsiteEight").trim().equals("Not Completed")){
                    web8.setEnabled(true);
                    web8.setText("Subscribe And Get 20 Points");
                }

                if(jsonObject.getString("WebsiteNine").trim().equals("Not Completed")){
                    web9.setEnabled(true);
                    web9.setText("Subscribe And Get 20 Points");
                }

                if(jsonObject.getString("WebsiteTen").trim().equals("Not Completed")){
                    web10.setEnabled(true);
                    web10.setText("Subscribe And Get 20 Points");
                }

                if(jsonObject.getString("WebsiteEleven").trim().equals("Not Completed")){
                    web11.setEnabled(true);
                    web11.setText("Subscribe And Get 20 Points");
                }

                if(jsonObject.getString("WebsiteTwelve").trim().equals("Not Completed")){
                    web12.setEnabled(true);
                    web12.setText("Subscribe And Get 20 Points");
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // Runs after the catch, so the dialog closes even when the response was missing or
            // could not be parsed.
            progressDialog.dismiss();
        }
    }

    @SuppressLint("StaticFieldLeak")
    class WalletUpdateAsyncTask extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog; // each update has its own, so overlapping ones each close theirs
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(SubscribeActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Adding Your Rupees...");
            progressDialog.show();
            // Not cancelable, so each dialog stays until its own chain ends, either in the failure
            // branch below or in SubscribeUpdateAsyncTask.
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground(String... strings) {
            StringBuilder myBuilder=new StringBuilder();
            String data="";
            // Shadows the outer field with the value passed to execute, which is the outer
            // deviceID captured when the timer finished.
            String deviceID = strings[0];
            String points = strings[1];


            try {
                // Builds a form body "deviceID=<id>&points=20", with each name and value
                // URL-encoded as UTF-8.
                data = URLEncoder.encode("deviceID", "UTF-8") + "=" + URLEncoder.encode(deviceID, "UTF-8") + "&" +
                        URLEncoder.encode("points", "UTF-8") + "=" + URLEncoder.encode(points, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            URL url = null;
            URLConnection conn = null;
            try {
                url = new URL(WebServices.addwallet());
                conn = url.openConnection();
                // Enables the request body; for an HTTP connection this turns the request into a
                // POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // The writer is closed before the response is read, so the full body is sent
                // first.
                wr.close();
                // Read the response byte by byte
                InputStream inputStream = conn.getInputStream();
                int read;
                while ((read = inputStream.read()) != -1) {
                    // Each byte is cast straight to a char, so multi-byte characters come out as
                    // separate chars. The body's content is never examined; only whether it was
                    // read matters.
                    myBuilder.append((char) read);
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // null is the failure signal that onPostExecute checks; an empty response body
                // still counts as success.
                return null;
            }
            return myBuilder.toString();
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Success is judged only by whether the exchange finished without an IOException, not
            // by what the server returned.
            if (s == null) {
                progressDialog.dismiss();
                Toast.makeText(SubscribeActivity.this, "Coins Not Added, Please Try Again", Toast.LENGTH_LONG).show();
                return;
            }
            // Passes this task's own dialog on, so it stays up until the status update returns and
            // is then dismissed there.
            new SubscribeUpdateAsyncTask(progressDialog).execute();
            Toast.makeText(SubscribeActivity.this,"Coins Added Successfully",Toast.LENGTH_LONG).show();
        }
    }
    @SuppressLint("StaticFieldLeak")
    class SubscribeUpdateAsyncTask extends AsyncTask<Void,Void,String> {
        ProgressDialog progressDialog;

        /**
         * The dialog comes from the WalletUpdateAsyncTask that started this task; the outer
         * progressDialog field is not used here.
         */
        SubscribeUpdateAsyncTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            // The device key is the lowercase deviceid here, unlike DeviceId in the startup
            // requests and deviceID in the wallet body; each name must match what its endpoint
            // reads.
            params.put("deviceid", deviceID);
            // Read on the worker thread when the task runs, so the values include every tap made
            // up to that moment, even for rows whose countdown is still running.
            params.put("WebsiteOne", WebsiteOne);
            params.put("WebsiteTwo", WebsiteTwo);
            params.put("WebsiteThree", WebsiteThree);
            params.put("WebsiteFour", WebsiteFour);
            params.put("WebsiteFive", WebsiteFive);
            params.put("WebsiteSix", WebsiteSix);
            params.put("WebsiteSeven", WebsiteSeven);
            params.put("WebsiteEight", WebsiteEight);
            params.put("WebsiteNine", WebsiteNine);
            params.put("WebsiteTen", WebsiteTen);
            params.put("WebsiteEleven", WebsiteEleven);
            params.put("WebsiteTwelve", WebsiteTwelve);

            RequestHandler requestHandler = new RequestHandler();
            return requestHandler.sendPostRequest(WebServices.updatesubscribe(), params);
        }
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The response is ignored. The only effect is closing the dialog that has been showing
            // since the wallet update started.
            progressDialog.dismiss();
        }
    }
}
