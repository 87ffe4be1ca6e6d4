/*
 * Tests the scratch-card screen, with 24 cards where index i is the card for local hour i. Each
 * test moves the JVM's default time zone so that the local time is half past a chosen hour; the
 * zone is saved before each test and restored after. claimEleventh opens the current hour's
 * ScratchDialog, scratches the whole surface, claims, and returns the digit won. The tests check
 * toasts, the server wallet, disabled cards and their completed or expired backgrounds, including
 * when the server or the interstitial fails.
 */
package com.veldania.solvequestions.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cooltechworks.views.ScratchTextView;
import com.veldania.solvequestions.R;
import com.veldania.solvequestions.ScratchDialog;
import com.veldania.solvequestions.ServerTestBase;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchActivityTest extends ServerTestBase {
    private static final int[] CARDS = {R.id.rl_first, R.id.rl_second, R.id.rl_third, R.id.rl_fourth,
            R.id.rl_fifth, R.id.rl_sixth, R.id.rl_seventh, R.id.rl_eighth, R.id.rl_ninth, R.id.rl_tenth,
            R.id.rl_eleventh, R.id.rl_twelfth, R.id.rl_thirteenth, R.id.rl_fourteenth, R.id.rl_fifteenth,
            R.id.rl_sixteenth, R.id.rl_seventeenth, R.id.rl_eighteenth, R.id.rl_nineteenth, R.id.rl_twentieth,
            R.id.rl_twenty_first, R.id.rl_twenty_second, R.id.rl_twenty_third, R.id.rl_twenty_fourth};
    /**
     * halfPast changes the JVM-wide default time zone, so it must be put back or later tests would
     * inherit it.
     */
    private TimeZone zone;

    @Before
    public void keepZone() {
        zone = TimeZone.getDefault();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Sets the phone's time zone so that it is half past the hour there. */
    private static void halfPast(int hour) {
        // This is the zone offset in minutes that puts local time at hour:30. For hour 10 at 14:05
        // UTC: 630 - 845 = -215, and floorMod(-215, 1440) = 1225, which folds to -215, i.e.
        // UTC-03:35, where it is 10:30. Half past leaves up to 30 minutes before the hour changes
        // mid-test.
        int offset = Math.floorMod(hour * 60 + 30 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60, 24 * 60);
        // Keeps the offset within plus or minus 12 hours by turning, for example, +20:25 into
        // -03:35.
        if (offset > 12 * 60) {
            offset -= 24 * 60;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
    }

    /**
     * The resource id that the card's background drawable was loaded from, compared against
     * completed and expired.
     */
    private static int background(View card) {
        return shadowOf(card.getBackground()).getCreatedFromResId();
    }

    private static void assertCompleted(ScratchActivity scratch, int card) {
        View view = scratch.findViewById(CARDS[card]);
        assertFalse(view.isEnabled());
        assertEquals(R.drawable.completed, background(view));
    }

    /**
     * Touches the centre of every cell of a 10x10 grid: one DOWN, then 99 MOVEs. Cell 23, for
     * example, is column 3, row 2, at x = 3.5 * width / 10 and y = 2.5 * height / 10, which covers
     * the whole surface.
     */
    private static void scratchAll(View view) {
        long down = SystemClock.uptimeMillis();
        for (int cell = 0; cell < 100; cell++) {
            float x = (cell % 10 + 0.5f) * view.getWidth() / 10;
            float y = (cell / 10 + 0.5f) * view.getHeight() / 10;
            int action = cell == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        }
    }

    /** Scratches the eleventh card, which is this hour's, claims it and returns the points won. */
    private static String claimEleventh(ScratchActivity scratch) {
        scratch.findViewById(CARDS[10]).performClick();
        idle();
        ScratchDialog dialog = (ScratchDialog) scratch.getSupportFragmentManager().findFragmentByTag("Dialog");
        ScratchTextView points = dialog.getDialog().findViewById(R.id.points);
        // The points text is blank until the card is scratched.
        assertEquals("", points.getText().toString());

        scratchAll(points);
        String won = points.getText().toString();
        // The reveal must be a single digit, from 0 to 9.
        assertTrue(won, won.matches("[0-9]"));
        dialog.getDialog().findViewById(R.id.claimbtn).performClick();
        idle();
        return won;
    }

    @Test
    public void claimingTheCurrentHoursCardCreditsItsPointsAndCompletesIt() {
        halfPast(10);
        ScratchActivity scratch = open(R.id.scratch, ScratchActivity.class);
        String won = claimEleventh(scratch);

        assertEquals("Congratulations! You Won " + won + " Points", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.parseInt(won), server.wallet(DEVICE));
        assertCompleted(scratch, 10);
        assertCompleted(open(R.id.scratch, ScratchActivity.class), 10);
    }

    @Test
    public void aClaimIsCreditedWhenTheInterstitialFailsToLoad() {
        halfPast(10);
        HomeActivity home = startApp();
        app.getSharedPreferences(app.getString(R.string.sharedpref_name), Context.MODE_PRIVATE).edit()
                .putString("interstitial1", "").commit();
        home.findViewById(R.id.scratch).performClick();
        ScratchActivity scratch = next(home, ScratchActivity.class);
        String won = claimEleventh(scratch);

        assertEquals(Integer.parseInt(won), server.wallet(DEVICE));
        assertCompleted(scratch, 10);
    }

    @Test
    public void withoutTheServerTheScreenAndTheClaimSaySo() {
        halfPast(10);
        HomeActivity home = startApp();
        home.findViewById(R.id.scratch).performClick();
        // Stopped after the click but before the screen is built, so both the screen's start
        // request and the later claim fail.
        server.stop();
        ScratchActivity scratch = next(home, ScratchActivity.class);
        assertEquals("Please On Your Internet Connection and Open App again", ShadowToast.getTextOfLatestToast());

        claimEleventh(scratch);

        assertEquals("Scratch Not Updated, Please On Your Internet Connection and Try Again",
                ShadowToast.getTextOfLatestToast());
        assertTrue(scratch.findViewById(CARDS[10]).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWalletCreditThatFailsIsNotReportedAsWon() {
        halfPast(10);
        ScratchActivity scratch = open(R.id.scratch, ScratchActivity.class);
        // The claim's first request, the scratch update, goes through; the server is gone for the second, the credit.
        int[] requests = {0};
        // requests is a one-element array so the lambda can count. This override replaces the base
        // class's Runnable::run for tasks executed from here on.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if (requests[0]++ == 1) {
                server.stop();
            }
            task.run();
        });

        claimEleventh(scratch);

        assertEquals("Points Not Added, Please Contact Us", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.wallet(DEVICE));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cardsOfPastHoursExpire() {
        // At 05:30, cards 0 to 4 are in past hours and must be expired and disabled, while cards 5
        // to 23 stay enabled.
        halfPast(5);
        ScratchActivity scratch = open(R.id.scratch, ScratchActivity.class);

        for (int card = 0; card < CARDS.length; card++) {
            View view = scratch.findViewById(CARDS[card]);
            assertEquals("card " + card, card >= 5, view.isEnabled());
            if (card < 5) {
                assertEquals("card " + card, R.drawable.expired, background(view));
            }
        }
    }

    @Test
    public void anotherHoursCardTellsWhenItCanBeScratched() {
        halfPast(10);
        ScratchActivity scratch = open(R.id.scratch, ScratchActivity.class);
        // Card 11 belongs to 11:00, one hour ahead. Instead of a ScratchDialog it shows a plain
        // dialog with the allowed time range.
        scratch.findViewById(CARDS[11]).performClick();
        idle();

        assertNull(scratch.getSupportFragmentManager().findFragmentByTag("Dialog"));
        assertTrue(shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText()
                .contains("Please Scratch This Card In between 11:00AM to 12:00PM"));
    }

    @Test
    public void cardsScratchedOnAnEarlierDayAreNotCompleted() {
        // stub-device-2's scratches are expected to be dated on an earlier day. At 00:30 no card
        // is expired, so any disabled card would be one wrongly counted as completed.
        signIn("stub-device-2");
        halfPast(0);
        ScratchActivity scratch = open(R.id.scratch, ScratchActivity.class);

        for (int card : CARDS) {
            assertTrue(scratch.findViewById(card).isEnabled());
        }
    }
}
