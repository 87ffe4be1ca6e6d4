/*
 * Shows one line naming the started task, built from the launching intent's "value" string extra;
 * with no such extra the text reads "Task null Started".
 */
package com.veldania.solvequestions.activities.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldania.solvequestions.R;

/**
 * Shows which task was started: TaskActivity hands its number in the "value" extra.
 */
public class TaskStartActivity extends AppCompatActivity {

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_start);
        ((TextView) findViewById(R.id.task_started)).setText("Task " + getIntent().getStringExtra("value") + " Started");
    }
}
