/*
 * Tests the install-to-earn screen against the stub server. Install opens the app's store link and
 * enables Complete. Complete credits 50 points only when the package is installed, then disables
 * both buttons and marks the card completed, and this persists when the screen is reopened. Tests
 * also cover a missing app, a failed credit request and no network. installPackage uses
 * Robolectric's shadow package manager to make a package count as installed.
 */
package com.veldania.solvequestions.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.veldania.solvequestions.R;
import com.veldania.solvequestions.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest extends ServerTestBase {

    /**
     * Registers a minimal PackageInfo so the package manager reports this package name as
     * installed.
     */
    private void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void installingThenCompletingCreditsTheWalletAndIsRemembered() {
        InstallActivity install = open(R.id.install, InstallActivity.class);
        Button installOne = install.findViewById(R.id.installbtn1);
        Button completeOne = install.findViewById(R.id.completebtn1);
        assertTrue(installOne.isEnabled());
        assertEquals("Install", installOne.getText().toString());

        // The click must start an ACTION_VIEW intent for the first app's store link and enable
        // Complete.
        installOne.performClick();
        Intent store = shadowOf(install).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.app_one_link), store.getDataString());
        assertTrue(completeOne.isEnabled());

        // This package name is the one the first card checks. Installing it before Complete is
        // what makes the task succeed.
        installPackage("akproductions.smallbusinessguide123.smallbusinessguide");
        completeOne.performClick();
        idle();

        assertFalse(installOne.isEnabled());
        assertFalse(completeOne.isEnabled());
        assertEquals(app.getString(R.string.completed), installOne.getText().toString());
        // 50 points have reached stub-device-1's wallet on the server.
        assertEquals(50, server.wallet(DEVICE));
        // A fresh instance must still show card one as done, while card two stays available.
        InstallActivity reopened = open(R.id.install, InstallActivity.class);
        assertFalse(reopened.findViewById(R.id.installbtn1).isEnabled());
        assertTrue(reopened.findViewById(R.id.installbtn2).isEnabled());
    }

    @Test
    public void completingWithoutTheAppFails() {
        InstallActivity install = open(R.id.install, InstallActivity.class);
        // The second app is never installed, so Complete must fail without touching the wallet.
        install.findViewById(R.id.installbtn2).performClick();
        install.findViewById(R.id.completebtn2).performClick();
        idle();

        assertEquals("Your Task Got Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.wallet(DEVICE));
        assertTrue(install.findViewById(R.id.installbtn2).isEnabled());
    }

    @Test
    public void aWalletCreditThatFailsIsNotReportedAsAdded() {
        InstallActivity install = open(R.id.install, InstallActivity.class);
        installPackage("akproductions.smallbusinessguide123.smallbusinessguide");
        // The app is installed, but the server is gone, so only the wallet request fails.
        server.stop();
        install.findViewById(R.id.completebtn1).performClick();
        idle();

        assertEquals("Coins Not Added, Please On Your Internet Connection and Try Again",
                ShadowToast.getTextOfLatestToast());
        // The progress dialog must also close on the failure path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutNetworkTheScreenAsksForIt() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes functions.isNetworkAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        InstallActivity install = open(R.id.install, InstallActivity.class);

        assertTrue(ShadowToast.showedToast("Please On Your Internet Connection and Open App again"));
        install.findViewById(R.id.installbtn1).performClick();
        // Without a network, Install starts no store intent.
        assertNull(shadowOf(install).getNextStartedActivity());
    }
}
