/*
 * Tests the Contact Us form against the stub server. A valid title and description post one
 * message, show a thank-you toast and clear both fields. A send that cannot reach the server keeps
 * the text and asks for a connection. Inputs that are too short get field errors and post nothing.
 * Each test opens the screen from Home, so the user's data, including the mobile number in the
 * message, is saved before the form is used.
 */
package com.veldania.solvequestions.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.veldania.solvequestions.R;
import com.veldania.solvequestions.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest extends ServerTestBase {

    @Test
    public void aValidMessageReachesTheServerAndClearsTheForm() {
        ContactUsActivity contact = open(R.id.contact_us, ContactUsActivity.class);
        EditText title = contact.findViewById(R.id.title);
        EditText description = contact.findViewById(R.id.description);
        title.setText("Points missing");
        description.setText("My scratch card points did not reach my wallet.");

        contact.findViewById(R.id.send).performClick();
        idle();

        // Exactly one message is expected, so a double send would fail here.
        assertEquals(1, server.messages().size());
        String message = server.messages().get(0);
        // The sender "9876543210" is the MobileNumber that Home saved from the stub server's data.
        assertTrue(message.contains("from 9876543210: Points missing - My scratch card points did not reach my wallet."));
        assertEquals("Thank You! We Have Received Your Message", ShadowToast.getTextOfLatestToast());
        assertEquals("", title.getText().toString());
        assertEquals("", description.getText().toString());
    }

    @Test
    public void aMessageThatCannotBeSentStaysInTheForm() {
        ContactUsActivity contact = open(R.id.contact_us, ContactUsActivity.class);
        EditText title = contact.findViewById(R.id.title);
        title.setText("Points missing");
        ((EditText) contact.findViewById(R.id.description)).setText("My scratch card points did not reach my wallet.");
        // Stopping the server before the click makes the request fail, so the screen receives a
        // null answer.
        server.stop();

        contact.findViewById(R.id.send).performClick();
        idle();

        assertEquals("Message Not Sent, Please On Your Internet Connection and Try Again",
                ShadowToast.getTextOfLatestToast());
        assertEquals("Points missing", title.getText().toString());
    }

    @Test
    public void shortTitlesAndDescriptionsAreRefused() {
        ContactUsActivity contact = open(R.id.contact_us, ContactUsActivity.class);
        EditText title = contact.findViewById(R.id.title);
        EditText description = contact.findViewById(R.id.description);

        // "Help" is refused as a title, while "Points missing" is accepted at 407.
        title.setText("Help");
        description.setText("My scratch card points did not reach my wallet.");
        contact.findViewById(R.id.send).performClick();
        assertEquals("Enter a Meaningful Title", title.getError().toString());

        title.setText("Points missing");
        // The same 14-character text that passes as a title is too short as a description.
        description.setText("Points missing");
        contact.findViewById(R.id.send).performClick();
        assertEquals("Enter Complete Info About Problem", description.getError().toString());

        // Runs any queued work so that the empty check would also catch a request started despite
        // the errors.
        idle();
        assertTrue(server.messages().isEmpty());
    }
}
