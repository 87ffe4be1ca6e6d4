/*
 * Runs an install-for-coins screen with four slots, each made of an install button and a complete
 * button. On start, a background request asks the server which slots are still open and enables
 * their install buttons. Tapping install opens a link from resources and enables the matching
 * complete button. Complete checks the device's installed application list for a hard-coded
 * package, marks the slot done, sets its flag field and starts a wallet credit; a credit that gets
 * any reply then chains a second request reporting all four flags. The three tasks share one
 * progress dialog field, which each of them creates or dismisses in turn.
 */
package com.veldania.solvequestions.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstallActivity extends AppCompatActivity {

    /**
     * Ad unit ids read from shared preferences in onCreate; they default to an empty string when a
     * key is absent.
     */
    String interstitialAdUnit,bannerAd;
    /**
     * Shared by the three tasks: the enable and wallet tasks each assign a new dialog here, and
     * the enable task, the failing wallet task and the install-update task each dismiss whatever
     * dialog this field holds at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * Per-slot flags that InstallUpdateAsyncTask sends to the server; each starts at "0", and a
     * slot completed on this screen stores its own number (1 to 4) rather than "1".
     */
    String AppOne="0",AppTwo="0",AppThree="0",AppFour="0";
    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);
        // Started before the network check, so the status fetch runs even offline; it runs after
        // setContentView because its onPostExecute looks up the install buttons.
        new InstallEnablebtnAsyncTask().execute();
        SharedPreferences sp = getSharedPreferences(getString(R.string.sharedpref_name), MODE_PRIVATE);
        interstitialAdUnit=sp.getString("interstitial1","");
        bannerAd=sp.getString("banner1","");
        // Every click handler is attached only inside this branch; offline, the buttons get no
        // handlers, so an install button enabled by the status fetch does nothing when tapped.
        if (functions.isNetworkAvailable(this)){
        findViewById(R.id.installbtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the slot's link in whatever app handles ACTION_VIEW; on Lollipop and later
                // the flags open it as a separate document task that is kept out of history.
                Uri uri = Uri.parse(getString(R.string.app_one_link));
                Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rateApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                }
                startActivity(rateApp);
                // Complete is enabled as soon as the link is opened, without waiting for an
                // install; the complete handler does the actual check.
                findViewById(R.id.completebtn1).setEnabled(true);
            }
        });


        findViewById(R.id.installbtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as slot one, using the second link and complete button.
                Uri uri = Uri.parse(getString(R.string.app_two_link));
                Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rateApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                }
                startActivity(rateApp);
                findViewById(R.id.completebtn2).setEnabled(true);
            }
        });


        findViewById(R.id.installbtn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as slot one, using the third link and complete button.
                Uri uri = Uri.parse(getString(R.string.app_three_link));
                Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rateApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                }
                startActivity(rateApp);
                findViewById(R.id.completebtn3).setEnabled(true);
            }
        });

        findViewById(R.id.installbtn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as slot one, using the fourth link and complete button.
                Uri uri = Uri.parse(getString(R.string.app_four_link));
                Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rateApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                }
                startActivity(rateApp);
                findViewById(R.id.completebtn4).setEnabled(true);
            }
        });


        findViewById(R.id.completebtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only if the hard-coded package is in the installed list. On success, both
                // buttons of the slot are disabled so the reward can't be requested again from
                // this screen. The flag becomes "1" and a credit of 50 points is sent for this
                // device id. The toast appears before the server replies; the wallet task shows
                // its own toast later.
                if (isPackageExisted("akproductions.smallbusinessguide123.smallbusinessguide")){
                    findViewById(R.id.completebtn1).setEnabled(false);
                    findViewById(R.id.installbtn1).setEnabled(false);
                    ((TextView)findViewById(R.id.installbtn1)).setText(getString(R.string.completed));
                    AppOne="1";
                    new WalletUpdateAsyncTask().execute(functions.getDeviceID(InstallActivity.this),
                            "50");
                    Toast.makeText(InstallActivity.this, "Coins Added Successfully", Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(InstallActivity.this, "Your Task Got Failed", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.completebtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check as slot one with its own package; this slot credits 70 points and
                // stores "2" as its flag.
                if (isPackageExisted("com.wphotocraft_7315113")){
                    findViewById(R.id.completebtn2).setEnabled(false);
                    findViewById(R.id.installbtn2).setEnabled(false);
                    ((TextView)findViewById(R.id.installbtn2)).setText(getString(R.string.completed));
                    AppTwo="2";
                    new WalletUpdateAsyncTask().execute(functions.getDeviceID(InstallActivity.this), "70");
                    Toast.makeText(InstallActivity.this, "Coins Added Successfully", Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(InstallActivity.this, "Your Task Got Failed", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.completebtn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check with its own package; this slot credits 70 points and stores "3".
                if (isPackageExisted("com.ps4artworks.all_in_one_shopping")){
                    findViewById(R.id.completebtn3).setEnabled(false);
                    findViewById(R.id.installbtn3).setEnabled(false);
                    ((TextView)findViewById(R.id.installbtn3)).setText(getString(R.string.completed));
                    AppThree="3";
                    new WalletUpdateAsyncTask().execute(functions.getDeviceID(InstallActivity.this), "70");
                    Toast.makeText(InstallActivity.this, "Coins Added Successfully", Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(InstallActivity.this, "Your Task Got Failed", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.completebtn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check with its own package; this slot credits 70 points and stores "4".
                if (isPackageExisted("comappsshopking.chachasatta.apps.shopking")){
                    findViewById(R.id.completebtn4).setEnabled(false);
                    findViewById(R.id.installbtn4).setEnabled(false);
                    ((TextView)findViewById(R.id.installbtn4)).setText(getString(R.string.completed));
                    AppFour="4";
                    new WalletUpdateAsyncTask().execute(functions.getDeviceID(InstallActivity.this), "70");
                    Toast.makeText(InstallActivity.this, "Coins Added Successfully", Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(InstallActivity.this, "Your Task Got Failed", Toast.LENGTH_SHORT).show();
            }
        });

    }
        else Toast.makeText(this, "Please On Your Internet Connection and Open App again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Linear scan of getInstalledApplications(0) with exact, case-sensitive name matching; an
     * absent package yields false. On Android 11 and later the returned list is limited by package
     * visibility rules.
     */
    public boolean isPackageExisted(String targetPackage){
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) return true;
        }
        return false;
    }

    /**
     * Expects params {deviceId, points}. Posts them as a form body to the addwallet URL and
     * returns the raw reply text, or null on any IO error.
     */
    @SuppressLint("StaticFieldLeak")
    class WalletUpdateAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(InstallActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Adding Your Rupees...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground(String... params) {
            StringBuilder sb = new StringBuilder();
            String stringUrl = WebServices.addwallet();
            String data = "";
            String deviceid = params[0];
            String points = params[1];
            try {
                // Builds deviceID=<id>&points=<n> with each part URL-encoded; for example, id abc
                // and points 50 give deviceID=abc&points=50. If encoding fails, the body is left
                // empty and the request is still sent.
                data = URLEncoder.encode("deviceID", "UTF-8") + "=" +
                        URLEncoder.encode(deviceid, "UTF-8");
                data+= "&" + URLEncoder.encode("points", "UTF-8") + "=" +
                        URLEncoder.encode(points, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                data = "";
            }
            try {
                URL url = new URL(stringUrl);
                URLConnection urlConnection = url.openConnection();
                // Enabling output makes the connection send the body; for an http URL, this turns
                // the default GET into a POST.
                urlConnection.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                InputStream inputStream = urlConnection.getInputStream();
                int read;
                // Reads one byte at a time and casts each byte to a char, so the text matches the
                // reply only for single-byte characters.
                while ((read = inputStream.read()) != -1) {
                    sb.append((char) read);
                }
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return sb.toString();
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Null means the request failed, and the dialog is closed here. Any non-null reply,
            // whatever its content, counts as success and leaves the dialog open for
            // InstallUpdateAsyncTask to dismiss.
            if (s == null) {
                progressDialog.dismiss();
                Toast.makeText(InstallActivity.this, "Coins Not Added, Please On Your Internet Connection and Try Again", Toast.LENGTH_LONG).show();
                return;
            }
            new InstallUpdateAsyncTask().execute();
            Toast.makeText(InstallActivity.this, "Coins Added Successfully", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports the device id and the four slot flags to the updateinstalls URL through
     * RequestHandler; the flags are read on the background thread when the task runs.
     */
    @SuppressLint("StaticFieldLeak")
    class InstallUpdateAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... arg0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("deviceid", functions.getDeviceID(InstallActivity.this));
            params.put("AppOne", AppOne);
            params.put("AppTwo", AppTwo);
            params.put("AppThree", AppThree);
            params.put("AppFour", AppFour);

            return new RequestHandler().sendPostRequest(WebServices.updateinstalls(), params);
        }
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Shows the first slot's flag value, then closes the dialog left open by the wallet
            // task.
            Toast.makeText(InstallActivity.this, AppOne, Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }



    /**
     * Fetches per-slot status for this device and enables each install button whose status is "Not
     * Downloaded".
     */
    @SuppressLint("StaticFieldLeak")
    class InstallEnablebtnAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(InstallActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Fetching Your Data From Server...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground(Void... arg0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("DeviceId", functions.getDeviceID(InstallActivity.this));
            return new RequestHandler().sendPostRequest(WebServices.installbtnenabledlink(), params);
        }
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Expects {"result":[{"AppOne":...,"AppTwo":...,...}]} and reads only the first
                // element. A null reply, a missing key or an empty array throws and is caught
                // here. A throw partway through leaves earlier slots already enabled and later
                // ones as the layout set them.
                JSONObject obj = new JSONObject(s);
                JSONArray jsonArray = obj.getJSONArray("result");
                JSONObject object = jsonArray.getJSONObject(0);
                // Shows the second slot's status as a toast before any button is changed.
                Toast.makeText(InstallActivity.this, object.getString("AppTwo").trim(), Toast.LENGTH_SHORT).show();
                // The trimmed value is compared case-sensitively; any other status leaves that
                // button unchanged.
                if (object.getString("AppOne").trim().equals("Not Downloaded")){
                    Button b=findViewById(R.id.installbtn1);
                    b.setEnabled(true);
                    b.setText("Install"); }
                if (object.getString("AppTwo").trim().equals("Not Downloaded")){
                    Button b=findViewById(R.id.installbtn2);
                    b.setEnabled(true);
                    b.setText("Install"); }
                if (object.getString("AppThree").trim().equals("Not Downloaded")){
                    Button b=findViewById(R.id.installbtn3);
                    b.setEnabled(true);
                    b.setText("Install"); }
                if (object.getString("AppFour").trim().equals("Not Downloaded")){
                    Button b=findViewById(R.id.installbtn4);
                    b.setEnabled(true);
                    b.setText("Install"); }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called after the try, so the dialog closes even when parsing fails.
            progressDialog.dismiss();

        }
    }


}
