/*
 * Drives the referral redeem screen under Robolectric against the stub server that ServerTestBase
 * runs, checking the balances it shows, how the two wallet choices change the input, and what a
 * redeem request does. Each test opens the screen through open() from the home button's id, then
 * reads results from toasts, field errors, dialogs and the balance text; that balance falls by
 * exactly the redeemed amount on success and stays put when the screen refuses a request.
 */
package com.veldania.solvequestions.activities.redeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.solvequestions.R;
import com.veldania.solvequestions.ServerTestBase;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferralRedeemActivityTest extends ServerTestBase {

    private static String text(ReferralRedeemActivity redeem, int id) {
        return ((TextView) redeem.findViewById(id)).getText().toString();
    }

    private static void assertChoice(ReferralRedeemActivity redeem, int image, String hint) {
        // The image is identified by the drawable resource Robolectric records it was created
        // from, not by comparing pictures.
        assertEquals(image, shadowOf(((ImageView) redeem.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        assertEquals(hint, ((TextView) redeem.findViewById(R.id.editTextPaytmnum)).getHint().toString());
    }

    /**
     * Types a number and an amount, presses redeem and lets pending work run before reading the
     * amount field's error, returning null when that field has none; an error on the number field
     * is not returned and must be read from that field.
     */
    private static String redeem(ReferralRedeemActivity redeem, String number, String amount) {
        ((TextView) redeem.findViewById(R.id.editTextPaytmnum)).setText(number);
        TextView amountView = redeem.findViewById(R.id.editTextAmount);
        amountView.setText(amount);
        redeem.findViewById(R.id.button).performClick();
        idle();
        return amountView.getError() == null ? null : amountView.getError().toString();
    }

    @Test
    public void aValidRequestIsSentAndTheBalanceGoesDown() {
        ReferralRedeemActivity redeem = open(R.id.referral_redeem, ReferralRedeemActivity.class);
        // 180 is the sum of the three level incomes below, 120 + 45 + 15, which is how the stub
        // server derives a user's total referral balance.
        assertEquals("180", text(redeem, R.id.referral_earning));
        assertEquals("120", text(redeem, R.id.level_one));
        assertEquals("45", text(redeem, R.id.level_two));
        assertEquals("15", text(redeem, R.id.level_three));

        redeem.findViewById(R.id.radiobtnUPI).performClick();
        assertChoice(redeem, R.drawable.upi, "Enter UPI ID");
        redeem.findViewById(R.id.rediobtnpaytm).performClick();
        assertChoice(redeem, R.drawable.paytmlogo, "Enter Number");

        // Paytm is the wallet chosen last, so a ten-digit number passes, and the server's
        // deduction leaves 180 − 60 = 120.
        redeem(redeem, "9876543210", "60");

        assertEquals("Redeem Request Of 60 Points Sent Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("120", text(redeem, R.id.referral_earning));
    }

    @Test
    public void aRequestThatCannotBeSentSaysSo() {
        ReferralRedeemActivity redeem = open(R.id.referral_redeem, ReferralRedeemActivity.class);
        redeem.findViewById(R.id.rediobtnpaytm).performClick();
        // Stopping the server only after the screen has loaded makes just the redeem request fail.
        server.stop();

        redeem(redeem, "9876543210", "60");

        assertEquals("Redeem Request Not Sent, Please On Your Internet Connection and Try Again",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badRequestsAreRefusedAndNothingIsSent() {
        ReferralRedeemActivity redeem = open(R.id.referral_redeem, ReferralRedeemActivity.class);

        // With no wallet chosen the press opens a dialog, whose text is searched through its decor
        // view.
        redeem.findViewById(R.id.button).performClick();
        assertTrue(shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText()
                .contains("Please Select Any Wallet Option"));

        redeem.findViewById(R.id.rediobtnpaytm).performClick();
        redeem(redeem, "12345", "60");
        assertEquals("Enter Valid PayTM Number",
                ((TextView) redeem.findViewById(R.id.editTextPaytmnum)).getError().toString());
        // Each case fills a valid number so the amount check is what refuses: empty, below the
        // 50-point minimum, then above the 180 balance.
        assertEquals("Enter Points", redeem(redeem, "9876543210", ""));
        assertEquals("Minimum Redeem is 50 Points", redeem(redeem, "9876543210", "20"));
        assertEquals("You Have Not Enough Balance", redeem(redeem, "9876543210", "500"));

        // No refused request may have reached the server, so the balance must still be 180.
        assertEquals("180", text(redeem, R.id.referral_earning));
    }

    @Test
    public void aBlockedWalletOptionIsDisabled() throws Exception {
        // The default server is stopped so another can be served from an edited copy of the seed
        // data; the seed path is relative, so tests must run from the project root.
        server.stop();
        Path data = Files.createTempFile("data", ".properties");
        data.toFile().deleteOnExit();
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/data.properties")), StandardCharsets.UTF_8);
        // This only changes the copy if the seed holds the exact text upi=unblock, and the copy
        // then answers walletblock.php with upi=block.
        Files.write(data, seed.replace("upi=unblock", "upi=block").getBytes(StandardCharsets.UTF_8));
        serve(data);

        ReferralRedeemActivity redeem = open(R.id.referral_redeem, ReferralRedeemActivity.class);

        assertFalse(redeem.findViewById(R.id.radiobtnUPI).isEnabled());
        assertTrue(redeem.findViewById(R.id.rediobtnpaytm).isEnabled());
    }
}
