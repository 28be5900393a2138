/*
 * Checks that the launcher intent resolves to HomeActivity, and that each of its six buttons
 * starts the matching screen, which must also resolve through the manifest. The buttons and
 * screens arrays are paired by index, so a button and its screen must sit at the same position.
 */
package com.dalsavel.devzones;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensHomeWhoseButtonsStartEveryScreen() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), packageManager.resolveActivity(launcher, 0).activityInfo.name);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        int[] buttons = {R.id.tasks, R.id.websites, R.id.subscribe, R.id.install, R.id.invite, R.id.contact};
        Class<?>[] screens = {TaskActivity.class, WebsiteActivity.class, SubscribeActivity.class,
                InstallActivity.class, InviteFriendActivity.class, ContactUsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent started by its own click.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // resolveActivity returns null for an activity that is not declared in the manifest.
            assertNotNull("registered in the manifest", packageManager.resolveActivity(started, 0));
        }
    }
}
