package com.dalsavel.devzones;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Test
    public void refusesAShortTitleOrDescriptionOnItsFieldAndSendsNothing() {
        ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        EditText title = (EditText) contactUs.findViewById(R.id.title);
        EditText description = (EditText) contactUs.findViewById(R.id.description);

        title.setText("Coin");
        description.setText("My coins were not added after the task");
        contactUs.findViewById(R.id.send).performClick();
        assertEquals("Enter a Meaningful Title", title.getError().toString());
        assertNull(description.getError());

        title.setText("Coins");
        description.setText("Coins were missing");
        contactUs.findViewById(R.id.send).performClick();
        assertEquals("Enter Complete Info About Problem", description.getError().toString());

        assertNull("no request was started", ShadowDialog.getLatestDialog());
        assertEquals("Coins", title.getText().toString());
    }
}
