/*
 * Shows the result of a finished test: onCreate reads a performance JSON held by RelatedColorBean,
 * fills the score, attempt, time and accuracy views and draws a three-slice pie chart of correct,
 * incorrect and unanswered counts. Colors for the toolbar, status bar, buttons and share icon come
 * from the same RelatedColorBean. A token of "default" marks a signed-out user, and invalidToken
 * writes that value when a session ends; such a user gets no share icon and no reward request. For
 * other users the screen posts a reward request with Volley and shows a progress dialog that the
 * response or error callback dismisses; dialog and dialogp are fields so those callbacks can reach
 * whichever one was shown. The share icon renders the performance panel to a PNG and offers it
 * through the app's file provider.
 */
package com.belvitra;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.TestDetails;
import com.belvitra.Bean.question;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the chart selection listener so onCreate and ShowGraph can register this activity on
 * the pie chart; the callbacks only log.
 */
public class ResultScreen extends AppCompatActivity implements OnChartValueSelectedListener {
    /**
     * Intent extras kept as strings; test_pos is sent as the test_id of the reward request, and a
     * lock_status of "0" lets the reward response message appear as a toast.
     */
    String test_pos, lock_status, is_grand_test;
    private long time, getduration;
    private AdView mAdView;
    TestDetails test;
    ProgressDialog dialogp;
    Dialog dialog;
    RelatedColorBean relatedColorBean;
    TextView score, attempt, time_taken, accuracy1, correct_ans, incorrect_ans, total_marks1, total_ques1, atem1, atem2;
    String total_questons, total_marks, attempted, total_test_marks, take_time, total_questions;
    TextView unanswer;
    TextView correct;
    TextView incorrect;
    TextView total_ques;
    TextView obtained_marks;
    PieChart pieChart;
    /**
     * Filled only by ShowGraph and read by postuserperformancedata; they stay at zero otherwise.
     */
    double incorrectanswers;
    int unanswered;
    /**
     * Holds marks_secured after onCreate; ShowGraph instead counts correct answers into it, adding
     * onto whatever it already holds.
     */
    double correct_answers = 0;
    String Status;
    TextView title;
    Toolbar toolbar;
    private TextView acuracy;
    /**
     * Created with this activity as its context when the activity object is built; onPause and
     * onResume forward the lifecycle to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    RewardedVideoAd mRewardedVideoAd;
    String heading;
    String incorrect_count;
    /**
     * myperformance is the panel that takeScreenshot captures for sharing.
     */
    LinearLayout layout1, layout2, myperformance;
    TextView correcticon, incorrecticon, unansweredicon;
    /**
     * Parsed from the performance string; jsobj is its "Performance Details" child, which holds
     * the per-answer counts and the time, while totals and accuracy sit on the outer object.
     */
    JSONObject jsobj, jsonObjMain = null;
    String acuracy_per, marks_secured;
    /**
     * Counts read in onCreate; their order matches the pie slices 0, 1 and 2.
     */
    int no_of_correct, no_of_incorrect, no_of_unanswered;
    int accu;
    String accuracy;

    /**
     * Builds the whole screen inside one try block: any exception, such as Color.parseColor
     * rejecting a color string or a missing intent extra, stops the remaining setup and is only
     * printed, leaving the screen partly filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.resultscreen);
            pieChart = (PieChart) findViewById(R.id.piechart);
            relatedColorBean = new RelatedColorBean(ResultScreen.this);
            Intent intent = getIntent();
            // test is handed on unchanged to the review screen; the other extras arrive as strings
            // and may be null if absent.
            test = (TestDetails) intent.getSerializableExtra("test_details");
            heading = intent.getStringExtra("title");
            test_pos = intent.getStringExtra("test_pos");
            lock_status = intent.getStringExtra("lock_status");
            is_grand_test = intent.getStringExtra("is_grandtest");
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setTitle(heading);
            setSupportActionBar(toolbar);
            title = (TextView) findViewById(R.id.title);
            acuracy = (TextView) findViewById(R.id.acuracy);
            toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
            Window window = getWindow();

            // Clearing the translucent flag and asking the window to draw system bar backgrounds
            // are both needed for setStatusBarColor below to have any effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // finally change the color
                try {
                    // An unparsable status bar color only skips this one step, because of its own
                    // catch.
                    window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
            setTitle(heading);

            // The banner is shown for user type "F", compared without case, and hidden for any
            // other type.
            if (relatedColorBean.getUser_type().equalsIgnoreCase("F")) {
                Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
                (startAppBanner).showBanner();
            } else {
                Banner start_app_banner = (Banner) findViewById(R.id.startAppBanner);
                (start_app_banner).hideBanner();
            }
            score = (TextView) findViewById(R.id.res_score);
            attempt = (TextView) findViewById(R.id.res_attempt);
            time_taken = (TextView) findViewById(R.id.res_time);
            accuracy1 = (TextView) findViewById(R.id.res_acc);
            correct_ans = (TextView) findViewById(R.id.res_correct);
            incorrect_ans = (TextView) findViewById(R.id.res_incorrect);
            total_marks1 = (TextView) findViewById(R.id.res_total_marks1);
            total_ques1 = (TextView) findViewById(R.id.res_total_questions);
            atem1 = (TextView) findViewById(R.id.res_atem);
            atem2 = (TextView) findViewById(R.id.res_atem1);
            layout1 = (LinearLayout) findViewById(R.id.marksecured);
            layout2 = (LinearLayout) findViewById(R.id.acuraci);
            // The share icon is a glyph from a string resource drawn with the bundled icon font,
            // so both the text and the typeface are needed.
            Typeface face = Typeface.createFromAsset(getAssets(),
                    "fontawesome-webfont.ttf");
            TextView performanceshare = (TextView) findViewById(R.id.performanceshare);
            performanceshare.setText(getString(R.string.share_icon));
            performanceshare.setTypeface(face);
            performanceshare.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));
            // Sharing is offered only to a user whose token is not "default".
            if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                performanceshare.setVisibility(View.VISIBLE);
            } else {
                performanceshare.setVisibility(View.GONE);
            }
            myperformance = (LinearLayout) findViewById(R.id.myperformance);
            layout1.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
            layout2.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
            performanceshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    takeScreenshot();
                }
            });

            try {
                // A missing or malformed field throws JSONException, which the catch below prints;
                // then none of the result views or the chart are filled, while the ad and buttons
                // are still set up.
                jsonObjMain = new JSONObject(relatedColorBean.getPerfomance());
                jsobj = jsonObjMain.getJSONObject("Performance Details");
                // checks that every expected field is present and well-typed before use
                jsobj.getDouble("marks_secured");
                jsobj.getString("time_taken");
                jsobj.getString("no_of_correct");
                jsobj.getInt("no_of_incorrect");
                jsobj.getInt("no_of_unanswered");
                jsonObjMain.getString("total_questions");
                jsonObjMain.getString("accuracy");
                jsonObjMain.getString("total_marks");
                jsonObjMain.getString("total_test_marks");
                jsonObjMain.getString("attempted");

                // JSONObject.getInt also accepts numeric strings, so these counts may arrive as
                // text or numbers, and a fractional value is truncated.
                no_of_unanswered = jsobj.getInt("no_of_unanswered");
                no_of_incorrect = jsobj.getInt("no_of_incorrect");
                no_of_correct = jsobj.getInt("no_of_correct");
                // correct_answers holds the marks secured, not the count of correct answers, and
                // feeds both the marks view and the score view.
                correct_answers = jsobj.getDouble("marks_secured");
                accuracy = jsonObjMain.getString("accuracy");
                total_questons = jsonObjMain.getString("total_questions");
                total_marks = jsonObjMain.getString("total_marks");
                attempted = jsonObjMain.getString("attempted");
                total_test_marks = jsonObjMain.getString("total_test_marks");
                take_time = jsobj.getString("time_taken");

                total_ques = (TextView) findViewById(R.id.total_marks);
                obtained_marks = (TextView) findViewById(R.id.marks_obtained);

                total_ques.setText(total_test_marks);
                // Concatenating with "" prints the double, so 12 marks show as "12.0".
                obtained_marks.setText("" + correct_answers);
                acuracy.setText(accuracy);

                score.setText("" + correct_answers);
                total_marks1.setText("/ " + total_test_marks);
                attempt.setText(attempted);
                total_ques1.setText("/ " + total_questons);
                // take_time is in milliseconds; a non-numeric value throws NumberFormatException,
                // which skips the rest of this block, chart included.
                long timeTaken = Long.parseLong(take_time);

                long milliseconds = timeTaken % 1000;
                long seconds = (timeTaken / 1000) % 60;
                // Minutes are counted in full, so 3,725,000 ms gives 62 minutes and 5 seconds.
                long minutes = timeTaken / (1000 * 60);
                // sec_second is zero exactly when minutes is zero, so times under a minute show
                // bare seconds: 45,000 ms shows "45", while 125,000 ms shows "2 m : 5".
                long sec_second = minutes * 60;
                if (sec_second == 0) {
                    time_taken.setText("" + seconds);
                } else {

                    time_taken.setText(minutes + " m : " + seconds);
                }


                accuracy1.setText(accuracy);
                correct_ans.setText("" + no_of_correct);
                atem1.setText("/ " + attempted);
                incorrect_ans.setText("" + no_of_incorrect);
                atem2.setText("/ " + attempted);
                // With percent values on, each slice is sized and reported as its share of the
                // total: 7 correct, 2 incorrect and 1 unanswered give 70%, 20% and 10%.
                pieChart.setUsePercentValues(true);

                // The second Entry argument is the x-index that ties each entry to the label at
                // the same position, so entries and labels must keep the order correct, incorrect,
                // unanswered.
                ArrayList<Entry> entries = new ArrayList<>();
                // turn your data into Entry objects

                entries.add(new Entry(no_of_correct, 0));

                entries.add(new Entry(no_of_incorrect, 1));
                entries.add(new Entry(no_of_unanswered, 2));

                PieDataSet dataSet = new PieDataSet(entries, "");

                ArrayList<String> labels = new ArrayList<String>();

                // Labels carry the raw counts, so the legend reads like "7 Correct" while the
                // slices carry shares.
                labels.add(no_of_correct + " Correct");
                labels.add(no_of_incorrect + " Incorrect");
                labels.add(no_of_unanswered + " Unanswered");


                PieData data = new PieData(labels, dataSet);
                data.setValueFormatter(new PercentFormatter());
                pieChart.setData(data);
                pieChart.setDescription("");    // Hide the description
                pieChart.setDrawHoleEnabled(true);
                pieChart.setTransparentCircleRadius(25f);
                pieChart.setHoleRadius(25f);
                // Colors come from the R.array.colors resource in order, one per slice; getColor
                // falls back to 0, fully transparent, for an item that is not a color.
                TypedArray ta = getResources().obtainTypedArray(R.array.colors);
                int[] colors = new int[ta.length()];
                for (int i = 0; i < ta.length(); i++) {
                    colors[i] = ta.getColor(i, 0);
                }
                // recycle hands the TypedArray back to the system, so it must come after the loop;
                // reading from it afterwards throws.
                ta.recycle();
                dataSet.setColors(colors);

                data.setValueTextSize(50f);
                // Transparent value text hides the percentages on the slices, leaving only the
                // legend's counts readable.
                data.setValueTextColor(Color.TRANSPARENT);
                pieChart.setOnChartValueSelectedListener(this);
                pieChart.animateXY(1400, 1400);
                Legend l = pieChart.getLegend();
                l.setFormSize(18f); // set the size of the legend forms/shapes
                l.setTextSize(14f); // set the text size
                l.setForm(Legend.LegendForm.SQUARE); // set the form of the legend forms
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The banner request is sent for every user, unlike the reward request further down.
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            Button preview = (Button) findViewById(R.id.preview);
            Button home = (Button) findViewById(R.id.homeres);
            home.setText("Home");
            // Preview takes the primary button color and Home the secondary one; setButtonTint
            // picks the tinting route by API level.
            setButtonTint(preview, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
            setButtonTint(home, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonSecondaryColor().toString())));

            preview.setTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
            home.setTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
            preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click sound plays only when the sound toggle is on; releasing the player
                    // on completion frees it once the clip ends.
                    if (relatedColorBean.isToggle_sound()) {

                        final MediaPlayer player = MediaPlayer.create(ResultScreen.this, R.raw.sound_1);
                        player.start();
                        player.setOnCompletionListener(MediaPlayer::release);
                    }
                    Intent intent = new Intent(ResultScreen.this, ReviewWebview.class);
                    intent.putExtra("test_details", test);
                    intent.putExtra("title", heading);
                    startActivity(intent);

                }
            });

            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (relatedColorBean.isToggle_sound()) {

                        final MediaPlayer player = MediaPlayer.create(ResultScreen.this, R.raw.sound_1);
                        player.start();
                        player.setOnCompletionListener(MediaPlayer::release);
                    }
                    // CLEAR_TOP brings an existing MainActivity to the top and closes the screens
                    // above it; finish then removes this one as well.
                    Intent intent = new Intent(ResultScreen.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });
            // An empty banner ad id string shows a reminder and skips the reward request entirely.
            if (TextUtils.isEmpty(getString(R.string.banner_home_footer))) {
                Toast.makeText(getApplicationContext(), "Please mention your Banner Ad ID in strings.xml", Toast.LENGTH_LONG).show();
            } else {
                // Every branch below ends in the same token check, so the reward request is sent
                // only when the test is not a grand test and the token is not "default"; the
                // reward-ad flag and lock_status do not change the outcome.
                if (!relatedColorBean.getIs_grand().equalsIgnoreCase("1")) {
                    if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                        if (relatedColorBean.getReward_ad_enable().equalsIgnoreCase("1")) {
                            if (lock_status.equalsIgnoreCase("0")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ResultScreen.this);

                                if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                                    Watch_completed_ad();
                                }
                            } else {
                                if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                                    Watch_completed_ad();

                                }
                            }
                        } else {
                            if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {

                                Watch_completed_ad();

                            }
                        }
                    } else {
                        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {

                            Watch_completed_ad();

                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads a rewarded video and shows it; when the video finishes, a signed-in user's reward
     * request is sent through Watch_completed_ad and the ad is closed. The display callbacks do
     * nothing, and any exception is only printed.
     */
    public void rewardAd() {
        Log.i("TAG", "Test");
        try {
            if (startAppAd != null) {
                startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
            }

            startAppAd.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                    if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                        Watch_completed_ad();

                    }
                    startAppAd.close();
                }
            });

            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                }

                @Override
                public void adDisplayed(Ad ad) {
                }

                @Override
                public void adClicked(Ad ad) {
                }

                @Override
                public void adNotDisplayed(Ad ad) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a rewarded video under the ad unit id from strings and then tries to show it;
     * showRewardedVideo shows only an ad that already reports itself loaded, so otherwise nothing
     * appears.
     */
    private void loadRewardedVideoAd() {

        mRewardedVideoAd.loadAd(getString(R.string.rewarded_video),
                new AdRequest.Builder().build());
        showRewardedVideo();
    }

    private void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }


    /**
     * On API 21 exactly, an AppCompatButton gets its tint through its support tint list; every
     * other level or button type goes through ViewCompat.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            AppCompatButton appCompatButton = (AppCompatButton) button;
            appCompatButton.setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }

    /**
     * Sends the reward request for the current test as a POST, since a non-null JSON body makes
     * JsonObjectRequest use POST. A progress dialog is built and shown first, then dismissed by
     * whichever callback runs; on API 21 and up it is the custom layout dialog, below that a
     * spinner ProgressDialog.
     */
    public void Watch_completed_ad() {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            try {
                dialog = new Dialog(ResultScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                // A transparent window background lets only the custom layout show, without the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));

                // Cancelable, so Back can close the wait while the request carries on.
                dialog.setCancelable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialogp = new ProgressDialog(ResultScreen.this);
            dialogp.setCancelable(true);
            dialogp.setMessage("Please wait ...");
            dialogp.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialogp.setProgress(0);
            dialogp.setMax(100);
        }

        JSONObject json = new JSONObject();

        try {
            json.put("test_id", test_pos);
            // is_weekly is added only for a test type of "Weekly", compared without case; other
            // tests send test_id alone.
            if ((relatedColorBean.getType_test()).equalsIgnoreCase("Weekly")) {
                json.put("is_weekly", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The user's token travels in the query string, not in a header.
        String url = "https://backend.example/api/user/rewards?token=" + relatedColorBean.getUsertoken();
        // The dialog is shown before the request is queued so it stays on screen for the whole
        // call.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialogp.show();
        }
        // Each call shares the app's one queue.
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers its callbacks on the main thread, so the dialog and
                        // toasts can be touched here.
                        if (android.os.Build.VERSION.SDK_INT >= 21) {

                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dialogp.dismiss();
                        }

                        try {
                            // The server's "msg" is shown only when lock_status is "0"; a response
                            // without "msg" throws and is only printed.
                            if (lock_status.equalsIgnoreCase("0")) {
                                Toast.makeText(ResultScreen.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (android.os.Build.VERSION.SDK_INT >= 21) {

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialogp.dismiss();
                }
                Toast.makeText(ResultScreen.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Overriding getHeaders adds a JSON content type and the XMLHttpRequest marker to
                // each attempt.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        // A 20,000 ms timeout per attempt with Volley's default retry count and backoff
        // multiplier, so a slow server is retried before the error callback runs.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
        );
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Posts the user's performance for the test, again as a POST behind a progress dialog. The
     * counts come from fields set earlier by onCreate or ShowGraph, so it has to run after them;
     * the response body is not read.
     */
    public void postuserperformancedata() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog = new Dialog(ResultScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));

                dialog.setCancelable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialogp = new ProgressDialog(ResultScreen.this);
            dialogp.setCancelable(true);
            dialogp.setMessage("Please wait ...");
            dialogp.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialogp.setProgress(0);
            dialogp.setMax(100);
        }

        JSONObject json = new JSONObject();
        try {
            // Duration is in minutes and is turned into milliseconds before getTimeconsumed is
            // subtracted: "30" and 1,200,000 give 1,800,000 − 1,200,000 = 600,000 ms. The product
            // is computed in int, so it overflows above 35,791 minutes, and a non-numeric duration
            // throws, leaving every later field out of the body.
            long timetaken = (Integer.parseInt(test.getDuration()) * 60 * 1000) - (test.getTimeconsumed());

            json.put("user_id", relatedColorBean.getUser_id());
            // Numbers are sent as strings built by concatenation, so doubles arrive like "6.0".
            json.put("marks_secured", "" + correct_answers);
            json.put("time_taken", "" + timetaken);
            json.put("no_of_correct", "" + correct_answers);
            json.put("no_of_incorrect", "" + incorrectanswers);
            json.put("no_of_unanswered", "" + unanswered);
            json.put("test_id", test.getTest_id());
            json.put("rank", "3");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://backend.example/api/userperformance?token=" + relatedColorBean.getUsertoken();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialogp.show();
        }
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dialogp.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialogp.dismiss();
                }
                // Only errors that carry a server response with a body lead anywhere; timeouts and
                // lost connections just close the dialog.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {

                    switch (response.statusCode) {
                        // 401 ends the session at once and says so in a toast; any other status
                        // asks first through logout's dialog.
                        case 401:
                            invalidToken();
                            Toast.makeText(ResultScreen.this, "Your session has been expired. Please login again", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            logout();
                            break;
                    }
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };


        requestQueue.add(jsonObjectRequest);

    }


    /**
     * Shows a session-expired dialog; only its Ok button clears the session and closes the screen,
     * so cancelling it leaves the user here.
     */
    public void logout() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Your session has been expired. Please login again");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                invalidToken();
                finish();
            }
        });
        builder.show();

    }

    /**
     * Signs the user out locally by clearing the user id and setting the token back to "default",
     * then opens the login screen. NEW_TASK with CLEAR_TASK empties the task first, so Back cannot
     * return to the screens behind it.
     */
    public void invalidToken() {
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    /**
     * Sets up the toolbar with an up arrow. setDisplayHomeAsUpEnabled must come before
     * getNavigationIcon, which is null until an up icon exists; the arrow opens MainActivity
     * without finishing this screen.
     */
    public void initToolBar() {
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));

        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()),
                PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultScreen.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Only logs the selected slice's value and indexes; a null entry is ignored.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                        + ", DataSet index: " + dataSetIndex);
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    /**
     * The rewarded ad object needs the activity's pause and resume passed on to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    /**
     * The banner is destroyed before super.onDestroy so it stops working once the activity goes
     * away.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * super.onBackPressed finishes this activity; MainActivity is then started with CLEAR_TOP, so
     * an existing instance comes to the top and the screens above it close.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Attaches a listener whose callbacks are all empty, so the banner behaves as it would with
     * none.
     */
    private void Adview() {
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * Writes to the app's own external Pictures directory. The timestamped name gives each share a
     * new file, offered as a content URI of the app's file provider. Returns null if writing fails.
     */
    public static Uri getLocalBitmapUri(Bitmap bmp, Context context) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority must equal the one the file provider declares, and the folder must be
            // among its shared paths; otherwise getUriForFile throws IllegalArgumentException,
            // which this catch does not take, so it reaches the caller.
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Shares a picture of the performance panel: the myperformance layout is drawn into a bitmap,
     * saved through getLocalBitmapUri and offered in a chooser.
     */
    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        // Catching Throwable also covers a null drawing cache and the IllegalArgumentException
        // from getUriForFile; a null URI from a failed write still opens the chooser.
        try {


            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

            View v1 = getWindow().getDecorView().findViewById(R.id.myperformance);
            v1.setDrawingCacheEnabled(true);
            // The cached bitmap is copied before the cache is turned off, because disabling the
            // drawing cache destroys it.
            Bitmap bm = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bm, this));
            // The read grant lets the chosen app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Shares an image file by its plain file URI in a direct ACTION_SEND, with no chooser and with
     * empty subject and text.
     */
    private void openScreenshot(File imageFile) {
        Uri uri = Uri.fromFile(imageFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);

    }

    /**
     * Grades the questions of test locally and draws the same chart as onCreate from the result.
     * Counts are added to the current values of correct_answers and unanswered, so both must start
     * at zero.
     */
    private void ShowGraph() {
        for (int i = 0; i < test.getQuestiondetails().size(); i++) {
            // Type "1" is single choice: answer letters A to D map to choices 1 to 4 and must
            // equal the selected choice, where 0 means unanswered; any other letter is never
            // counted correct.
            if ((test.getQuestiondetails().get(i).getQuestion_type()).equalsIgnoreCase("1")) {
                if (test.getQuestiondetails().get(i).getSelected_answer() == 0) {
                    unanswered++;
                } else {

                    String ans = test.getQuestiondetails().get(i).getAnswer();
                    int correctans = 0;
                    if (ans.equalsIgnoreCase("A")) {
                        correctans = 1;
                    } else if (ans.equalsIgnoreCase("B")) {
                        correctans = 2;
                    } else if (ans.equalsIgnoreCase("C")) {
                        correctans = 3;
                    } else if (ans.equalsIgnoreCase("D")) {
                        correctans = 4;
                    }
                    if (correctans != 0) {
                        if (correctans == test.getQuestiondetails().get(i).getSelected_answer()) {
                            correct_answers++;
                        }
                    }
                }

            } else if ((test.getQuestiondetails().get(i).getQuestion_type()).equalsIgnoreCase("3")) {
                // A selected answer of 0 marks the question unanswered here as well.
                if (test.getQuestiondetails().get(i).getSelected_answer() == 0) {
                    unanswered++;
                } else {
                    // Type "3" compares two comma lists in order: multians "[a, c]" becomes "a,c"
                    // and splits to {"a","c"}, and answer "A,C" lowercases to the same, so it
                    // counts as correct. Only multians loses its spaces and only answer is
                    // lowercased, and "c,a" would not match.
                    String myString = test.getQuestiondetails().get(i).getMultians().replace("[", "").replace("]", "").replaceAll("\\s+", "").trim();
                    String answer = test.getQuestiondetails().get(i).getAnswer();
                    String[] answer1 = myString.split(",");
                    myString = answer.toLowerCase().trim();
                    // do your comparison
                    String[] answer2 = myString.split(",");
                    if (Arrays.equals(answer1, answer2)) {
                        correct_answers++;

                    }
                }
            }
        }

        // Questions of any other type count as neither correct nor unanswered, so they land in
        // incorrect: 10 questions with 6 correct and 1 unanswered give 3 incorrect.
        incorrectanswers = (test.getQuestiondetails().size() - correct_answers) - unanswered;
        incorrect_count = "" + (test.getQuestiondetails().size() - correct_answers - (unanswered));

        total_ques = (TextView) findViewById(R.id.total_marks);
        obtained_marks = (TextView) findViewById(R.id.marks_obtained);

        total_ques.setText("" + test.getQuestiondetails().size());
        obtained_marks.setText("" + correct_answers);
        double atem = test.getQuestiondetails().size() - unanswered;
        // Accuracy is correct over attempted: 6 of 9 gives 66.67, rounded to 67 and shown as "67.0
        // %". With none attempted, 0/0 is NaN, which Math.round turns into 0.
        double acc = (correct_answers / atem) * 100;
        double acc1 = Math.round(acc);
        acuracy.setText((acc1 + " %"));


        PieChart chart = (PieChart) findViewById(R.id.piechart);
        chart.setUsePercentValues(true);


        ArrayList<Entry> entries = new ArrayList<>();
        // turn your data into Entry objects

        entries.add(new Entry((float) correct_answers, 0));

        // The incorrect slice and label repeat the computation above rather than reading
        // incorrectanswers.
        entries.add(new Entry((float) ((test.getQuestiondetails().size() - correct_answers) - (unanswered)), 1));
        entries.add(new Entry(unanswered, 2));

        PieDataSet dataSet = new PieDataSet(entries, "");

        ArrayList<String> labels = new ArrayList<String>();

        labels.add(correct_answers + " Correct");
        labels.add(((test.getQuestiondetails().size() - correct_answers) - unanswered) + " Incorrect");
        labels.add(unanswered + " Unanswered");


        PieData data = new PieData(labels, dataSet);
        data.setValueFormatter(new PercentFormatter());
        chart.setData(data);
        chart.setDescription("");    // Hide the description
        chart.setDrawHoleEnabled(true);
        chart.setTransparentCircleRadius(25f);
        chart.setHoleRadius(25f);
        TypedArray ta = getResources().obtainTypedArray(R.array.colors);
        int[] colors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            colors[i] = ta.getColor(i, 0);
        }
        ta.recycle();
        dataSet.setColors(colors);

        data.setValueTextSize(50f);
        data.setValueTextColor(Color.TRANSPARENT);
        chart.setOnChartValueSelectedListener(this);
        chart.animateXY(1400, 1400);
        Legend l = chart.getLegend();
        l.setFormSize(18f); // set the size of the legend forms/shapes
        l.setTextSize(14f); // set the text size
        l.setForm(Legend.LegendForm.SQUARE); // set the form of the legend forms
    }
}
