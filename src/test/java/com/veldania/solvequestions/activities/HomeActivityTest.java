/*
 * Tests Home's start and its buttons against the stub server. A known device's seven fields are
 * saved under their own names. An unknown device saves none of them. Each button starts its own
 * screen. A direct RequestHandler call shows that keys and values reach the server encoded and
 * decoded intact.
 */
package com.veldania.solvequestions.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import com.veldania.solvequestions.R;
import com.veldania.solvequestions.RequestHandler;
import com.veldania.solvequestions.ServerTestBase;
import com.veldania.solvequestions.WebServices;
import com.veldania.solvequestions.activities.redeem.ReferralRedeemActivity;
import com.veldania.solvequestions.activities.task.TaskActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTestBase {

    /**
     * The same preference file that HomeActivity writes to.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.sharedpref_name), Activity.MODE_PRIVATE);
    }

    @Test
    public void startSavesTheUsersDataAndOpensEachScreen() {
        HomeActivity home = startApp();

        SharedPreferences prefs = prefs();
        // Expected values come from the stub server's record for stub-device-1, after trimming.
        assertEquals("asha@example.com", prefs.getString("Email", null));
        assertEquals("Asha", prefs.getString("Username", null));
        assertEquals("9876543210", prefs.getString("MobileNumber", null));
        assertEquals("ASHA2026", prefs.getString("ReferCode", null));
        assertEquals("50", prefs.getString("mReferRedeem", null));
        assertEquals("stub_interstitial", prefs.getString("interstitial1", null));
        assertEquals("stub_banner", prefs.getString("banner1", null));

        int[] buttons = {R.id.scratch, R.id.tasks, R.id.install, R.id.invite, R.id.contact_us, R.id.referral_redeem};
        Class<?>[] screens = {ScratchActivity.class, TaskActivity.class, InstallActivity.class,
                InviteFriendActivity.class, ContactUsActivity.class, ReferralRedeemActivity.class};
        // Buttons and screens are paired by index. getNextStartedActivity removes each started
        // intent, so each iteration sees only its own click's intent.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unknownDeviceLeavesTheKeysUnset() {
        // Switches ANDROID_ID before start, so the request carries an id the stub server has no
        // record for.
        signIn("device-the-server-does-not-know");
        startApp();

        for (String key : new String[]{"Email", "Username", "MobileNumber", "ReferCode", "mReferRedeem",
                "interstitial1", "banner1"}) {
            // contains, rather than an empty value, proves that no key was written at all.
            assertFalse(key, prefs().contains(key));
        }
    }

    @Test
    public void requestHandlerPostsParamsEncodedAndReturnsTheAnswer() {
        HashMap<String, String> params = new HashMap<>();
        // The values include é, &, =, %, +, ? and commas. These would corrupt the form body unless
        // getPostDataString encodes them.
        params.put("title", "Café & co = 100%");
        params.put("description", "a+b?c");
        params.put("date", "Thu, Dec 17, 2026");
        params.put("mobile", "9876543210");

        // Called directly on the test thread, without an AsyncTask, so the answer returns
        // synchronously.
        String answer = new RequestHandler().sendPostRequest(WebServices.contactUslink(), params);

        assertEquals("Thank You! We Have Received Your Message", answer);
        assertEquals("Thu, Dec 17, 2026 from 9876543210: Café & co = 100% - a+b?c", server.messages().get(0));
    }
}
