/*
 * Checks that the invite screen shows the refer code saved in the app's shared preferences under
 * "ReferCode". It also checks that the code goes into the share text and is copied to the
 * clipboard, both from the copy button and from a tap on the code itself. The code is written with
 * commit before the activity is built, so onCreate can read it.
 */
package com.dalsavel.devzones;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    @Test
    public void showsSharesAndCopiesTheStoredReferCode() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(R.string.sharedpref_name), Context.MODE_PRIVATE)
                .edit().putString("ReferCode", "DZ4821").commit();

        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        TextView referCode = (TextView) invite.findViewById(R.id.refercode);
        assertEquals("DZ4821", referCode.getText().toString());

        invite.findViewById(R.id.share).performClick();
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the marked code is matched, so the rest of the share text can change without
        // breaking the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Input Referral Code : *DZ4821*"));

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        invite.findViewById(R.id.taptocopy).performClick();
        assertEquals("DZ4821", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Clearing the clip first proves the second copy comes from the tap on the code view, not
        // from a clip left over by the button.
        clipboard.clearPrimaryClip();
        referCode.performClick();
        assertEquals("DZ4821", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
