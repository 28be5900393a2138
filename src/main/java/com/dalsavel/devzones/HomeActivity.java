/*
 * Sets up the home screen so that each of six buttons starts its own screen. onCreate must inflate
 * activity_home before the open calls, because open looks each button up in that layout.
 */
package com.dalsavel.devzones;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        open(R.id.tasks, TaskActivity.class);
        open(R.id.websites, WebsiteActivity.class);
        open(R.id.subscribe, SubscribeActivity.class);
        open(R.id.install, InstallActivity.class);
        open(R.id.invite, InviteFriendActivity.class);
        open(R.id.contact, ContactUsActivity.class);
    }

    /**
     * Attaches a click listener that starts the given activity class on every tap. findViewById
     * returns null for an id missing from activity_home, and the setOnClickListener call would
     * then throw a NullPointerException.
     */
    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }
}
