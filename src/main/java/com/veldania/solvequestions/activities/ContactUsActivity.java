/*
 * Lets a user send a problem report, made of a title and a description, to the server, tagged with
 * the current date and the mobile number stored in shared preferences, while a banner ad is shown.
 * onCreate reads the ad unit and number from the app's preferences, builds the date string and
 * wires the send button, which validates the two fields and starts ContactUsAsyncTask. The task
 * shows a progress dialog, posts the four values as a form-encoded body to the contact endpoint
 * from WebServices on a background thread, then on the UI thread either reports failure or clears
 * the form and shows the server's reply text.
 */
package com.veldania.solvequestions.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.veldania.solvequestions.R;
import com.veldania.solvequestions.WebServices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("Registered")
public class ContactUsActivity extends AppCompatActivity {
    Button sendbtn;
    EditText title,description;
    String todaysDate, mobileNumber;
    /**
     * Created in onPreExecute and dismissed in onPostExecute on both outcomes; kept on the
     * activity so the inner task can reach it.
     */
    ProgressDialog progressDialog;
    /**
     * Read from the preferences file named by sharedpref_name; a missing key gives the empty
     * string.
     */
    String interstitialAdUnit,bannerAdUnit;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_name), MODE_PRIVATE);
        interstitialAdUnit = sharedPreferences.getString("interstitial1","");
        bannerAdUnit = sharedPreferences.getString("banner1","");

        // Banner ad 50dp high, created from the stored unit id and added to banner_container
        // before loading.
        adView = new AdView(this, bannerAdUnit, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        Calendar calendar = Calendar.getInstance();
        // The pattern gives an abbreviated weekday, an abbreviated month, an unpadded day and a
        // four-digit year, formatted in the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMM d, yyyy");
        todaysDate = simpleDateFormat.format(calendar.getTime());

        title = findViewById(R.id.title);
        // Mutating the drawable first keeps the black tint on this field and off other views that
        // share the same drawable state.
        title.getBackground().mutate().setColorFilter(getResources().
                getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);

        description = findViewById(R.id.description);

        // Empty string when no number was saved; it is still sent as-is.
        mobileNumber =  sharedPreferences.getString("MobileNumber","");

        sendbtn = findViewById(R.id.send);
        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // length() counts the characters of the current text, so a 4-character title fails
                // and a 5-character one passes, while the description needs at least 20.
                if (title.length() < 5)
                    title.setError("Enter a Meaningful Title");
                else if(description.length() < 20)
                    description.setError("Enter Complete Info About Problem");
                else {
                    // Argument order must match the strings[0..3] reads in doInBackground: title,
                    // description, date, mobile.
                    new ContactUsAsyncTask().execute(title.getText().toString(),description.getText().toString(),
                            todaysDate,mobileNumber);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @SuppressLint("StaticFieldLeak")
    class ContactUsAsyncTask extends AsyncTask<String,String,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ContactUsActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are " +
                    "Sending Your Information To Server...");
            progressDialog.show();
            // Set after show; from then on a back press does not dismiss the dialog while the
            // request runs.
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            StringBuilder total = new StringBuilder();
            String title,description,date,mobile,data="";
            title = strings[0];
            description = strings[1];
            date = strings[2];
            mobile = strings[3];

            try
            {
                // Builds an application/x-www-form-urlencoded body; for example, the title "App
                // crash" becomes title=App+crash.
                data = URLEncoder.encode("title","UTF-8") + "=" +
                        URLEncoder.encode(title,"UTF-8") + "&" +
                        URLEncoder.encode("description","UTF-8") + "=" +
                        URLEncoder.encode(description,"UTF-8") + "&" +
                        URLEncoder.encode("date","UTF-8") + "=" +
                        URLEncoder.encode(date,"UTF-8") + "&" +
                        URLEncoder.encode("mobile","UTF-8") + "=" +
                        URLEncoder.encode(mobile,"UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // If encoding fails, data stays empty and the request is still sent with an empty
                // body.
                e.printStackTrace();
            }
            String link = WebServices.contactUslink();
            try
            {
                URL url = new URL(link);
                URLConnection connection = url.openConnection();
                // For an HTTP URL, setDoOutput(true) makes the connection send a POST carrying the
                // written body.
                connection.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.flush();
                outputStreamWriter.close();
                // Reads the whole reply one byte at a time, appending each byte as one char.
                InputStream inputStream = connection.getInputStream();
                int i;
                while ((i=inputStream.read()) != -1)
                {
                    total.append((char) i);
                }
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // null tells onPostExecute that the network step failed, which is distinct from an
                // empty reply.
                return null;
            }
            return total.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The failure path keeps the typed text so the user can retry without retyping.
            if (s == null) {
                progressDialog.dismiss();
                Toast.makeText(ContactUsActivity.this, "Message Not Sent, Please On Your Internet Connection and Try Again", Toast.LENGTH_SHORT).show();
                return;
            }
            description.setText("");
            title.setText("");
            progressDialog.dismiss();
            // The raw server response is shown as the confirmation message.
            Toast.makeText(ContactUsActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    }
}
