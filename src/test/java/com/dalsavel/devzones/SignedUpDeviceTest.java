package com.dalsavel.devzones;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs against a fresh server stand-in on the proxy's port, on a device with an ANDROID_ID
 * and the account data that a signed-up device holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedUpDeviceTest {

    /**
     * The server's wallets, installs and subscriptions are looked up by this id.
     */
    static final String DEVICE_ID = "5f2e8a1c3b7d9e04";
    static final String EMAIL = "asha@example.com";

    AppServer server;
    Context context;
    SharedPreferences preferences;

    @Before
    public void signUp() throws Exception {
        // A new server for each test, so its records start empty. stopServer shuts it down before
        // the next test starts another on the same port.
        server = AppServer.start(Integer.getInteger("https.proxyPort"));
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        preferences = context.getSharedPreferences(context.getString(R.string.sharedpref_name), Context.MODE_PRIVATE);
        // apply() updates the in-memory values at once, so activities built later in the test read
        // them.
        preferences.edit().putString("Email", EMAIL).putString("MobileNumber", "9876543210").apply();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Installs a package on the device, as the Play Store would. */
    void installApp(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        // Only the package name is set; the name is what lookups use.
        shadowOf(context.getPackageManager()).installPackage(app);
    }

    /** Runs the main looper, where AsyncTasks post their results, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 10-second cap, so a reply that never comes fails the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The sleep gives the AsyncTask's background thread time. idle() then runs what it
            // posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
