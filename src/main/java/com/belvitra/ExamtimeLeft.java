/*
 * Shows the results screen after a quiz or practice test. It reads a TestDetails object and the
 * mode from the launching Intent, then shows a time figure and how many questions were attempted,
 * and offers two buttons to move on. onCreate does all the work in a fixed order: ad, extras,
 * theme colours from RelatedColorBean, labels, time, question tally, buttons, banner and toolbar.
 * The "refertest" extra picks quiz or practice mode, which decides where the duration comes from,
 * the label texts and where the forward button leads. CounterClass is a countdown whose ticks
 * write the remaining time into the same TestDetails and the time label, and whose finish returns
 * to MainActivity.
 */
package com.belvitra;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.TestDetails;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ExamtimeLeft extends AppCompatActivity {

    private TextView timetitle,more;
    private TextView questitle;

    private Toolbar toolbar;
    private RelatedColorBean relatedColorBean;

    /**
     * Read and cleared by CounterClass.onFinish; the countdown is the only code here that touches
     * it.
     */
    private CounterClass timer;
    /**
     * time is the millisecond figure shown in timeleft, getduration is the test length in minutes
     * parsed from the extras, and timeremaining keeps the last tick's milliseconds.
     */
    private long time, getduration,timeremaining;
    TextView timeleft, quesleft;
    Button home, forward;
    /**
     * Both counters start at zero and are raised at most once per question by the tally loop in
     * onCreate.
     */
    int unanswered, correct_answers = 0;

    TestDetails test, testDetails;
    private StartAppAd startAppAd = new StartAppAd(this);
    Fragment fragment;
    private String testkind,quiztime,subject_id,title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from the ad calls is printed and swallowed, so the rest of the screen is
        // still built.
        try {
            if (startAppAd != null) {
                startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
            }
            startAppAd.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                }
            });
            startAppAd.showAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.examtimeleft);
        Intent intent = getIntent();
        // test must be non-null, since its time consumed, duration and question list are all read
        // below.
        test = (TestDetails) intent.getSerializableExtra("test_details");

        testkind = intent.getStringExtra("refertest");
        title=intent.getStringExtra("dis_title");

        // testkind must be non-null here. "quiz" (any case) reads the quiztime extra; anything
        // else reads subject_id.
        if(testkind.equalsIgnoreCase("quiz")){
            quiztime= intent.getStringExtra("quiztime");
        }else {
            subject_id=intent.getStringExtra("subject_id");
        }
        relatedColorBean= new RelatedColorBean(ExamtimeLeft.this);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {

                // Color.parseColor throws IllegalArgumentException on a string it cannot read; it
                // is caught here, so the status bar keeps its default colour. This runs only on
                // API 21 and above.
                window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getString(R.string.app_name));

        timeleft = (TextView) findViewById(R.id.timeleft);
        quesleft = (TextView) findViewById(R.id.quesleft);
        timetitle = (TextView)findViewById(R.id.timetitle);
        questitle=(TextView)findViewById(R.id.questitle);
        more = (TextView)findViewById(R.id.more);
        if(testkind.equalsIgnoreCase("quiz")){
            timetitle.setText("Time Spent In  This Quiz (mm : ss)");
            questitle.setText("Number Of Questions Completed ");
            more.setText("Quiz "+title);

        }
        else{
            timetitle.setText("Time Spent In Practice (mm : ss)");
            questitle.setText("Number of Questions Completed  ");
            more.setText(title);
        }

        String str = String.valueOf(test.getTimeconsumed());

        // duration is given in minutes
        if(testkind.equalsIgnoreCase("quiz")){
            getduration = Long.parseLong(quiztime);

        }else {
            getduration = Long.parseLong(test.getDuration());

        }
        // Duration in minutes becomes milliseconds, less the time consumed: quiztime "10" with
        // 240000 ms consumed gives 600000 - 240000 = 360000, shown as "06:00".
        time = getduration * 60000L - test.getTimeconsumed();

        usingDateFormatterWithTimeZone(time);
        ExamtimeLeft examtimeLeft = new ExamtimeLeft();
        String convertTime = examtimeLeft.usingDateFormatterWithTimeZone(time);
        timeleft.setText(convertTime);

        str = String.valueOf(time);

        // Only question types "1" and "3" are checked; any other type is counted neither as
        // unanswered nor as correct, so it adds to the attended figure.
        for (int i = 0; i < test.getQuestiondetails().size(); i++) {

            // Single choice: a selected_answer of 0 means nothing was picked. Otherwise the key
            // letter A to E maps to 1 to 5, so key "c" gives 3 and counts as correct only when
            // selected_answer is 3. Any other letter leaves set_answer at 0, which never counts.
            if (test.getQuestiondetails().get(i).getQuestion_type().equalsIgnoreCase("1")) {
                if (test.getQuestiondetails().get(i).getSelected_answer() == 0) {
                    unanswered++;
                } else {
                    String answer_key = test.getQuestiondetails().get(i).getAnswer();
                    int set_answer = 0;

                    if (answer_key.equalsIgnoreCase("A")) {
                        set_answer = 1;
                    } else if (answer_key.equalsIgnoreCase("B")) {
                        set_answer = 2;

                    } else if (answer_key.equalsIgnoreCase("C")) {
                        set_answer = 3;
                    } else if (answer_key.equalsIgnoreCase("D")) {
                        set_answer = 4;
                    } else if (answer_key.equalsIgnoreCase("E")) {
                        set_answer = 5;
                    }

                    if (set_answer != 0) {
                        if (set_answer == test.getQuestiondetails().get(i).getSelected_answer()) {
                            correct_answers++;
                        }
                    }

                }


            } else if (test.getQuestiondetails().get(i).getQuestion_type().equalsIgnoreCase("3")) {

                // Multiple choice uses the same rule: selected_answer 0 means unanswered, whatever
                // multians holds.
                if (test.getQuestiondetails().get(i).getSelected_answer() == 0) {
                    unanswered++;
                } else {
                    String multiple_selected = test.getQuestiondetails().get(i).getMultians();


                    // The stored selection is stripped of brackets and all whitespace, so "[a, c]"
                    // becomes "a,c" and splits to {"a","c"}.
                    multiple_selected = multiple_selected.replace("[", "");
                    multiple_selected = multiple_selected.replace("]", "");
                    multiple_selected = multiple_selected.replaceAll("\\s+", "").trim();

                    String[] data = multiple_selected.split(",");

                    String correctans = test.getQuestiondetails().get(i).getAnswer();


                    // The key is lowercased and trimmed only at its ends. Arrays.equals needs the
                    // same length, order and text, so key "A,C" matches "[a, c]" but "C,A" does
                    // not.
                    correctans = correctans.toLowerCase().trim();

                    String[] correctansarray = correctans.split(",");


                    if (Arrays.equals(data, correctansarray)) {
                        correct_answers++;
                    }
                }
            }

        }



        // Attended is the question count less the unanswered ones: 10 questions with 3 unanswered
        // shows "7".
        int attended = unanswered;
        attended = test.getQuestiondetails().size() - attended;

        quesleft.setText(String.valueOf(attended));

        home = (Button) findViewById(R.id.homebtn);
        forward = (Button) findViewById(R.id.forward);

        // The forward button takes the primary colour and home the secondary one; an unreadable
        // colour string throws here, with no catch.
        setButtonTint(forward, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
        setButtonTint(home, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonSecondaryColor().toString())));

        home.setText("Home");
        if(testkind.equalsIgnoreCase("quiz")){
            forward.setText("Quizzes");
        }else {
            forward.setText("Practice More");
        }

        // A user type of "F" shows the banner; every other type hides it.
        if(relatedColorBean.getUser_type().equalsIgnoreCase("F")) {
            ((Banner) findViewById(R.id.startAppBanner)).showBanner();

        }else {
            ((Banner) findViewById(R.id.startAppBanner)).hideBanner();

        }
        // Runs after the toolbar title and colour were set above, and makes this toolbar the
        // support action bar.
        initToolbar();
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both buttons need a connection; without one the snackbar shows and the screen
                // stays open.
                if (InternetConnet.InternetConnection.checkConnection(ExamtimeLeft.this)) {

                    Intent mainintent = new Intent(ExamtimeLeft.this, MainActivity.class);
                    startActivity(mainintent);
                    finish();

                } else {

                    nointernet();
                }
            }
        });
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetConnet.InternetConnection.checkConnection(ExamtimeLeft.this)) {

                    // Set to "practice" in both modes, before the next screen is chosen.
                    relatedColorBean.setAct_test("practice");
                    if(testkind.equalsIgnoreCase("quiz")){
                        Intent mainintent = new Intent(ExamtimeLeft.this, DailyQuizActivity.class);
                        startActivity(mainintent);
                    }else {
                        // The new practice run is built from the settings' total time and question
                        // count, not from the finished test's values; only the test name and
                        // subject_id carry over.
                        Intent intent1 = new Intent(ExamtimeLeft.this, StartTestCheckBox_webview.class);

                        intent1.putExtra("subject_id", subject_id);
                        testDetails = new TestDetails();
                        testDetails.setTest_name(test.getTest_name());
                        testDetails.setDuration(relatedColorBean.getSettings_total_time());
                        testDetails.setNo_of_questions(relatedColorBean.getNumofques());
                        intent1.putExtra("details", testDetails);
                        intent1.putExtra("heading", test.getTest_name());
                        intent1.putExtra("getstr","AllSubject");
                        intent1.putExtra("subject_id",subject_id);
                        intent1.putExtra("limit",relatedColorBean.getNumofques().toString());
                        startActivity(intent1);
                    }
                    // Runs in both branches, so this results screen is closed once the next screen
                    // starts.
                    finish();
                } else {
                    nointernet();
                }
            }
        });

    }

    /**
     * Formats a millisecond count as mm:ss, or H:mm:ss from an hour on. A GMT calendar makes the
     * epoch-based Date read as a plain duration, so 3900000 ms (65 min) gives "1:05:00".
     */
    private String usingDateFormatterWithTimeZone(long milis) {
        Date date = new Date(milis);

        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));

        SimpleDateFormat sdf = new SimpleDateFormat(milis >= 3600000 ? "H:mm:ss" : "mm:ss");
        sdf.setCalendar(c);
        c.setTime(date);

        return sdf.format(date);

    }

    /**
     * Shows a long snackbar anchored on the R.id.ho view and turns its text red through the
     * Material snackbar_text view.
     */
    private void nointernet() {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.ho),
                        "Sorry! Not connected to internet" + "", Snackbar.LENGTH_LONG);

        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        snackbar.show();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * A CountDownTimer whose ticks update the time label and the shared TestDetails; it needs the
     * activity's views, so it is an inner class.
     */
    public class CounterClass extends CountDownTimer {

        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // The timer field is cleared so that a later null check sees no live countdown.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            Intent intent = new Intent(ExamtimeLeft.this, MainActivity.class);
            startActivity(intent);
            finish();


        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Splits the remaining milliseconds into hours, the leftover minutes and the leftover
            // seconds: 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds,
            // so "01:02:05".
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

            timeremaining = millisUntilFinished;
            // The remaining milliseconds are stored through setTimeconsumed, so the TestDetails
            // always holds the latest tick's value.
            test.setTimeconsumed(timeremaining);

            System.out.println("exam_preview" + hms);

            timeleft.setText(hms);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Installs the toolbar as the action bar with an up arrow, applies the theme colours and makes
     * the arrow close this activity.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Navigation Icon Clickable
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        toolbar.setTitleTextColor(Color.WHITE);
        // getNavigationIcon is non-null here only because the up arrow was enabled two lines
        // earlier; moving this line above that call would throw.
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()), PorterDuff.Mode.SRC_IN);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * On API 21 exactly, an AppCompatButton is tinted through its support tint method; every other
     * case goes through ViewCompat.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) && (button instanceof AppCompatButton)) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }

}
