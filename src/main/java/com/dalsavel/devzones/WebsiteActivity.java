/*
 * Shows twelve website rows. Tapping a row opens a URL from the server with an ACTION_VIEW intent,
 * waits 30 seconds, credits points to this device's wallet on the server, then reports which rows
 * have been visited. On start, onCreate loads a banner ad and runs two background tasks in a
 * chain: WebsiteLinkAsyncTask stores the twelve URLs in shared preferences, then
 * WebsiteEnablebtnAsyncTask asks the server which rows may be tapped today and enables them. When
 * a row's CountDownTimer finishes, WalletUpdateAsyncTask posts the points and, on success, passes
 * its dialog to WebsiteVistsUpdateAsyncTask, which posts all twelve visit flags and closes that
 * dialog. The device's ANDROID_ID, read once in onCreate, identifies the device in every request.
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
 * Every task is a non-static inner class that reads the activity's fields directly. deviceID must
 * therefore be set before any task is started, and the tasks' UI callbacks assume the views found
 * in onCreate are still there.
 */
public class WebsiteActivity extends AppCompatActivity {
    /**
     * Shared by the startup chain. WebsiteLinkAsyncTask.onPreExecute creates and shows it, and the
     * only dismiss is at the end of WebsiteEnablebtnAsyncTask.onPostExecute. It is not cancelable,
     * so the screen stays blocked until both startup requests are done.
     */
    ProgressDialog progressDialog;
    /**
     * completed is the label a row gets once its timer ends. deviceID holds the ANDROID_ID sent as
     * the device key in every request.
     */
    String deviceID,completed="Completed";
    String bannerAd;
    AdView adView;
    AdRequest adRequest;
    /**
     * Holds only the most recently started timer, because each tap reassigns it. The list below
     * keeps every timer started, so onDestroy can cancel them all.
     */
    CountDownTimer count;
    List<CountDownTimer> counts = new ArrayList<>();
    /**
     * Points credited per finished visit, sent to the server as the decimal string "10". The row
     * labels set by the enable task spell out 10 as fixed text, so changing this value does not
     * change those labels.
     */
    int websiteVisitPoints=10;
    TextView web1,web2,web3,web4,web5,web6,web7,web8,web9,web10,web11,web12;
    /**
     * Each flag is "0" until its row is tapped, then becomes that row's number as a string ("1" to
     * "12"). Nothing sets a flag back to "0" while the activity lives, so each visits update sends
     * every row tapped so far. For example, tapping row 3 and then row 7 makes the second update
     * send WebsiteThree="3" and WebsiteSeven="7", with the rest still "0".
     */
    String WebsiteOne="0",WebsiteTwo="0",WebsiteThree="0",WebsiteFour="0",WebsiteFive="0",WebsiteSix="0",WebsiteSeven="0",WebsiteEight="0",WebsiteNine="0",WebsiteTen="0",WebsiteEleven="0",WebsiteTwelve="0";
    /**
     * HardwareIds silences the lint warning for reading ANDROID_ID below.
     */
    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website);

        // Same preferences file that WebsiteLinkAsyncTask writes the URLs into. It is captured as
        // final so each tap handler reads its URL at tap time, after the startup fetch has had a
        // chance to store it.
        final SharedPreferences sp= getSharedPreferences(getString(R.string.sharedpref_name),MODE_PRIVATE);
        // Banner ad unit id kept under "banner1". It falls back to an empty string if nothing was
        // ever stored there.
        bannerAd= sp.getString("banner1","");

        // The rows are looked up once here, so WebsiteEnablebtnAsyncTask can toggle and relabel
        // them through these fields later.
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

        // Read before the first task starts at the execute call below, because every
        // doInBackground puts deviceID into its request.
        deviceID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The banner is built in code. Its size and unit id are set before it is added to the
        // layout container and asked to load.
        adView = new AdView(WebsiteActivity.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAd);
        ((RelativeLayout) findViewById(R.id.bannerAdAdView)).addView(adView);
        adRequest= new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Starts the startup chain. The second task is launched from this task's onPostExecute, so
        // the URLs are stored before any row is enabled.
        new WebsiteLinkAsyncTask().execute();

        // Row 1 tap: opens its URL, disables the row, marks its flag and starts a 30-second timer
        // whose finish credits websiteVisitPoints. Rows 2 to 12 repeat this flow with their own
        // preference key, flag field and view id.
        findViewById(R.id.web1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL comes from the preference written by WebsiteLinkAsyncTask. It is an
                // empty string if that key was never stored.
                Uri uri = Uri.parse(sp.getString("WebsiteOne",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21 (LOLLIPOP), so the flags are
                // added only there. Together they open the page as a new task each time and keep
                // it out of the back stack once the user leaves it. Below API 21 the intent starts
                // with default behaviour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                // Disabled at once, so a second tap cannot start another timer and another credit
                // for the same row.
                v.setEnabled(false);
                // Flag is set at tap time. It is read later, when WebsiteVistsUpdateAsyncTask
                // builds its request.
                WebsiteOne="1";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                // Runs for 30000 ms with a tick every 1000 ms. Each tick toasts the remaining
                // whole seconds by integer division; for example, 12400 ms left shows "Wait 12
                // seconds more".
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web1)).setText(completed);
                        // The row is already disabled from the tap. This line keeps it disabled
                        // alongside the "Completed" label.
                        WebsiteActivity.this.findViewById(R.id.web1).setEnabled(false);

                        // The two arguments arrive in WalletUpdateAsyncTask.doInBackground as
                        // strings[0] (device id) and strings[1] (points, "10").
                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };

                // The timer is started and then recorded, so onDestroy can cancel it if the
                // activity ends before the 30 seconds pass.
                count.start();
                counts.add(count);
            }
        });
        // Row 2, same flow as row 1: URL key WebsiteTwo, flag WebsiteTwo set to "2", view web2.
        findViewById(R.id.web2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sp.getString("WebsiteTwo",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                v.setEnabled(false);
                WebsiteTwo="2";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web2)).setText(completed);
                        WebsiteActivity.this.findViewById(R.id.web2).setEnabled(false);

                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };

                count.start();
                counts.add(count);
            }
        });
        // Row 3, same flow: URL key WebsiteThree, flag set to "3", view web3.
        findViewById(R.id.web3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sp.getString("WebsiteThree",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                v.setEnabled(false);
                WebsiteThree="3";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web3)).setText(completed);
                        WebsiteActivity.this.findViewById(R.id.web3).setEnabled(false);

                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };

                count.start();
                counts.add(count);
            }
        });
        // Row 4, same flow: URL key WebsiteFour, flag set to "4", view web4.
        findViewById(R.id.web4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sp.getString("WebsiteFour",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                v.setEnabled(false);
                WebsiteFour="4";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web4)).setText(completed);
                        WebsiteActivity.this.findViewById(R.id.web4).setEnabled(false);

                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };

                count.start();
                counts.add(count);
            }
        });
        // Row 5, same flow: URL key WebsiteFive, flag set to "5", view web5.
        findViewById(R.id.web5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sp.getString("WebsiteFive",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                v.setEnabled(false);
                WebsiteFive="5";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web5)).setText(completed);
                        WebsiteActivity.this.findViewById(R.id.web5).setEnabled(false);

                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };

                count.start();
                counts.add(count);
            }
        });
        // Row 6, same flow: URL key WebsiteSix, flag set to "6", view web6.
        findViewById(R.id.web6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sp.getString("WebsiteSix",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                v.setEnabled(false);
                WebsiteSix="6";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web6)).setText(completed);
                        WebsiteActivity.this.findViewById(R.id.web6).setEnabled(false);

                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };

                count.start();
                counts.add(count);
            }
        });
        // Row 7, same flow: URL key WebsiteSeven, flag set to "7", view web7.
        findViewById(R.id.web7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sp.getString("WebsiteSeven",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                v.setEnabled(false);
                WebsiteSeven="7";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web7)).setText(completed);
                        WebsiteActivity.this.findViewById(R.id.web7).setEnabled(false);

                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };

                count.start();
                counts.add(count);
            }
        });
        // Row 8, same flow: URL key WebsiteEight, flag set to "8", view web8.
        findViewById(R.id.web8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sp.getString("WebsiteEight",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                v.setEnabled(false);
                WebsiteEight="8";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web8)).setText(completed);
                        WebsiteActivity.this.findViewById(R.id.web8).setEnabled(false);

                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };
                count.start();
                counts.add(count);
            }
        });
        // Row 9, same flow: URL key WebsiteNine, flag set to "9", view web9.
        findViewById(R.id.web9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sp.getString("WebsiteNine",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                v.setEnabled(false);
                WebsiteNine="9";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web9)).setText(completed);
                        WebsiteActivity.this.findViewById(R.id.web9).setEnabled(false);

                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };
                count.start();
                counts.add(count);
            }
        });
        // Row 10, same flow: URL key WebsiteTen, flag set to "10", view web10.
        findViewById(R.id.web10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sp.getString("WebsiteTen",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                v.setEnabled(false);
                WebsiteTen="10";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web10)).setText(completed);
                        WebsiteActivity.this.findViewById(R.id.web10).setEnabled(false);

                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };
                count.start();
                counts.add(count);
            }
        });
        // Row 11, same flow: URL key WebsiteEleven, flag set to "11", view web11.
        findViewById(R.id.web11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sp.getString("WebsiteEleven",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                v.setEnabled(false);
                WebsiteEleven="11";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web11)).setText(completed);
                        WebsiteActivity.this.findViewById(R.id.web11).setEnabled(false);

                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };
                count.start();
                counts.add(count);
            }
        });
        // Row 12, same flow: URL key WebsiteTwelve, flag set to "12", view web12.
        findViewById(R.id.web12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(sp.getString("WebsiteTwelve",""));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                startActivity(intent);
                v.setEnabled(false);
                WebsiteTwelve="12";

                Toast.makeText(WebsiteActivity.this, "Please Wait 30 Seconds", Toast.LENGTH_SHORT).show();
                count=new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(WebsiteActivity.this, "Wait "+millisUntilFinished/1000+" seconds more", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        ((TextView) findViewById(R.id.web12)).setText(completed);
                        WebsiteActivity.this.findViewById(R.id.web12).setEnabled(false);

                        new WalletUpdateAsyncTask().execute(deviceID,String.valueOf(websiteVisitPoints));
                    }
                };
                count.start();
                counts.add(count);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels every timer ever started, including finished ones, where cancel has no effect.
        // Without this, a pending onFinish would still relabel views and start a wallet credit
        // after the activity is destroyed.
        for (CountDownTimer timer : counts) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * StaticFieldLeak silences the lint warning about an inner AsyncTask holding a reference to
     * the activity.
     */
    @SuppressLint("StaticFieldLeak")
    class WebsiteLinkAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the shared outer dialog, not a local one, so WebsiteEnablebtnAsyncTask can
            // dismiss it when the startup chain ends.
            progressDialog = new ProgressDialog(WebsiteActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Fetching Your Data From Server...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The editor writes to the same preferences file the tap handlers read from.
            SharedPreferences.Editor editor=getSharedPreferences(getString(R.string.sharedpref_name), MODE_PRIVATE).edit();

            try {
                // The response is expected to be an object whose "result" array holds, as its
                // first element, the twelve string fields WebsiteOne to WebsiteTwelve. A null
                // response makes the JSONObject constructor throw, which the catch below absorbs.
                JSONObject reader = new JSONObject(s);
                final JSONArray userarray = reader.getJSONArray("result");
                JSONObject userobject = userarray.getJSONObject(0);

                // Each line applies on its own. If a later field is missing, getString throws, the
                // keys before it are already stored, and the keys after it keep their previous
                // values.
                editor.putString("WebsiteOne", userobject.getString("WebsiteOne").trim()).apply();
                editor.putString("WebsiteTwo", userobject.getString("WebsiteTwo").trim()).apply();
                editor.putString("WebsiteThree", userobject.getString("WebsiteThree").trim()).apply();
                editor.putString("WebsiteFour", userobject.getString("WebsiteFour").trim()).apply();
                editor.putString("WebsiteFive", userobject.getString("WebsiteFive").trim()).apply();
                editor.putString("WebsiteSix", userobject.getString("WebsiteSix").trim()).apply();
                editor.putString("WebsiteSeven", userobject.getString("WebsiteSeven").trim()).apply();
                editor.putString("WebsiteEight", userobject.getString("WebsiteEight").trim()).apply();
                editor.putString("WebsiteNine", userobject.getString("WebsiteNine").trim()).apply();
                editor.putString("WebsiteTen", userobject.getString("WebsiteTen").trim()).apply();
                editor.putString("WebsiteEleven", userobject.getString("WebsiteEleven").trim()).apply();
                editor.putString("WebsiteTwelve", userobject.getString("WebsiteTwelve").trim()).apply();

            } catch (Exception e) {
                // Any failure, whether a bad response, a missing field or a null string, is only
                // logged. The tap handlers then open whatever URLs are already stored.
                e.printStackTrace();
            }

            // Started outside the try, so buttons are still enabled and the shared dialog still
            // closed even when the URL fetch failed.
            new WebsiteEnablebtnAsyncTask().execute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The response body returned here becomes s in onPostExecute.
            HashMap<String, String> params = new HashMap<>();
            params.put("DeviceId",deviceID);

            RequestHandler rh = new RequestHandler();
            return rh.sendPostRequest(WebServices.websitelink(), params);
        }
    }

    @SuppressLint("StaticFieldLeak")
    class WebsiteEnablebtnAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // Adds nothing; the shared dialog opened by WebsiteLinkAsyncTask is still showing
            // during this request.
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Same response shape as the URL fetch, plus two date strings: Datee and
                // TodayDatee.
                JSONObject reader = new JSONObject(s);
                final JSONArray userarray = reader.getJSONArray("result");
                JSONObject userobject = userarray.getJSONObject(0);
                String dateDB, todaysDateDB;
                dateDB = userobject.getString("Datee").trim();
                todaysDateDB = userobject.getString("TodayDatee").trim();

                // The two dates are compared as plain trimmed strings. When they are equal, a row
                // is enabled only if its field is exactly "Not Completed" after trimming; any
                // other value leaves that row untouched. Any difference, including a format
                // difference, takes the else branch and enables all twelve rows.
                if (dateDB.equals(todaysDateDB)) {
                    // These twelve values only pick which rows to enable. They do not change the
                    // visit flag fields sent by WebsiteVistsUpdateAsyncTask.
                    String W1, W2, W3, W4, W5, W6, W7, W8, W9, W10, W11, W12;
                    W1 = userobject.getString("WebsiteOne").trim();
                    W2 = userobject.getString("WebsiteTwo").trim();
                    W3 = userobject.getString("WebsiteThree").trim();
                    W4 = userobject.getString("WebsiteFour").trim();
                    W5 = userobject.getString("WebsiteFive").trim();
                    W6 = userobject.getString("WebsiteSix").trim();
                    W7 = userobject.getString("WebsiteSeven").trim();
                    W8 = userobject.getString("WebsiteEight").trim();
                    W9 = userobject.getString("WebsiteNine").trim();
                    W10 = userobject.getString("WebsiteTen").trim();
                    W11 = userobject.getString("WebsiteEleven").trim();
                    W12 = userobject.getString("WebsiteTwelve").trim();

                    if (W1.equals("Not Completed")) {
                        web1.setEnabled(true);
                        // This task only ever turns rows on and resets their label. It never
                        // disables a row.
                        web1.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                    if (W2.equals("Not Completed")) {
                        web2.setEnabled(true);
                        web2.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                    if (W3.equals("Not Completed")) {
                        web3.setEnabled(true);
                        web3.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                    if (W4.equals("Not Completed")) {
                        web4.setEnabled(true);
                        web4.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                    if (W5.equals("Not Completed")) {
                        web5.setEnabled(true);
                        web5.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                    if (W6.equals("Not Completed")) {
                        web6.setEnabled(true);
                        web6.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                    if (W7.equals("Not Completed")) {
                        web7.setEnabled(true);
                        web7.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                    if (W8.equals("Not Completed")) {
                        web8.setEnabled(true);
                        web8.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                    if (W9.equals("Not Completed")) {
                        web9.setEnabled(true);
                        web9.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                    if (W10.equals("Not Completed")) {
                        web10.setEnabled(true);
                        web10.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                    if (W11.equals("Not Completed")) {
                        web11.setEnabled(true);
                        web11.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                    if (W12.equals("Not Completed")) {
                        web12.setEnabled(true);
                        web12.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    }
                } else {
                    /*    New day: enable every website again   */
                    web1.setEnabled(true);
                    web1.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    web2.setEnabled(true);
                    web2.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    web3.setEnabled(true);
                    web3.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    web4.setEnabled(true);
                    web4.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    web5.setEnabled(true);
                    web5.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    web6.setEnabled(true);
                    web6.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    web7.setEnabled(true);
                    web7.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    web8.setEnabled(true);
                    web8.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    web9.setEnabled(true);
                    web9.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    web10.setEnabled(true);
                    web10.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    web11.setEnabled(true);
                    web11.setText("Visit for 30 Seconds\n(Get 10 Points)");
                    web12.setEnabled(true);
                    web12.setText("Visit for 30 Seconds\n(Get 10 Points)");

                }

            } catch (Exception e) {

                // A parse failure here is only logged. No row is enabled by this task in that
                // case, but the dialog is still dismissed below.
                e.printStackTrace();
            }
            // Outside the try, so the startup dialog always closes once this callback runs,
            // whether or not parsing succeeded.
            progressDialog.dismiss();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("DeviceId",deviceID);

            RequestHandler rh = new RequestHandler();
            // Same DeviceId parameter as the URL fetch, sent to a different endpoint.
            return rh.sendPostRequest(WebServices.websitebtnenabledlink(), params);
        }
    }

    @SuppressLint("StaticFieldLeak")
    class WalletUpdateAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog; // each update has its own, so overlapping ones each close theirs
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The label is set and the dialog shown before the request; it becomes non-cancelable
            // right after showing.
            progressDialog = new ProgressDialog(WebsiteActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Adding Your Rupees...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Collects the raw response. It stays empty if the server sends no body.
            StringBuilder sb = new StringBuilder();
            String data = "";

            // Relies on exactly two arguments in this order, as passed from each timer's onFinish.
            String DeviceID = strings[0];
            String points = strings[1];

            try {
                // Builds a form body like "deviceID=<id>&points=10", URL-encoding each name and
                // value. UTF-8 is a charset every Java platform must support, so the catch is not
                // expected to run; if it did, data would stay "" and an empty body would still be
                // sent.
                data = URLEncoder.encode("deviceID", "UTF-8") + "=" + URLEncoder.encode(DeviceID, "UTF-8") + "&" +
                        URLEncoder.encode("points", "UTF-8") + "=" + URLEncoder.encode(points, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String Url = WebServices.addwallet();

            try {
                URL url = new URL(Url);
                URLConnection con = url.openConnection();

                // setDoOutput(true) lets the connection send a body. For an HTTP URL, this also
                // turns the default GET into a POST.
                con.setDoOutput(true);

                // The body is ASCII after URL encoding, so the platform default charset of this
                // writer does not change the bytes sent.
                OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
                wr.write(data);
                wr.flush();
                // The writer is flushed and closed before reading, so the whole body is sent
                // before getInputStream waits for the response.
                wr.close();

                InputStream inputStream = con.getInputStream();
                // Reads one byte at a time until read returns -1 at end of stream. Each byte is
                // cast straight to one char with no charset decoding.
                int data1 = inputStream.read();
                while (data1 != -1) {
                    sb.append((char) data1);
                    data1 = inputStream.read();
                }
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
                // Null marks a failed request for onPostExecute, as distinct from an empty but
                // successful body "".
                return null;
            }

            return sb.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // On failure, this task closes its own dialog and the visits update is never sent, so
            // the row keeps its "Completed" label while its flag waits for the next successful
            // credit.
            if (s == null) {
                progressDialog.dismiss();
                Toast.makeText(WebsiteActivity.this, "Coins Not Added, Please Try Again", Toast.LENGTH_LONG).show();
                return;
            }
            // Passes this task's dialog along, so the dialog stays open until the visits request
            // finishes. The success toast shows right away, before that request completes.
            new WebsiteVistsUpdateAsyncTask(progressDialog).execute();
            Toast.makeText(WebsiteActivity.this, "Coins Added Successfully", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    class WebsiteVistsUpdateAsyncTask extends AsyncTask<Void, Void, String> {
        /**
         * The dialog is received from WalletUpdateAsyncTask and closed here instead of there.
         */
        ProgressDialog progressDialog;

        WebsiteVistsUpdateAsyncTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            // The key is lowercase "deviceid" here, while the other requests use "DeviceId" and
            // the credit body uses "deviceID". Each endpoint's key is kept exactly as written.
            params.put("deviceid", deviceID);
            // The flags are read from the activity fields when doInBackground runs, not when the
            // task was created.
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

            RequestHandler rh = new RequestHandler();
            return rh.sendPostRequest(WebServices.updatevisits(), params);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Closes the dialog handed over by the credit task. The response s is not otherwise
            // used.
            progressDialog.dismiss();
        }
    }
}
