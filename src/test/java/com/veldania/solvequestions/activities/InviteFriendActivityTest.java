/*
 * Tests the invite screen with the user's saved refer code ASHA2026. It checks that the code is
 * shown, that Share sends an ACTION_SEND text holding the three share strings, the code and a Play
 * Store link to this package, and that tapping copies the code to the clipboard with a toast.
 */
package com.veldania.solvequestions.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.veldania.solvequestions.R;
import com.veldania.solvequestions.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest extends ServerTestBase {

    @Test
    public void showsSharesAndCopiesTheReferCode() {
        InviteFriendActivity invite = open(R.id.invite, InviteFriendActivity.class);
        assertEquals("ASHA2026", ((TextView) invite.findViewById(R.id.refercode)).getText().toString());

        invite.findViewById(R.id.share).performClick();
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Each of the three resource strings must appear somewhere in the shared text; their order
        // is not checked.
        for (int part : new int[]{R.string.app_share_text1, R.string.app_share_text2, R.string.app_share_text3}) {
            assertTrue(text.contains(app.getString(part)));
        }
        // The code is wrapped in asterisks within the shared text.
        assertTrue(text.contains("*ASHA2026*"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));

        // Copying reads the primary clip's first item, which must hold the bare code without
        // asterisks.
        invite.findViewById(R.id.taptocopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ASHA2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Refer Code Copied", ShadowToast.getTextOfLatestToast());
    }
}
