/*
 * Shows twenty-four hourly scratch cards, lets the user scratch only the card whose hour matches
 * the device clock, and reports each scratch and its points to a server. onCreate reads the stored
 * email and ad placement ids and loads a banner. It then starts ShowCardScratchedAsyncTask to mark
 * the cards the server already records for today, greys out cards for hours already past, and ties
 * each card's click to its hour. A permitted click opens ScratchDialog and records the card number
 * in cardScratched. The dialog returns points through sendReceivePoints, which shows an
 * interstitial and, once it closes or fails, runs UpdateScratchAsyncTask; on success that task
 * chains WalletUpdateAsyncTask. The hour, the chosen card, the points and one progress dialog are
 * fields shared across these steps, so they must be set in that order.
 */
package com.veldania.solvequestions.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.veldania.solvequestions.R;
import com.veldania.solvequestions.RequestHandler;
import com.veldania.solvequestions.ScratchDialog;
import com.veldania.solvequestions.WebServices;
import com.veldania.solvequestions.functions.functions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ScratchDialog.DialogListener, whose sendReceivePoints receives the won points. Every
 * callback and AsyncTask below is an inner class or method of this one instance, so they all read
 * and write the same fields.
 */
public class ScratchActivity extends AppCompatActivity implements ScratchDialog.DialogListener {
    /**
     * Opened by UpdateScratchAsyncTask.onPreExecute. On a failed update that task dismisses it
     * itself. On success it stays open through the wallet call and is closed by
     * WalletUpdateAsyncTask.onPostExecute, so both tasks rely on this single field.
     */
    ProgressDialog progressDialog;
    /**
     * Wait dialog used only for the initial fetch of scratched cards; ShowCardScratchedAsyncTask
     * both creates and dismisses it, apart from progressDialog.
     */
    ProgressDialog progressDialog2;
    /**
     * Hour of day from 0 to 23, as Calendar.HOUR_OF_DAY returns it. Card n may be opened only
     * while this equals n - 1, for example card 15 at any time from 14:00 to 14:59.
     */
    int hour;
    /**
     * Number from 1 to 24 of the card last opened through a permitted click. It stays 0 until
     * then, and with 0 CardScratch matches no branch. UpdateScratchAsyncTask sends it as
     * whichtask.
     */
    int cardScratched;
    /**
     * Stored user email, or an empty string when the preference is missing; it is the only
     * parameter of the fetch request and one of the two of the update request.
     */
    String email;
    /**
     * Points string handed back by ScratchDialog. It is kept in a field because it is read twice
     * later, after the ad and the update have finished: as the wallet request's points value and
     * in the success toast.
     */
    String pointsWon;
    /**
     * Interstitial placement id read from preferences; sendReceivePoints builds a new ad with it
     * for every scratch.
     */
    String interstitialAdUnit;
    InterstitialAd interstitialAd;
    String banner;
    /**
     * Banner created and loaded in onCreate and released in onDestroy.
     */
    AdView adView;
    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);

        // Captured once here for the expiry pass below. onUserInteraction refreshes it on later
        // touches, but ExpireScratchCards is not run again. The expired styling therefore reflects
        // the hour at which the screen opened, while the click checks follow the current hour.
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Every value falls back to an empty string when its key is absent, so a missing key gives
        // an empty email or placement id rather than null.
        SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedpref_name), Context.MODE_PRIVATE);
        email = preferences.getString("Email", "");
        interstitialAdUnit = preferences.getString("interstitial1", "");
        banner = preferences.getString("banner1", "");

        // The banner uses the placement id from preferences and the fixed 50dp-high size. It is
        // added to the layout's container and loaded at once, independent of the card logic.
        adView = new AdView(this, banner, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Started before ExpireScratchCards, but its onPostExecute is posted to the main thread
        // and cannot run until onCreate returns, so the completed backgrounds from the server are
        // applied after the expired ones and win. Example: at hour 5 cards 1 to 5 are greyed as
        // expired; if the server reports "three" as "1", card 3 ends up showing the completed
        // background.
        new ShowCardScratchedAsyncTask().execute();

        // Runs synchronously with the hour just read, disabling every card whose hour has ended. A
        // disabled view no longer delivers clicks, so those cards' listeners below never fire for
        // the rest of this screen.
        ExpireScratchCards();

        // Card 1 belongs to hour 0, midnight to 00:59. ExpireScratchCards has no branch for hour
        // 0, so during that hour no card is greyed out and every card starts enabled.
        findViewById(R.id.rl_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hour is compared at tap time, after onUserInteraction has refreshed it.
                // DialogFragment.show commits its transaction asynchronously, so the dialog is not
                // even created before this handler returns. cardScratched is therefore already set
                // whenever sendReceivePoints is reached.
                if (hour == 0) {
                    showScratchDialog();
                    cardScratched = 1;
                } else {
                    // Outside the card's hour the tap only shows a notice naming the allowed
                    // window; cardScratched keeps its previous value and nothing is sent.
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 12AM to 1:00AM");
                }
            }
        });
        // Same pattern as card 1, shifted by one hour: card 2 opens only when hour is 1 and then
        // stores 2. Each listener below repeats this with card n tied to hour n - 1 and its own
        // notice text.
        findViewById(R.id.rl_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 1) {
                    showScratchDialog();
                    cardScratched = 2;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 1:00AM to 2:00AM");
                }
            }
        });

        // Example: at 02:40 hour is 2, so a tap here opens the dialog and stores 3. The same tap
        // at 03:05 is refused with the 2:00AM to 3:00AM notice, even though the card stays enabled
        // until the screen is reopened.
        findViewById(R.id.rl_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 2) {
                    showScratchDialog();
                    cardScratched = 3;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 2:00AM to 3:00AM");
                }
            }
        });

        findViewById(R.id.rl_fourth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 3) {
                    showScratchDialog();
                    cardScratched = 4;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 3:00AM to 4:00AM");
                }
            }
        });

        // Card 5 opens during hour 4. The notice strings are fixed text per card, so changing a
        // card's hour means changing both the comparison and its message.
        findViewById(R.id.rl_fifth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 4) {
                    showScratchDialog();
                    cardScratched = 5;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 4:00AM to 5:00AM");
                }
            }
        });

        findViewById(R.id.rl_sixth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 5) {
                    showScratchDialog();
                    cardScratched = 6;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 5:00AM to 6:00AM");
                }
            }
        });

        findViewById(R.id.rl_seventh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 6) {
                    showScratchDialog();
                    cardScratched = 7;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 6:00AM to 7:00AM");
                }
            }
        });

        findViewById(R.id.rl_eighth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 7) {
                    showScratchDialog();
                    cardScratched = 8;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 7:00AM to 8:00AM");
                }
            }
        });

        // Card 9 is tied to hour 8. Its cardScratched value of 9 is what CardScratch later uses to
        // pick rl_ninth, and what the server receives as whichtask.
        findViewById(R.id.rl_ninth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 8) {
                    showScratchDialog();
                    cardScratched = 9;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 8:00AM to 9:00AM");
                }
            }
        });

        findViewById(R.id.rl_tenth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 9) {
                    showScratchDialog();
                    cardScratched = 10;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 9:00AM to 10:00AM");
                }
            }
        });

        // Card 11 maps to hour 10. A tap at 10:59 opens it. A tap at 11:00 is refused, because the
        // touch-down first refreshes hour to 11.
        findViewById(R.id.rl_eleventh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 10) {
                    showScratchDialog();
                    cardScratched = 11;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 10:00AM to 11:00AM");
                }
            }
        });

        // Card 12 maps to hour 11, the last morning hour; its window in the notice ends at
        // 12:00PM, where the 12-hour wording switches to PM.
        findViewById(R.id.rl_twelfth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 11) {
                    showScratchDialog();
                    cardScratched = 12;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 11:00AM to 12:00PM");
                }
            }
        });

        // Card 13 is the first afternoon card: HOUR_OF_DAY gives 12 for 12:00 to 12:59 on the
        // 24-hour scale used throughout.
        findViewById(R.id.rl_thirteenth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 12) {
                    showScratchDialog();
                    cardScratched = 13;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 12:00PM to 1:00PM");
                }
            }
        });

        findViewById(R.id.rl_fourteenth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 13) {
                    showScratchDialog();
                    cardScratched = 14;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 1:00PM to 2:00PM");
                }
            }
        });

        findViewById(R.id.rl_fifteenth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 14) {
                    showScratchDialog();
                    cardScratched = 15;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 2:00PM to 3:00PM");
                }
            }
        });

        // Card 16 needs hour 15, that is 3PM to 3:59PM local device time; the clock is read from
        // the device, not from the server.
        findViewById(R.id.rl_sixteenth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 15) {
                    showScratchDialog();
                    cardScratched = 16;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 3:00PM to 4:00PM");
                }
            }
        });

        findViewById(R.id.rl_seventeenth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 16) {
                    showScratchDialog();
                    cardScratched = 17;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 4:00PM to 5:00PM");
                }
            }
        });

        findViewById(R.id.rl_eighteenth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 17) {
                    showScratchDialog();
                    cardScratched = 18;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 5:00PM to 6:00PM");
                }
            }
        });

        findViewById(R.id.rl_nineteenth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 18) {
                    showScratchDialog();
                    cardScratched = 19;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 6:00PM to 7:00PM");
                }
            }
        });

        // Card 20 opens during hour 19. At that hour the expiry pass has already disabled cards 1
        // to 19, if the screen was opened then.
        findViewById(R.id.rl_twentieth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 19) {
                    showScratchDialog();
                    cardScratched = 20;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 7:00PM to 8:00PM");
                }
            }
        });

        findViewById(R.id.rl_twenty_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 20) {
                    showScratchDialog();
                    cardScratched = 21;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 8:00PM to 9:00PM");
                }
            }
        });

        findViewById(R.id.rl_twenty_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 21) {
                    showScratchDialog();
                    cardScratched = 22;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 9:00PM to 10:00PM");
                }
            }
        });

        findViewById(R.id.rl_twenty_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 22) {
                    showScratchDialog();
                    cardScratched = 23;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 10:00PM to 11:00PM");
                }
            }
        });

        // Card 24 is the last slot, hour 23. After midnight HOUR_OF_DAY returns to 0, and card 1
        // is the one that accepts taps again.
        findViewById(R.id.rl_twenty_fourth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hour == 23) {
                    showScratchDialog();
                    cardScratched = 24;
                } else {
                    scratchCardNotAvailableNowDialog("Please Scratch This Card In between 11:00PM to 12:00AM");
                }
            }
        });
    }

    /**
     * Greys out the cards of every hour that has already ended today. For hour h it disables cards
     * 1 to h and sets their background to the expired drawable. It leaves card h + 1, the current
     * one, and all later cards untouched. Each branch lists its cards in full, so changing the
     * number of cards means editing every branch. Example: hour 3 disables cards 1, 2 and 3 and
     * leaves card 4, the one for 3AM, clickable.
     */
    private void ExpireScratchCards() {
        // At hour 1 only the midnight card has passed, so only card 1 is disabled and marked
        // expired.
        if (hour == 1) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
        } else if (hour == 2) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            // The background calls come after all disables in the branch; since each call targets
            // one view, their order within a branch does not change the result.
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
        } else if (hour == 3) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
        } else if (hour == 4) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 5) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 6) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 7) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
        } else if (hour == 8) {
            // Hour 8: eight cards, up to the one for 7AM, are expired; card 9 is the one open
            // during the 8AM hour.
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 9) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 10) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 11) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
        } else if (hour == 12) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 13) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 14) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 15) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_fifteenth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 16) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_fifteenth).setEnabled(false);
            findViewById(R.id.rl_sixteenth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixteenth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 17) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_fifteenth).setEnabled(false);
            findViewById(R.id.rl_sixteenth).setEnabled(false);
            findViewById(R.id.rl_seventeenth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventeenth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 18) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_fifteenth).setEnabled(false);
            findViewById(R.id.rl_sixteenth).setEnabled(false);
            findViewById(R.id.rl_seventeenth).setEnabled(false);
            findViewById(R.id.rl_eighteenth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventeenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighteenth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 19) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_fifteenth).setEnabled(false);
            findViewById(R.id.rl_sixteenth).setEnabled(false);
            findViewById(R.id.rl_seventeenth).setEnabled(false);
            findViewById(R.id.rl_eighteenth).setEnabled(false);
            findViewById(R.id.rl_nineteenth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventeenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_nineteenth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 20) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_fifteenth).setEnabled(false);
            findViewById(R.id.rl_sixteenth).setEnabled(false);
            findViewById(R.id.rl_seventeenth).setEnabled(false);
            findViewById(R.id.rl_eighteenth).setEnabled(false);
            findViewById(R.id.rl_nineteenth).setEnabled(false);
            findViewById(R.id.rl_twentieth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventeenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_nineteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twentieth).setBackgroundResource(R.drawable.expired);
        } else if (hour == 21) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_fifteenth).setEnabled(false);
            findViewById(R.id.rl_sixteenth).setEnabled(false);
            findViewById(R.id.rl_seventeenth).setEnabled(false);
            findViewById(R.id.rl_eighteenth).setEnabled(false);
            findViewById(R.id.rl_nineteenth).setEnabled(false);
            findViewById(R.id.rl_twentieth).setEnabled(false);
            findViewById(R.id.rl_twenty_first).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventeenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_nineteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twentieth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twenty_first).setBackgroundResource(R.drawable.expired);
        } else if (hour == 22) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_fifteenth).setEnabled(false);
            findViewById(R.id.rl_sixteenth).setEnabled(false);
            findViewById(R.id.rl_seventeenth).setEnabled(false);
            findViewById(R.id.rl_eighteenth).setEnabled(false);
            findViewById(R.id.rl_nineteenth).setEnabled(false);
            findViewById(R.id.rl_twentieth).setEnabled(false);
            findViewById(R.id.rl_twenty_first).setEnabled(false);
            findViewById(R.id.rl_twenty_second).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventeenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_nineteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twentieth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twenty_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twenty_second).setBackgroundResource(R.drawable.expired);
        } else if (hour == 23) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_fifteenth).setEnabled(false);
            findViewById(R.id.rl_sixteenth).setEnabled(false);
            findViewById(R.id.rl_seventeenth).setEnabled(false);
            findViewById(R.id.rl_eighteenth).setEnabled(false);
            findViewById(R.id.rl_nineteenth).setEnabled(false);
            findViewById(R.id.rl_twentieth).setEnabled(false);
            findViewById(R.id.rl_twenty_first).setEnabled(false);
            findViewById(R.id.rl_twenty_second).setEnabled(false);
            findViewById(R.id.rl_twenty_third).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventeenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_nineteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twentieth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twenty_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twenty_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twenty_third).setBackgroundResource(R.drawable.expired);
        } else if (hour == 24) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_fifteenth).setEnabled(false);
            findViewById(R.id.rl_sixteenth).setEnabled(false);
            findViewById(R.id.rl_seventeenth).setEnabled(false);
            findViewById(R.id.rl_eighteenth).setEnabled(false);
            findViewById(R.id.rl_nineteenth).setEnabled(false);
            findViewById(R.id.rl_twentieth).setEnabled(false);
            findViewById(R.id.rl_twenty_first).setEnabled(false);
            findViewById(R.id.rl_twenty_second).setEnabled(false);
            findViewById(R.id.rl_twenty_third).setEnabled(false);
            findViewById(R.id.rl_twenty_fourth).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_sixteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_seventeenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_eighteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_nineteenth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twentieth).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twenty_first).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twenty_second).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twenty_third).setBackgroundResource(R.drawable.expired);
            findViewById(R.id.rl_twenty_fourth).setBackgroundResource(R.drawable.expired);
        }
    }

    /**
     * Marks only the card recorded in cardScratched as completed. It disables that view so it
     * cannot be opened again on this screen and shows the completed background.
     * UpdateScratchAsyncTask calls it only after the server returned a non-null reply. If
     * cardScratched is still 0, or any value outside 1 to 24, no branch matches and nothing
     * changes.
     */
    private void CardScratch() {
        // Example: a scratch of card 7, opened during hour 6, sets cardScratched to 7 and reaches
        // only the rl_seventh branch.
        if (cardScratched == 1) {
            findViewById(R.id.rl_first).setEnabled(false);
            findViewById(R.id.rl_first).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 2) {
            findViewById(R.id.rl_second).setEnabled(false);
            findViewById(R.id.rl_second).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 3) {
            findViewById(R.id.rl_third).setEnabled(false);
            findViewById(R.id.rl_third).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 4) {
            findViewById(R.id.rl_fourth).setEnabled(false);
            findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 5) {
            findViewById(R.id.rl_fifth).setEnabled(false);
            findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 6) {
            findViewById(R.id.rl_sixth).setEnabled(false);
            findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 7) {
            findViewById(R.id.rl_seventh).setEnabled(false);
            findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 8) {
            findViewById(R.id.rl_eighth).setEnabled(false);
            findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 9) {
            findViewById(R.id.rl_ninth).setEnabled(false);
            findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 10) {
            findViewById(R.id.rl_tenth).setEnabled(false);
            findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 11) {
            findViewById(R.id.rl_eleventh).setEnabled(false);
            findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 12) {
            findViewById(R.id.rl_twelfth).setEnabled(false);
            findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 13) {
            findViewById(R.id.rl_thirteenth).setEnabled(false);
            findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 14) {
            findViewById(R.id.rl_fourteenth).setEnabled(false);
            findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 15) {
            findViewById(R.id.rl_fifteenth).setEnabled(false);
            findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 16) {
            findViewById(R.id.rl_sixteenth).setEnabled(false);
            findViewById(R.id.rl_sixteenth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 17) {
            findViewById(R.id.rl_seventeenth).setEnabled(false);
            findViewById(R.id.rl_seventeenth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 18) {
            findViewById(R.id.rl_eighteenth).setEnabled(false);
            findViewById(R.id.rl_eighteenth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 19) {
            findViewById(R.id.rl_nineteenth).setEnabled(false);
            findViewById(R.id.rl_nineteenth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 20) {
            findViewById(R.id.rl_twentieth).setEnabled(false);
            findViewById(R.id.rl_twentieth).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 21) {
            findViewById(R.id.rl_twenty_first).setEnabled(false);
            findViewById(R.id.rl_twenty_first).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 22) {
            findViewById(R.id.rl_twenty_second).setEnabled(false);
            findViewById(R.id.rl_twenty_second).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 23) {
            findViewById(R.id.rl_twenty_third).setEnabled(false);
            findViewById(R.id.rl_twenty_third).setBackgroundResource(R.drawable.completed);
        } else if (cardScratched == 24) {
            findViewById(R.id.rl_twenty_fourth).setEnabled(false);
            findViewById(R.id.rl_twenty_fourth).setBackgroundResource(R.drawable.completed);
        }
    }

    /**
     * Destroys the banner built in onCreate before passing on to the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    // The hour is read again on each touch, so that the cards' checks follow the clock while the screen is open.
    @Override
    public void onUserInteraction() {
        // Activity calls this on touch-down, before the event reaches any view, so the new hour is
        // in place when a card's onClick compares it. Example: with the screen opened at 13:59, a
        // tap on card 15 at 14:01 first refreshes hour to 14 and is accepted. Card 14 still looks
        // available but is now refused by its own check.
        super.onUserInteraction();
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Shows a fresh ScratchDialog each time, under the tag "Dialog". Its result comes back through
     * sendReceivePoints, which this activity implements from ScratchDialog.DialogListener.
     */
    private void showScratchDialog() {
        new ScratchDialog().show(getSupportFragmentManager(), "Dialog");
    }

    /**
     * Receives the points from ScratchDialog and places an interstitial ad before the server
     * update. A new InterstitialAd is built for every scratch and shown as soon as it loads.
     * UpdateScratchAsyncTask starts either when the user closes the ad or when loading or showing
     * fails. The update then reads pointsWon and cardScratched from fields, not from this
     * argument.
     */
    @Override
    public void sendReceivePoints(String points) {
        // Stored before the ad starts loading, so it is already set when any ad callback starts
        // the update and later the wallet task.
        pointsWon = points;
        // A new ad object is made per scratch with the stored placement id; the field holds only
        // the latest one, which onAdLoaded shows.
        interstitialAd = new InterstitialAd(this, interstitialAdUnit);
        // The listener is the only route from here to the server update: dismissal and error each
        // start exactly one UpdateScratchAsyncTask for this scratch.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // On this path the card is reported only after the user has closed the ad, so the
                // progress dialog appears once the ad is gone.
                new UpdateScratchAsyncTask().execute();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // An ad error still leads to the update, so the scratch is reported even when no
                // ad can be loaded or shown.
                new UpdateScratchAsyncTask().execute();
            }

            // Showing is triggered from the load callback, since the ad can be displayed only
            // after loading completes.
            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // load the ad
        interstitialAd.loadAd();
    }

    /**
     * Shows the given text as the title of a modal alert that back presses and outside touches
     * cannot dismiss. The OK listener is empty because an AlertDialog button click already closes
     * the dialog.
     */
    public void scratchCardNotAvailableNowDialog(String s) {
        new AlertDialog.Builder(ScratchActivity.this)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setTitle(s).create().show();
    }

    /**
     * Reports the scratched card to the server and, on success, marks it completed and chains the
     * wallet credit. As an inner class it reads cardScratched and email from the activity and
     * works with its views and progressDialog directly.
     */
    @SuppressLint("StaticFieldLeak")
    class UpdateScratchAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created here but, after a successful update, closed by
            // WalletUpdateAsyncTask.onPostExecute, so one wait dialog covers both network calls.
            progressDialog = new ProgressDialog(ScratchActivity.this);
            progressDialog.setMessage("Please Wait..\nWe Are Updating Your Task...");
            progressDialog.show();
            // Made non-cancelable so back presses and outside touches cannot close the wait while
            // the update and wallet calls run.
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null result from RequestHandler means the update failed. The dialog is closed here
            // because the wallet task, which would otherwise close it, is not started, and the
            // card is left as it was.
            if (s == null) {
                progressDialog.dismiss();
                Toast.makeText(ScratchActivity.this, "Scratch Not Updated, Please On Your Internet Connection and Try Again", Toast.LENGTH_SHORT).show();
                return;
            }

            // Any non-null reply counts as success; its content is not inspected.
            Toast.makeText(ScratchActivity.this, "Scratch Updated Successfully", Toast.LENGTH_SHORT).show();
            // The card is marked before the wallet call, so it shows as completed even if
            // crediting the points then fails.
            CardScratch();
            // Passes the device id and pointsWon as the two positional strings that
            // WalletUpdateAsyncTask.doInBackground reads as strings[0] and strings[1].
            new WalletUpdateAsyncTask().execute(functions.getDeviceID(ScratchActivity.this), pointsWon);
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            // The card number goes as a decimal string, for example "7" for the card opened during
            // hour 6; it is read on the background thread after the click handler set it.
            params.put("whichtask", cardScratched + "");
            params.put("email", email);
            // Returns what RequestHandler.sendPostRequest gives for the update address;
            // onPostExecute treats null as failure and anything else as success.
            return new RequestHandler().sendPostRequest(WebServices.updatescratchlink(), params);
        }
    }

    /**
     * Credits the won points by posting a form-encoded body to WebServices.addwallet() over a
     * plain URLConnection, then closes the wait dialog that UpdateScratchAsyncTask opened.
     */
    @SuppressLint("StaticFieldLeak")
    class WalletUpdateAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Collects the reply one character at a time; it stays empty if the server sends no
            // body.
            StringBuilder stringBuilder = new StringBuilder();
            URL url;
            // Expects exactly two arguments in this order, device id then points, as
            // UpdateScratchAsyncTask passes them.
            String deviceid = strings[0];
            String points = strings[1];
            // Starts empty so that, if encoding fails, the request below still goes out with an
            // empty body.
            String parameters = "";
            try {
                // Builds an application/x-www-form-urlencoded body. For example, device id abc and
                // points 25 give deviceID=abc&points=25, with spaces and reserved characters
                // escaped by URLEncoder.
                parameters = URLEncoder.encode("deviceID", "UTF-8") + "=" + URLEncoder.encode(deviceid, "UTF-8") + "&" +
                        URLEncoder.encode("points", "UTF-8") + "=" + URLEncoder.encode(points, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                // MalformedURLException is a subclass of IOException, so a bad address is handled
                // by the same catch as a network failure and yields null.
                url = new URL(WebServices.addwallet());
                URLConnection connection = url.openConnection();
                // setDoOutput(true) lets the request carry a body; for an HTTP connection this
                // makes the default GET a POST.
                connection.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(parameters);
                writer.flush();
                // The writer is flushed and closed before the reply is read, so the whole body is
                // sent before the response is requested.
                writer.close();
                // For an HTTP connection getInputStream throws an IOException on 4xx and 5xx
                // statuses, which the catch below turns into a null result.
                InputStream inputStream = connection.getInputStream();
                // Reads one byte at a time and casts each to a char, so every byte becomes one
                // character. A multi-byte UTF-8 character shows up as several characters, but the
                // text is only tested for null afterwards.
                int data = inputStream.read();
                while (data != -1) {
                    stringBuilder.append((char) data);
                    data = inputStream.read();
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Null tells onPostExecute that the points were not added.
                return null;
            }

            // Returns the reply text, which may be empty; an empty string still counts as success
            // in onPostExecute.
            return stringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Chooses the failure text on null and otherwise the congratulation with pointsWon,
            // for example "Congratulations! You Won 25 Points" when 25 was won.
            Toast.makeText(ScratchActivity.this, s == null ? "Points Not Added, Please Contact Us" : "Congratulations! You Won " + pointsWon + " Points", Toast.LENGTH_SHORT).show();
            // Closes the dialog UpdateScratchAsyncTask.onPreExecute opened. On the success path
            // this is the only dismissal, whatever the wallet result.
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the user's scratch record by email when the screen opens. It marks every card the
     * server reports as done for today, so a reopened screen does not offer those cards again.
     */
    @SuppressLint("StaticFieldLeak")
    class ShowCardScratchedAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Uses progressDialog2 rather than progressDialog, so this wait is tracked apart from
            // the one used by the scratch update.
            progressDialog2 = new ProgressDialog(ScratchActivity.this);
            progressDialog2.setMessage("Please Wait..\nWhile We Are Fetching Your Data From Server...");
            progressDialog2.show();
            progressDialog2.setCancelable(false);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Any failure in this block lands in the catch below and shows a connection message.
            // That includes a null result, malformed JSON, an empty "result" array and a missing
            // key. Cards marked before the failing key stay marked.
            try {
                // Expected shape: an object whose "result" array has, as its first element,
                // mtodaydate, mDate and one string field per card named one to twentyfour.
                JSONObject jsonParent = new JSONObject(result);
                JSONArray jsonArray = jsonParent.getJSONArray("result");
                // Only the first record is read; any further elements in the array are ignored.
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                // The flags are applied only when the two date strings match after trimming.
                // Otherwise the record belongs to another day and every card keeps the state set
                // locally. For example, if the dates differ, a card whose flag is "1" stays
                // enabled.
                if (jsonObject.getString("mtodaydate").trim().equals(jsonObject.getString("mDate").trim())) {
                    // A flag counts only when it is exactly "1" after trimming; "0", an empty
                    // string or "true" leave the card alone. Each following check maps one key to
                    // one card the same way, from "two" for rl_second up to "twentyfour" for
                    // rl_twenty_fourth.
                    if (jsonObject.getString("one").trim().equals("1")) {
                        // Same effect as CardScratch for that card: the view is disabled and gets
                        // the completed background, replacing an expired one set earlier in
                        // onCreate.
                        findViewById(R.id.rl_first).setEnabled(false);
                        findViewById(R.id.rl_first).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("two").trim().equals("1")) {
                        findViewById(R.id.rl_second).setEnabled(false);
                        findViewById(R.id.rl_second).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("three").trim().equals("1")) {
                        findViewById(R.id.rl_third).setEnabled(false);
                        findViewById(R.id.rl_third).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("four").trim().equals("1")) {
                        findViewById(R.id.rl_fourth).setEnabled(false);
                        findViewById(R.id.rl_fourth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("five").trim().equals("1")) {
                        findViewById(R.id.rl_fifth).setEnabled(false);
                        findViewById(R.id.rl_fifth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("six").trim().equals("1")) {
                        findViewById(R.id.rl_sixth).setEnabled(false);
                        findViewById(R.id.rl_sixth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("seven").trim().equals("1")) {
                        findViewById(R.id.rl_seventh).setEnabled(false);
                        findViewById(R.id.rl_seventh).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("eight").trim().equals("1")) {
                        findViewById(R.id.rl_eighth).setEnabled(false);
                        findViewById(R.id.rl_eighth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("nine").trim().equals("1")) {
                        findViewById(R.id.rl_ninth).setEnabled(false);
                        findViewById(R.id.rl_ninth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("ten").trim().equals("1")) {
                        findViewById(R.id.rl_tenth).setEnabled(false);
                        findViewById(R.id.rl_tenth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("eleven").trim().equals("1")) {
                        findViewById(R.id.rl_eleventh).setEnabled(false);
                        findViewById(R.id.rl_eleventh).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("twelve").trim().equals("1")) {
                        findViewById(R.id.rl_twelfth).setEnabled(false);
                        findViewById(R.id.rl_twelfth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("thirteen").trim().equals("1")) {
                        findViewById(R.id.rl_thirteenth).setEnabled(false);
                        findViewById(R.id.rl_thirteenth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("fourteen").trim().equals("1")) {
                        findViewById(R.id.rl_fourteenth).setEnabled(false);
                        findViewById(R.id.rl_fourteenth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("fifteen").trim().equals("1")) {
                        findViewById(R.id.rl_fifteenth).setEnabled(false);
                        findViewById(R.id.rl_fifteenth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("sixteen").trim().equals("1")) {
                        findViewById(R.id.rl_sixteenth).setEnabled(false);
                        findViewById(R.id.rl_sixteenth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("seventeen").trim().equals("1")) {
                        findViewById(R.id.rl_seventeenth).setEnabled(false);
                        findViewById(R.id.rl_seventeenth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("eighteen").trim().equals("1")) {
                        findViewById(R.id.rl_eighteenth).setEnabled(false);
                        findViewById(R.id.rl_eighteenth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("nineteen").trim().equals("1")) {
                        findViewById(R.id.rl_nineteenth).setEnabled(false);
                        findViewById(R.id.rl_nineteenth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("twenty").trim().equals("1")) {
                        findViewById(R.id.rl_twentieth).setEnabled(false);
                        findViewById(R.id.rl_twentieth).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("twentyone").trim().equals("1")) {
                        findViewById(R.id.rl_twenty_first).setEnabled(false);
                        findViewById(R.id.rl_twenty_first).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("twentytwo").trim().equals("1")) {
                        findViewById(R.id.rl_twenty_second).setEnabled(false);
                        findViewById(R.id.rl_twenty_second).setBackgroundResource(R.drawable.completed);
                    }
                    if (jsonObject.getString("twentythree").trim().equals("1")) {
                        findViewById(R.id.rl_twenty_third).setEnabled(false);
                        findViewById(R.id.rl_twenty_third).setBackgroundResource(R.drawable.completed);
                    }
                    // The keys are read in order, so if "twentyfour" is missing, cards 1 to 23
                    // have already been processed when the exception is thrown.
                    if (jsonObject.getString("twentyfour").trim().equals("1")) {
                        findViewById(R.id.rl_twenty_fourth).setEnabled(false);
                        findViewById(R.id.rl_twenty_fourth).setBackgroundResource(R.drawable.completed);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Shown for any parse or lookup failure, including a reply that is valid but lacks
                // one of the expected keys.
                Toast.makeText(ScratchActivity.this, "Please On Your Internet Connection and Open App again", Toast.LENGTH_SHORT).show();
            }
            // Placed after the try/catch so the wait dialog closes after success and after every
            // caught failure alike.
            progressDialog2.dismiss();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("email", email);
            // Sends only the email; the reply string, or null, is handed to onPostExecute on the
            // main thread for parsing.
            return new RequestHandler().sendPostRequest(WebServices.showcardscratched(), params);
        }
    }
}
