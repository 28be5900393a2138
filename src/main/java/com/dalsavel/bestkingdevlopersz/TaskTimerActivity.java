package com.dalsavel.bestkingdevlopersz;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsavel.devzones.RequestHandler;
import com.dalsavel.devzones.TaskStartActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

public class TaskTimerActivity extends AppCompatActivity {


    CountDownTimer countDownTimer;
    TextView count;
    int adClicks = 0;
    String task1 = "0";
    String task2 = "0";
    String task3 = "0";
    String task4 = "0";
    String task5 = "0";
    String task6 = "0";
    String finish = "Finish";
    private InterstitialAd interstitialAd;
    String interstitialAdUnit;
    AdView adView1,adView2;
    AdRequest adRequest1,adRequest2;
    String bannerAdUnit;
    String email;
    ProgressDialog progressDialog;
    int install;
    int imp,clk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_timer);

        if (isNetworkAvailable()) {

            SharedPreferences sp = getSharedPreferences(getString(R.string.sharedpref_name), Context.MODE_PRIVATE);
            interstitialAdUnit = sp.getString("interstitial1", "");
            bannerAdUnit = sp.getString("banner1", "");
            email = sp.getString("Email", "");

            adView1 = new AdView(this);
            adView1.setAdSize(AdSize.BANNER);
            adView1.setAdUnitId(bannerAdUnit);
            ((RelativeLayout) findViewById(R.id.bannerAdAdView1)).addView(adView1);
            adRequest1 = new AdRequest.Builder().build();
            adView1.loadAd(adRequest1);

            adView2 = new AdView(this);
            adView2.setAdSize(AdSize.BANNER);
            adView2.setAdUnitId(bannerAdUnit);
            ((RelativeLayout) findViewById(R.id.bannerAdAdView2)).addView(adView2);
            adRequest2 = new AdRequest.Builder().build();
            adView2.loadAd(adRequest2);

            count = (TextView) findViewById(R.id.count);


            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(interstitialAdUnit);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdLeftApplication() {
                    adClicks++;
                    Toast.makeText(TaskTimerActivity.this, "Please Wait for 30 sec and Press Back", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Toast.makeText(TaskTimerActivity.this, "Ad Not Available, Please Try Again Later", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onAdClosed() {
                    updateTaskClickImpression();
                }
            });

        } else {
            Toast.makeText(this, "Please On Your Internet Connection and Open App again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // After the ad was left: one more installed app than recorded counts as an install, otherwise as a click.
    // Without leaving the ad, a 5 second countdown counts an impression.
    public void updateTaskClickImpression() {
        SharedPreferences sp = getSharedPreferences(getString(R.string.sharedpref_name), Context.MODE_PRIVATE);
        if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 1 ){
            if (sp.getInt("apps_installed", 0) + 1 == getPackageManager().getInstalledApplications(0).size()){
                task1 = "1";
                install = sp.getInt("Install",0) + 1;
                clk = sp.getInt("Click",0);
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","1");
                startActivity(intent);
            }else {
                task1 = "1";
                install = sp.getInt("Install",0);
                clk = sp.getInt("Click",0) + 1;
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","1");
                startActivity(intent);
            }

        } else if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 2) {
            if (sp.getInt("apps_installed", 0) + 1 == getPackageManager().getInstalledApplications(0).size()){
                task2 = "2";
                install = sp.getInt("Install",0) + 1;
                clk = sp.getInt("Click",0);
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","2");
                startActivity(intent);
            }else {
                task2 = "2";
                install = sp.getInt("Install",0);
                clk = sp.getInt("Click",0) + 1;
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","2");
                startActivity(intent);
            }

        } else if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 3) {
            if (sp.getInt("apps_installed", 0) + 1 == getPackageManager().getInstalledApplications(0).size()){
                task3 = "3";
                install = sp.getInt("Install",0) + 1;
                clk = sp.getInt("Click",0);
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","3");
                startActivity(intent);
            }else {
                task3 = "3";
                install = sp.getInt("Install",0);
                clk = sp.getInt("Click",0) + 1;
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","3");
                startActivity(intent);
            }

        } else if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 4) {
            if (sp.getInt("apps_installed", 0) + 1 == getPackageManager().getInstalledApplications(0).size()){
                task4 = "4";
                install = sp.getInt("Install",0) + 1;
                clk = sp.getInt("Click",0);
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","4");
                startActivity(intent);
            }else {
                task4 = "4";
                install = sp.getInt("Install",0);
                clk = sp.getInt("Click",0) + 1;
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","4");
                startActivity(intent);
            }

        } else if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 5) {
            if (sp.getInt("apps_installed", 0) + 1 == getPackageManager().getInstalledApplications(0).size()){
                task5 = "5";
                install = sp.getInt("Install",0) + 1;
                clk = sp.getInt("Click",0);
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","5");
                startActivity(intent);
            }else {
                task5 = "5";
                install = sp.getInt("Install",0);
                clk = sp.getInt("Click",0) + 1;
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","5");
                startActivity(intent);
            }

        }else if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 6) {
            if (sp.getInt("apps_installed", 0) + 1 == getPackageManager().getInstalledApplications(0).size()){
                task6 = "6";
                install = sp.getInt("Install",0) + 1;
                clk = sp.getInt("Click",0);
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","6");
                startActivity(intent);
            }else {
                task6 = "6";
                install = sp.getInt("Install",0);
                clk = sp.getInt("Click",0) + 1;
                imp = sp.getInt("Impression",0);
                new UpdateTaskAsyncTask().execute();
                Intent intent = new Intent(TaskTimerActivity.this,TaskStartActivity.class);
                intent.putExtra("final","6");
                startActivity(intent);
            }

        } else {
            countDownTimer = new CountDownTimer(5000, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    count.setText(millisUntilFinished / 1000 + "");
                }

                @Override
                public void onFinish() {
                    count.setText(finish);
                    count.setTextSize(50);
                    if (sp.getInt("TaskStarted", 0) == 1) {
                        task1 = "1";
                        install = sp.getInt("Install",0);
                        clk = sp.getInt("Click",0);
                        imp = sp.getInt("Impression",0) + 1;
                        new UpdateTaskAsyncTask().execute();
                        Intent intent = new Intent(TaskTimerActivity.this, TaskStartActivity.class);
                        intent.putExtra("final","1");
                        startActivity(intent);
                    } else if (sp.getInt("TaskStarted", 0) == 2) {
                        task2 = "2";
                        install = sp.getInt("Install",0);
                        clk = sp.getInt("Click",0);
                        imp = sp.getInt("Impression",0) + 1;
                        new UpdateTaskAsyncTask().execute();
                        Intent intent = new Intent(TaskTimerActivity.this, TaskStartActivity.class);
                        intent.putExtra("final","2");
                        startActivity(intent);
                    } else if (sp.getInt("TaskStarted", 0) == 3) {
                        task3 = "3";
                        install = sp.getInt("Install",0);
                        clk = sp.getInt("Click",0);
                        imp = sp.getInt("Impression",0) + 1;
                        new UpdateTaskAsyncTask().execute();
                        Intent intent = new Intent(TaskTimerActivity.this, TaskStartActivity.class);
                        intent.putExtra("final","3");
                        startActivity(intent);
                    } else if (sp.getInt("TaskStarted", 0) == 4) {
                        task4 = "4";
                        install = sp.getInt("Install",0);
                        clk = sp.getInt("Click",0);
                        imp = sp.getInt("Impression",0) + 1;
                        new UpdateTaskAsyncTask().execute();
                        Intent intent = new Intent(TaskTimerActivity.this, TaskStartActivity.class);
                        intent.putExtra("final","4");
                        startActivity(intent);
                    } else if (sp.getInt("TaskStarted", 0) == 5) {
                        task5 = "5";
                        install = sp.getInt("Install",0);
                        clk = sp.getInt("Click",0);
                        imp = sp.getInt("Impression",0) + 1;
                        new UpdateTaskAsyncTask().execute();
                        Intent intent = new Intent(TaskTimerActivity.this, TaskStartActivity.class);
                        intent.putExtra("final","5");
                        startActivity(intent);
                    } else if (sp.getInt("TaskStarted", 0) == 6) {
                        task6 = "6";
                        install = sp.getInt("Install",0);
                        clk = sp.getInt("Click",0);
                        imp = sp.getInt("Impression",0) + 1;
                        new UpdateTaskAsyncTask().execute();
                        Intent intent = new Intent(TaskTimerActivity.this, TaskStartActivity.class);
                        intent.putExtra("final","6");
                        startActivity(intent);
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Please Wait until the timer finish", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("StaticFieldLeak")
    class UpdateTaskAsyncTask extends AsyncTask<Void,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TaskTimerActivity.this);
            progressDialog.setMessage("Please Wait..\nWe Are Updating Your Task...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Toast.makeText(TaskTimerActivity.this, s.isEmpty() ? "Task Not Updated, Please Try Again" : "Task Updated Successfully", Toast.LENGTH_SHORT).show();
            getSharedPreferences(getString(R.string.sharedpref_name), Context.MODE_PRIVATE).edit().putInt("Install", install).putInt("Click", clk).putInt("Impression", imp).apply();
            progressDialog.dismiss();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("email", email);
            hashMap.put("TaskOne",task1);
            hashMap.put("TaskTwo",task2);
            hashMap.put("TaskThree",task3);
            hashMap.put("TaskFour",task4);
            hashMap.put("TaskFive",task5);
            hashMap.put("TaskSix",task6);
            hashMap.put("taskclk"  , ""+clk);
            hashMap.put("taskimp"  , ""+imp);
            hashMap.put("taskinstall", ""+install);
            RequestHandler requestHandler = new RequestHandler();
            return requestHandler.sendPostRequest(WebServices.taskupdatelink(), hashMap);

        }
    }


}
