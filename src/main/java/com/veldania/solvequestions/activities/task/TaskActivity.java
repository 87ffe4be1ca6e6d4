/*
 * Shows six task buttons, reveals those the server marks as unlocked, and opens the chosen task.
 * On creation the stored email is read from shared preferences and UnblockTaskAsyncTask posts it
 * form-encoded to the server. The reply is read as one string, and onPostExecute reveals task N
 * when the character at position N-1 is '1'. Each button saves its task number and the current
 * count of installed applications to the same preferences, then opens TaskStartActivity with that
 * number as a string extra and closes this screen. The progressDialog field is created in
 * onPreExecute and dismissed on both exit paths of onPostExecute.
 */
package com.veldania.solvequestions.activities.task;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldania.solvequestions.R;
import com.veldania.solvequestions.WebServices;
import com.veldania.solvequestions.activities.HomeActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class TaskActivity extends AppCompatActivity {

    /**
     * Labels are looked up and set only for unlocked tasks, so a label stays null when its task is
     * not unlocked.
     */
    TextView task_txt_1, task_txt_2, task_txt_3, task_txt_4, task_txt_5, task_txt_6;
    /**
     * Shared by onPreExecute, which creates it, and onPostExecute, which dismisses it.
     */
    ProgressDialog progressDialog;
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        // Both reading the email and the six click handlers use this preferences file, so the
        // stored keys stay in one place.
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // If no email was ever stored, the empty string is what gets posted to the server.
        email = sharedPreferences.getString("Email", "");

        //set UnblockTasks

        new UnblockTaskAsyncTask().execute(email);

        // Whether a button shows before the reply arrives depends on the layout; only
        // onPostExecute makes buttons visible.
        findViewById(R.id.taskone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TaskStarted holds 1 to 6, matching the button, and apps_installed stores how
                // many applications are installed at that moment, for example 80. The editor is
                // shared by all six handlers, and each apply() writes in the background.
                editor.putInt("TaskStarted", 1).apply();
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();

                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                // The task number goes as the string "1", not as an int, so the receiver must read
                // a string extra.
                intent.putExtra("value", "1");
                startActivity(intent);
                // Finishing here means pressing back in TaskStartActivity does not return to this
                // list.
                finish();
            }
        });

        // Same steps as task one, storing 2 and passing "2".
        findViewById(R.id.tasktwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("TaskStarted", 2).apply();
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();

                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                intent.putExtra("value", "2");
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.taskthree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("TaskStarted", 3).apply();
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();

                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                intent.putExtra("value", "3");
                startActivity(intent);
                finish();
            }
        });

        // Same steps as task one, storing 4 and passing "4".
        findViewById(R.id.taskfour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("TaskStarted", 4).apply();
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();

                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                intent.putExtra("value", "4");
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.taskfive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("TaskStarted", 5).apply();
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();

                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                intent.putExtra("value", "5");
                startActivity(intent);
                finish();
            }
        });

        // Same steps as task one, storing 6 and passing "6".
        findViewById(R.id.tasksix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("TaskStarted", 6).apply();
                editor.putInt("apps_installed", getPackageManager().getInstalledApplications(0).size()).apply();

                Intent intent = new Intent(TaskActivity.this, TaskStartActivity.class);
                intent.putExtra("value", "6");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always goes to HomeActivity. finishAffinity also closes the activities below this
        // one that share its affinity, so back from home does not return here.
        Intent intent = new Intent(TaskActivity.this, HomeActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    @SuppressLint("StaticFieldLeak")
    public class UnblockTaskAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TaskActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Fetching Your Data From Server...");
            progressDialog.show();
            // Called after show(), so back presses and outside taps cannot close the dialog while
            // the request runs.
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {

            StringBuilder response = new StringBuilder();
            String data = "";
            // This is the email passed to execute() in onCreate.
            String eml = strings[0];

            try {
                data = URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(eml, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is guaranteed by Java, so this branch is not expected to run; if
                // it did, data would stay empty and an empty body would be sent.
                e.printStackTrace();
            }

            String link = WebServices.unblocktasklink();

            try {
                URL url = new URL(link);
                URLConnection conn = url.openConnection();

                // For an http(s) URL, enabling output turns the request into a POST that carries
                // data as its body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // The writer is closed before reading, which ends the request body before the
                // reply is requested.
                wr.close();

                InputStream inputStream = conn.getInputStream();
                int ch;

                // Each byte becomes one char, which fits a reply made of ASCII digits.
                while ((ch = inputStream.read()) != -1) {
                    response.append((char) ch);
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed request returns null, and onPostExecute tells the user instead of parsing.
                return null;
            }

            // A reply of 101000 unlocks tasks 1 and 3.
            return response.toString();
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s == null) {
                progressDialog.dismiss();
                Toast.makeText(TaskActivity.this, "Please On Your Internet Connection and Open App again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each character of the response flags whether the matching task is unlocked
            if (s.length() > 0 && s.charAt(0) == '1') {

                // Each length check lets a short reply such as 11 unlock only tasks 1 and 2
                // without an index error. Any character other than '1' leaves that task untouched.
                task_txt_1 = findViewById(R.id.task_txt_1);
                findViewById(R.id.taskone).setVisibility(View.VISIBLE);
                task_txt_1.setText("Task 1");
            }

            if (s.length() > 1 && s.charAt(1) == '1') {

                task_txt_2 = findViewById(R.id.task_txt_2);
                findViewById(R.id.tasktwo).setVisibility(View.VISIBLE);
                task_txt_2.setText("Task 2");
            }

            if (s.length() > 2 && s.charAt(2) == '1') {

                task_txt_3 = findViewById(R.id.task_txt_3);
                findViewById(R.id.taskthree).setVisibility(View.VISIBLE);
                task_txt_3.setText("Task 3");
            }

            if (s.length() > 3 && s.charAt(3) == '1') {

                task_txt_4 = findViewById(R.id.task_txt_4);
                findViewById(R.id.taskfour).setVisibility(View.VISIBLE);
                task_txt_4.setText("Task 4");
            }

            if (s.length() > 4 && s.charAt(4) == '1') {

                task_txt_5 = findViewById(R.id.task_txt_5);
                findViewById(R.id.taskfive).setVisibility(View.VISIBLE);
                task_txt_5.setText("Task 5");
            }

            if (s.length() > 5 && s.charAt(5) == '1') {

                task_txt_6 = findViewById(R.id.task_txt_6);
                findViewById(R.id.tasksix).setVisibility(View.VISIBLE);
                task_txt_6.setText("Task 6");
            }
            // Reached only for a non-null reply, after all six positions are checked.
            progressDialog.dismiss();
        }
    }
}
