package com.veldania.solvequestions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.veldania.solvequestions.activities.HomeActivity;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StubServer;

/**
 * Runs the app against the stub server, seeded from stubs/server/data.properties: every request reaches it
 * through the JVM's proxy setting, and each AsyncTask's doInBackground runs as soon as it is executed, so that
 * idling the main looper runs the app's whole chain of requests and answers.
 */
public abstract class ServerTestBase {
    protected static final String DEVICE = "stub-device-1";
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        serve(Paths.get("stubs/server/data.properties"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        signIn(DEVICE);
    }

    protected void serve(Path data) throws IOException {
        server = new StubServer(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void signIn(String deviceId) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from its launcher activity and lets the start save the user's data. */
    protected HomeActivity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        idle();
        return home;
    }

    /** Follows the intent that the activity started, as the system does. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens a screen from its Home button. */
    protected <T extends Activity> T open(int homeButton, Class<T> type) {
        HomeActivity home = startApp();
        home.findViewById(homeButton).performClick();
        return next(home, type);
    }
}
