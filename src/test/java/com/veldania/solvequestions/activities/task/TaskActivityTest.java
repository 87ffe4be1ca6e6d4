/*
 * Checks the task list screen against the stub server: which of the six task entries show for a
 * device's unlocked tasks, what starting a task stores and opens, how the screen behaves when the
 * server is gone, and where back leads.
 */
package com.veldania.solvequestions.activities.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.veldania.solvequestions.R;
import com.veldania.solvequestions.ServerTestBase;
import com.veldania.solvequestions.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest extends ServerTestBase {
    /**
     * Task entry ids in order, so index i holds task i + 1.
     */
    private static final int[] TASKS = {R.id.taskone, R.id.tasktwo, R.id.taskthree, R.id.taskfour, R.id.taskfive,
            R.id.tasksix};

    private static void assertShown(TaskActivity tasks, String unlocked) {
        for (int i = 0; i < TASKS.length; i++) {
            // '1' + i is the digit character of task i + 1, so with "134" tasks 1, 3 and 4 must be
            // VISIBLE and tasks 2, 5 and 6 GONE.
            boolean shown = unlocked.indexOf('1' + i) >= 0;
            assertEquals("task " + (i + 1), shown ? View.VISIBLE : View.GONE, tasks.findViewById(TASKS[i]).getVisibility());
        }
    }

    @Test
    public void unlockedTasksShowAndOneStarts() {
        TaskActivity tasks = open(R.id.tasks, TaskActivity.class);
        assertShown(tasks, "134");
        assertEquals("Task 3", ((TextView) tasks.findViewById(R.id.task_txt_3)).getText().toString());

        tasks.findViewById(R.id.taskthree).performClick();

        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.sharedpref_name), Activity.MODE_PRIVATE);
        // Starting task three stores its number under TaskStarted and some apps_installed entry
        // before the next screen opens.
        assertEquals(3, prefs.getInt("TaskStarted", 0));
        assertTrue(prefs.contains("apps_installed"));
        TaskStartActivity started = next(tasks, TaskStartActivity.class);
        assertEquals("Task 3 Started", ((TextView) started.findViewById(R.id.task_started)).getText().toString());
    }

    @Test
    public void shortOrEmptyAnswersUnlockNoOtherTask() {
        // The stub server knows no user for this device, so no unlocked tasks come back and no
        // task entry may show.
        signIn("device-the-server-does-not-know");
        assertShown(open(R.id.tasks, TaskActivity.class), "");

        signIn("stub-device-2");
        assertShown(open(R.id.tasks, TaskActivity.class), "2");
    }

    @Test
    public void withoutTheServerTheScreenSaysSo() {
        HomeActivity home = startApp();
        home.findViewById(R.id.tasks).performClick();
        // The server stops after the click but before the task screen is built, so the screen's
        // loading requests fail.
        server.stop();
        TaskActivity tasks = next(home, TaskActivity.class);

        assertEquals("Please On Your Internet Connection and Open App again", ShadowToast.getTextOfLatestToast());
        assertShown(tasks, "");
        // getLatestDialog must return a dialog here, so the screen has to have shown one and then
        // closed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backOpensHomeAndClearsTheScreensBeneath() {
        TaskActivity tasks = open(R.id.tasks, TaskActivity.class);
        tasks.onBackPressed();

        assertEquals(HomeActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tasks.isFinishing());
    }
}
