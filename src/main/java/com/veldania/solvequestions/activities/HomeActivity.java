/*
 * Loads the user's record from the server on start and wires each Home button to open its screen.
 * AllDataAsyncTask posts the device id in the background while a non-cancelable progress dialog
 * covers the screen. onPostExecute then takes the first element of the "result" array and saves
 * each USER_KEYS field, trimmed, into the app's private shared preferences. A failed request or a
 * malformed answer is printed, nothing is saved, and the dialog closes either way.
 */
package com.veldania.solvequestions.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.veldania.solvequestions.R;
import com.veldania.solvequestions.RequestHandler;
import com.veldania.solvequestions.WebServices;
import com.veldania.solvequestions.activities.redeem.ReferralRedeemActivity;
import com.veldania.solvequestions.activities.task.TaskActivity;
import com.veldania.solvequestions.functions.functions;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher screen: saves the user's data from the server under the keys the other screens read,
 * and opens each of them from its button.
 */
public class HomeActivity extends AppCompatActivity {
    // The user's fields in alldata.php's answer, saved under the same names.
    private static final String[] USER_KEYS = {"Email", "Username", "MobileNumber", "ReferCode",
            "mReferRedeem", "interstitial1", "banner1"};
    /**
     * Shared between the task's onPreExecute, which creates and shows it, and onPostExecute, which
     * dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Runs before the buttons are wired, but its dialog blocks the buttons until the answer
        // arrives.
        new AllDataAsyncTask().execute();

        open(R.id.scratch, ScratchActivity.class);
        open(R.id.tasks, TaskActivity.class);
        open(R.id.install, InstallActivity.class);
        open(R.id.invite, InviteFriendActivity.class);
        open(R.id.contact_us, ContactUsActivity.class);
        open(R.id.referral_redeem, ReferralRedeemActivity.class);
    }

    /**
     * Starts the given activity class with an explicit intent each time the button with buttonId
     * is clicked.
     */
    private void open(int buttonId, final Class<?> activity) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, activity));
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    class AllDataAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomeActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Fetching Your Data From Server...");
            progressDialog.show();
            // The back key cannot close the dialog, so it stays up until onPostExecute dismisses
            // it.
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("deviceID", functions.getDeviceID(HomeActivity.this));
            // This call returns null when the request fails. The null then fails to parse in
            // onPostExecute and lands in the catch.
            return new RequestHandler().sendPostRequest(WebServices.alldatalink(), params);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONArray jsonArray = new JSONObject(s).getJSONArray("result");
                JSONObject object = jsonArray.getJSONObject(0);
                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.sharedpref_name), MODE_PRIVATE).edit();
                for (String key : USER_KEYS) {
                    // getString throws if any key is missing. apply is then never reached, so none
                    // of the staged edits are saved; the result is all keys or none.
                    editor.putString(key, object.getString(key).trim());
                }
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dismissed outside the try so that a failed parse still closes the dialog.
            progressDialog.dismiss();
        }
    }
}
