/*
 * Shows the user's referral code, read from shared preferences, with two banner ads. A share
 * button sends an invitation text that ends with the code and a store link, and two views copy the
 * code to the clipboard. All setup happens in onCreate, and both banners are released in
 * onDestroy.
 */
package com.dalsavel.devzones;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class InviteFriendActivity extends AppCompatActivity {
    /**
     * Both banners use the same "banner1" unit id from shared preferences.
     */
    AdView adView1,adView3;
    AdRequest adRequest1,adRequest3;
    ClipboardManager clipboardManager;
    String refercode,bannerAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);

        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_name),MODE_PRIVATE);
        // This is an empty string when no code was stored, and that empty value is shown and
        // shared.
        refercode = sharedPreferences.getString("ReferCode","");
        bannerAd = sharedPreferences.getString("banner1","");


        //AdView 1
        final RelativeLayout adBannerLayout1;
        adBannerLayout1 = (RelativeLayout) findViewById(R.id.adView1);
        adView1 = new AdView(this);
        adView1.setAdSize(AdSize.BANNER);
        adBannerLayout1.addView(adView1);
        adRequest1 = new AdRequest.Builder().build();
        // The unit id is set after the view is added to the layout but before loadAd, which is the
        // order loading needs.
        adView1.setAdUnitId(bannerAd);
        adView1.loadAd(adRequest1);


        //AdView 3
        final RelativeLayout adBannerLayout3;
        adBannerLayout3 = (RelativeLayout) findViewById(R.id.adView3);
        adView3 = new AdView(this);
        adView3.setAdSize(AdSize.BANNER);
        adView3.setAdUnitId(bannerAd);
        adBannerLayout3.addView(adView3);
        adRequest3 = new AdRequest.Builder().build();
        adView3.loadAd(adRequest3);

        final TextView txt = (TextView) findViewById(R.id.refercode);
        txt.setText(refercode);


        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The text is three string resources separated by blank lines, then the code
                // wrapped in asterisks, then a store URL ending in getPackageName(), so the link
                // follows this build's application id.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_text1)+"\n\n"+getString(R.string.app_share_text2)+"\n\n"+getString(R.string.app_share_text3)+"\n\nInput Referral Code : *"+refercode+"*\n\n*Join Now*\n\nhttps://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(intent);

            }
        });

        // The clipboard service is fetched once and reused by both copy listeners.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        findViewById(R.id.taptocopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clip label is the preference-file name string, and the clip text is the
                // referral code.
                ClipData clipData = ClipData.newPlainText(getString(R.string.sharedpref_name),refercode);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(InviteFriendActivity.this, "Refer Code Copied", Toast.LENGTH_SHORT).show();
            }
        });

        // Tapping the code itself does the same as the copy button.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipData clipData = ClipData.newPlainText(getString(R.string.sharedpref_name),refercode);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(InviteFriendActivity.this, "Refer Code Copied", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both banners are released before super.onDestroy() runs.
        adView1.destroy();
        adView3.destroy();
        super.onDestroy();
    }
}
