/*
 * Lets a user redeem referral earnings to a Paytm number or a UPI ID. On creation it reads user
 * and ad settings from shared preferences and starts a chain of network tasks.
 * WalletBlockAsyncTask fetches which payout options are enabled, then starts
 * DisplayBalanceAsyncTask, which shows the referral income figures and stores the total in
 * currentBal for the redeem button's checks. A request that passes those checks runs
 * RedeemAsyncTask, which posts form-encoded fields, shows the server's reply as a toast and
 * refreshes the balance. The redeemRequested flag decides which of the two progress dialogs that
 * balance refresh dismisses.
 */
package com.veldania.solvequestions.activities.redeem;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.veldania.solvequestions.R;
import com.veldania.solvequestions.RequestHandler;
import com.veldania.solvequestions.WebServices;
import com.veldania.solvequestions.functions.functions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferralRedeemActivity extends AppCompatActivity {
    //memory
    //string
    String min_refer_redeem ,interstitialAdUnit, bannerAdUnit,Username, Email;
    /**
     * Filled from TotalReferralIncome by the balance task and 0 until that reply parses, so before
     * then any positive amount fails the balance check.
     */
    double currentBal;
      /**
       * Set to 1 when a redeem is submitted and never reset; from then on every balance refresh
       * dismisses progressDialog1 instead of progressDialog.
       */
      int redeemRequested = 0;
    //view
    RadioButton radioPaytm, radioUPI;
    TextView paytmMobileNumber, redeemamount,referral_earning,level_one,level_two,level_three;
    //progress dialog
    ProgressDialog progressDialog,progressDialog1;
    ImageView image;
    //radio button
    RadioGroup radioGroup;
//banner
    AdView adView;

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_redeem);
        //shared preference
        SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedpref_name), MODE_PRIVATE);
        Email = preferences.getString("Email", "");
        Username = preferences.getString("Username", "");
        min_refer_redeem = preferences.getString("mReferRedeem", "");
        interstitialAdUnit = preferences.getString("interstitial1", "");
        bannerAdUnit = preferences.getString("banner1", "");
        // Starts the wallet-status then balance chain, and runs whether or not the network check
        // below passes.
        new WalletBlockAsyncTask().execute();
        //facebook banner ads
        if (functions.isNetworkAvailable(ReferralRedeemActivity.this)) {
           // The banner's unit ID comes from the "banner1" preference read above.
           adView = new AdView(this, bannerAdUnit, AdSize.BANNER_HEIGHT_50);
            LinearLayout bannerContainer = findViewById(R.id.banner_container);
            bannerContainer.addView(adView);
            adView.loadAd();

            radioPaytm = findViewById(R.id.rediobtnpaytm);
            radioUPI = findViewById(R.id.radiobtnUPI);
            referral_earning=findViewById(R.id.referral_earning);
            level_one=findViewById(R.id.level_one);
            level_two=findViewById(R.id.level_two);
            level_three=findViewById(R.id.level_three);
            paytmMobileNumber = findViewById(R.id.editTextPaytmnum);
            redeemamount = findViewById(R.id.editTextAmount);
            image = findViewById(R.id.image);
            radioGroup = findViewById(R.id.radiogroup);

            // One text field holds either the Paytm number or the UPI ID, so switching options
            // only swaps its hint and the icon.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radiobtnUPI:
                            image.setImageResource(R.drawable.upi);
                            paytmMobileNumber.setHint("Enter UPI ID");
                            break;
                        case R.id.rediobtnpaytm:
                            image.setImageResource(R.drawable.paytmlogo);
                            paytmMobileNumber.setHint("Enter Number");
                            break;
                    }

                }
            });
            findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Paytm needs exactly 10 characters, a non-empty amount, the minimum and
                    // enough balance. With minimum "50" and balance 120.0, 100 is sent, 30 shows
                    // the minimum error and 150 shows the balance error.
                    if (radioPaytm.isChecked()) {
                        if (paytmMobileNumber.getText().toString().length() == 10 && !paytmMobileNumber.getText().toString().isEmpty()) {
                            if (redeemamount.getText().toString().isEmpty()) {
                                redeemamount.setError("Enter Points");
                            } else if (Integer.parseInt(redeemamount.getText().toString()) < Integer.parseInt(min_refer_redeem)) {
                                redeemamount.setError("Minimum Redeem is " + min_refer_redeem + " Points");
                            } else if (currentBal < Integer.parseInt(redeemamount.getText().toString())) {
                                redeemamount.setError("You Have Not Enough Balance");
                            } else {
                                // Set before the task starts so the balance refresh it triggers
                                // dismisses progressDialog1.
                                redeemRequested=1;
                                // Argument order matters: doInBackground reads username, amount,
                                // number or ID, option label and email by index 0 to 4.
                                new RedeemAsyncTask().execute(Username, redeemamount.getText().toString(), paytmMobileNumber.getText().toString(), "Paytm",Email);
                            }
                        } else {
                            paytmMobileNumber.setError("Enter Valid PayTM Number");
                        }
                    } else if (radioUPI.isChecked()) {
                        // UPI accepts any ID longer than 5 characters.
                        if (paytmMobileNumber.getText().toString().length() > 5 && !paytmMobileNumber.getText().toString().isEmpty()) {
                            if (redeemamount.getText().toString().isEmpty()) {
                                redeemamount.setError("Enter Points");
                            } else if (Integer.parseInt(redeemamount.getText().toString()) < Integer.parseInt(min_refer_redeem) && currentBal >= Integer.parseInt(redeemamount.getText().toString())) {
                                redeemamount.setError("Minimum Redeem is " + min_refer_redeem + " Points");
                            } else if (currentBal < Integer.parseInt(redeemamount.getText().toString())) {
                                redeemamount.setError("You Have Not Enough Balance");
                            } else {
                                redeemRequested=1;
                                new RedeemAsyncTask().execute(Username, redeemamount.getText().toString(), paytmMobileNumber.getText().toString(), "UPI",Email);
                            }
                        } else {
                            paytmMobileNumber.setError("Enter Valid UPI ID");
                        }
                    } else {
                        //if the user does not select any wallet option
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReferralRedeemActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.app_name));
                        builder.setMessage("Please Select Any Wallet Option");
                        builder.setPositiveButton("OK!!", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            });

        } else {
            Toast.makeText(ReferralRedeemActivity.this, "Please On Your Internet Connection and Open App again", Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressLint("StaticFieldLeak")
    class WalletBlockAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog stays open past this task; the balance task started in onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(ReferralRedeemActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Fetching You Data From Server...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Expects an object whose "result" array holds the settings in its first element;
                // any parse failure is printed and the chain still continues.
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                JSONObject object = jsonArray.getJSONObject(0);
                // Only the trimmed values "block" and "unblock" act; any other value leaves the
                // radio button, hint and icon as they were.
                if (object.getString("paytm").trim().equals("block")) {
                    radioPaytm.setEnabled(false);

                } else if (object.getString("paytm").trim().equals("unblock")) {
                    radioPaytm.setEnabled(true);
                    paytmMobileNumber.setHint("Enter Your Paytm Number");
                    image.setImageResource(R.drawable.paytmlogo);
                }
                if (object.getString("upi").trim().equals("block")) {
                    radioUPI.setEnabled(false);
                } else if (object.getString("upi").trim().equals("unblock")) {
                    radioUPI.setEnabled(true);
                    // When both options are unblocked, the UPI hint and icon are set last and stay
                    // visible.
                    paytmMobileNumber.setHint("Enter UPI ID");
                    image.setImageResource(R.drawable.upi);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after parsing whether it succeeded or not, so the balance fetch always follows.
            new DisplayBalanceAsyncTask().execute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> map = new HashMap<>();
            // The request carries only the app name, so the block state applies to the app as a
            // whole rather than to one user.
            map.put("app",getString(R.string.app_name));
            return new RequestHandler().sendPostRequest(WebServices.walletblocklink(), map);
        }
    }

    //display balance
    @SuppressLint("StaticFieldLeak")
    class DisplayBalanceAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                JSONObject object = jsonArray.getJSONObject(0);
                    // The total is shown and parsed into currentBal; if parsing throws, the level
                    // fields are not updated and currentBal keeps its previous value.
                    referral_earning.setText(object.getString("TotalReferralIncome").trim());
                    currentBal = Double.parseDouble(object.getString("TotalReferralIncome").trim());
                    level_one.setText(object.getString("FirstReferralIncome").trim());
                    level_two.setText(object.getString("SecondReferralIncome").trim());
                    level_three.setText(object.getString("ThirdReferralIncome").trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Before any redeem this closes the wallet-status dialog, and after one it closes the
            // redeem dialog.
            if (redeemRequested == 1){
                progressDialog1.dismiss();
            }else {
                progressDialog.dismiss();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> map = new HashMap<>();
            // Balance is looked up by device ID rather than by the username sent when redeeming.
            map.put("device",functions.getDeviceID(ReferralRedeemActivity.this));
            return new RequestHandler().sendPostRequest(WebServices.displayreferralbalance(), map);
        }
    }

    //redeem points
    @SuppressLint("StaticFieldLeak")
    public class RedeemAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog replaces progressDialog1 on each redeem and is dismissed by the balance
            // refresh that follows the reply.
            progressDialog1 = new ProgressDialog(ReferralRedeemActivity.this);
            progressDialog1.setMessage("Please Wait..\nWhile We Are Fetching You Data From Server...");
            progressDialog1.show();
            progressDialog1.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            StringBuilder sb = new StringBuilder();
            String Username = strings[0];
            String Amount = strings[1];
            String UpiOrMobile = strings[2];
            String PaymentOption = strings[3];
            String email = strings[4];
            //encoding Data in UTF-8
            URLConnection conn = null;
            String data = "";
            try {
                // Builds an application/x-www-form-urlencoded body from UTF-8 encoded keys and
                // values joined by "&", for example Username=a&Amount=100&UpiOrMobile=…; if
                // encoding fails the body is empty and the request is still sent.
                data = URLEncoder.encode("Username", "UTF-8")
                        + "=" + URLEncoder.encode(Username, "UTF-8");
                data += "&" + URLEncoder.encode("Amount", "UTF-8") + "=" + URLEncoder.encode(Amount, "UTF-8");
                data += "&" + URLEncoder.encode("UpiOrMobile", "UTF-8") + "=" + URLEncoder.encode(UpiOrMobile, "UTF-8");
                data += "&" + URLEncoder.encode("PaymentOption", "UTF-8") + "=" + URLEncoder.encode(PaymentOption, "UTF-8");
                data += "&" + URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                data = "";
            }
            //link where we post data
            String link = WebServices.referralredeemlink();
            try {
                URL url = new URL(link);
                conn = url.openConnection();
                // Enabling output makes an HTTP connection send a POST with the body written
                // below.
                conn.setDoOutput(true);
                // The writer uses the platform default charset, which is enough here because URL
                // encoding leaves only ASCII characters.
                OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
                InputStream inputStream = conn.getInputStream();
                int read;
                // Read Server Response
                while ((read = inputStream.read()) != -1) {
                    sb.append((char) read);
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A null result tells onPostExecute that the request failed, and it then shows a
                // fixed message.
                return null;
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The server's reply text itself is the toast message on success.
            Toast.makeText(ReferralRedeemActivity.this, result == null ? "Redeem Request Not Sent, Please On Your Internet Connection and Try Again" : result, Toast.LENGTH_SHORT).show();
            // Refreshes the displayed balance after each attempt, successful or not; because
            // redeemRequested is 1, that task dismisses progressDialog1.
            new DisplayBalanceAsyncTask().execute();
        }
    }
}
