package com.dalsavel.devzones;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * The start (README: mvn test -Dtest=Start): runs the app in Robolectric, its host here, on a device
 * with an ANDROID_ID, as every real device has. Brings up the server stand-in on the port that the
 * JVM's https.proxyHost/https.proxyPort point the app at, launches the activity that the manifest's
 * MAIN/LAUNCHER intent resolves to and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        AppServer server = AppServer.start(Integer.getInteger("https.proxyPort"));
        System.out.println("Server stand-in up; the app reaches it through the proxy "
                + System.getProperty("https.proxyHost") + ":" + System.getProperty("https.proxyPort"));
        Context context = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so anything that reads ANDROID_ID during onCreate sees
        // this value. It matches SignedUpDeviceTest.DEVICE_ID.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2e8a1c3b7d9e04");

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The launcher is resolved from the manifest rather than named, so this follows any change
        // there. resolveActivity returns null when nothing matches.
        ActivityInfo info = context.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        // setup() drives the activity through create, start, resume and visible, so the layout is
        // in place before printing.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup().get();

        System.out.println("Started " + info.name + ", which shows:");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Prints visible TextViews depth first. Buttons and EditTexts are included because they extend
     * TextView. A hidden view hides its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
