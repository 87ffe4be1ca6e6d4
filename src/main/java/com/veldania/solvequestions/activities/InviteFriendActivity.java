/*
 * Shows the user's stored referral code beside a banner ad, and lets the user share an invite
 * message or copy the code to the clipboard. The code and the ad unit id come from shared
 * preferences in onCreate. The ad view is built there and destroyed in onDestroy.
 */
package com.veldania.solvequestions.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.veldania.solvequestions.R;

public class InviteFriendActivity extends AppCompatActivity {

    /**
     * Read once in onCreate; each is an empty string when its preference key is missing.
     */
    String refercode,interstitialAdUnit,banner;
    AdView adView;
    ClipboardManager clipboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        SharedPreferences sp = getSharedPreferences(getString(R.string.sharedpref_name), MODE_PRIVATE);
        refercode = sp.getString("ReferCode", "");
        interstitialAdUnit=sp.getString("interstitial1","");
        banner=sp.getString("banner1","");
        // The banner is built from the stored ad unit id and added to the container before it
        // loads.
        adView = new AdView(this, banner, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        TextView referCode = findViewById(R.id.refercode);
        referCode.setText(refercode);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // The message joins three resource texts, the code wrapped in asterisks, a
                        // join line and a store link built from this app's package name, with a
                        // blank line between blocks; for example, code AB12 appears as *AB12*.
                        String msg = "";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        msg = msg + getString(R.string.app_share_text1) + "\n\n";
        msg = msg + getString(R.string.app_share_text2) + "\n\n";
        msg = msg + getString(R.string.app_share_text3) + "\n\n";
        msg = msg + "Input Referral Code : " + "*" + refercode + "*" + "\n\n";
        msg = msg + "*Join Now*" + "\n\n";
        msg = msg + "https://play.google.com/store/apps/details?id=" + getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(sharingIntent);

            }
        });

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        findViewById(R.id.taptocopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clip label reuses the preferences name string; only the code text goes to
                // the clipboard.
                ClipData clipData = ClipData.newPlainText(getString(R.string.sharedpref_name), refercode);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(InviteFriendActivity.this, "Refer Code Copied", Toast.LENGTH_SHORT).show();
            }
        });
        // Tapping the code text copies it the same way the copy button does.
        referCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipData clipData = ClipData.newPlainText(getString(R.string.sharedpref_name), refercode);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(InviteFriendActivity.this, "Refer Code Copied", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases the banner view before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }
}
