/*
 * Drives the contact form against the test server. A valid message is posted and its fields
 * cleared, a failed send keeps the text, and a title or description that is too short is flagged
 * on its own field with no request sent. The send runs in the background, so the first two tests
 * poll with waitFor until the screen shows the outcome. Each test gets a fresh server and the
 * signed-up account data from SignedUpDeviceTest.
 */
package com.dalsavel.devzones;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ContactUsActivityTest extends SignedUpDeviceTest {

    @Test
    public void sendsAValidMessageClearsTheFieldsAndShowsTheServersReply() throws Exception {
        final ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        final EditText title = (EditText) contactUs.findViewById(R.id.title);
        title.setText("Coins missing");
        ((EditText) contactUs.findViewById(R.id.description)).setText("My coins were not added after the task");
        contactUs.findViewById(R.id.send).performClick();
        // The title emptying is the sign that the reply has been handled; asserting before it
        // would race the background request.
        waitFor(() -> title.length() == 0);

        assertEquals(1, server.messages.size());
        // The server stores each message as a string array: title, description, the activity's
        // todaysDate, then the mobile number that signUp put in the preferences.
        String[] message = server.messages.get(0);
        assertEquals("Coins missing", message[0]);
        assertEquals("My coins were not added after the task", message[1]);
        assertEquals(contactUs.todaysDate, message[2]);
        assertEquals("9876543210", message[3]);
        assertEquals(0, ((EditText) contactUs.findViewById(R.id.description)).length());
        assertEquals("Thank you, we have received your message", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMessageThatDoesNotReachTheServerStaysInItsFields() throws Exception {
        // Stopping the server first makes the send fail. The progress dialog closing then marks
        // the end, because the fields never clear on this path.
        server.stop();
        final ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        EditText title = (EditText) contactUs.findViewById(R.id.title);
        title.setText("Coins missing");
        ((EditText) contactUs.findViewById(R.id.description)).setText("My coins were not added after the task");
        contactUs.findViewById(R.id.send).performClick();
        waitFor(() -> !contactUs.progressDialog.isShowing());

        assertEquals("Coins missing", title.getText().toString());
        assertEquals("Your Message Was Not Sent, Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAShortTitleOrDescriptionOnItsFieldAndSendsNothing() {
        ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        EditText title = (EditText) contactUs.findViewById(R.id.title);
        EditText description = (EditText) contactUs.findViewById(R.id.description);

        // "Coin" (four characters) is refused while "Coins" (five) passes, so the title's minimum
        // lies between them. "Coins were missing" (18 characters) is refused as a description,
        // while the 38-character one passes.
        title.setText("Coin");
        description.setText("My coins were not added after the task");
        contactUs.findViewById(R.id.send).performClick();
        assertEquals("Enter a Meaningful Title", title.getError().toString());
        assertNull(description.getError());

        title.setText("Coins");
        description.setText("Coins were missing");
        contactUs.findViewById(R.id.send).performClick();
        assertEquals("Enter Complete Info About Problem", description.getError().toString());

        // No dialog was ever shown, so validation stopped before any progress dialog or request
        // began.
        assertNull("no request was started", ShadowDialog.getLatestDialog());
        assertEquals("Coins", title.getText().toString());
    }
}
