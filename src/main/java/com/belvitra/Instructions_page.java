/*
 * Shows the instructions and settings screen before a test starts, then opens the test screen with
 * the chosen test's details. onCreate reads the launching Intent, picks a loading path from the
 * "getstr" mode, builds the option spinners and switches, and hides views according to the shared
 * settings object's act_test value. The regular and daily modes fetch test details over Volley,
 * and the SubjectsWise mode chains a second request for per-subject weightage. The
 * RelatedColorBean instance is the shared store: spinners and switches write settings into it, and
 * the colors and user token are read from it. A registered user's settings and a guest's settings
 * (token "default") are kept in separate fields.
 */
package com.belvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.android.publish.ads.banner.Banner;
import com.belvitra.Addapter.InstructionsAdapter;
import com.belvitra.Bean.ButtonNames;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.Subjects;
import com.belvitra.Bean.TestDetails;
import com.belvitra.Bean.question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Instructions_page extends AppCompatActivity {

    WebView instruction1;
    /**
     * Spinner choices are kept as strings so that ArrayAdapter.getPosition can match a stored
     * setting string exactly; for example "30" is found at position 2.
     */
    String[] timing = {"10", "20", "30", "40", "50","60", "100"};
    String[] questions = {"10", "20", "30", "40", "50","60","100"};
    /**
     * question_time and timebase_timeper_ hold the same five values, so either adapter shows the
     * same per-question choices on the shared Spinner.
     */
    String[] question_time = {"1", "2", "3", "4", "5"};
    String[] timebase_timeper_ = { "1", "2", "3", "4", "5"};
    private AdView mAdView;
    boolean Practise;
    Button start_test, home;
    Spinner spinner_time, spinner_questions, spinner_timeper_ques, timebased_spinner;
    TextView sound, repetetive, time_per_quest, ttl_time, num_questions, quest_text, timer_text, timer_icon, quest_icon, time_switch_text, setting_text;
    TextView mProgressText;
    ArrayAdapter timebasedaddapter;
    RelativeLayout timeques, total_time_layout, total_ques_layout;
    LinearLayout reviewlay;
    Switch sound_switch, time_switch, repeat_switch;
    int sum = 0, sum_time = 0, selectionPosition;
    TextView review, flag, refer;
    RelatedColorBean relatedColorBean;
    /**
     * subwis is a copy of the "getstr" extra and selects the loading path. allsub_ques and
     * allsub_time are filled only by getweightage, so the other modes forward whatever value they
     * hold, which is null if getweightage has not run.
     */
    String allsub_ques, allsub_time, subwis, manual, test_pos, is_grand_test, lock_status, getstr, heading, test_id,subject_id, rrbtestid, URL;
    Toolbar toolbar;
    question questionDetails;
    TestDetails testDetails;
    RequestQueue requestQueue;
    /**
     * dialog1 is created only below Lollipop and dialog only on Lollipop and above. Each show and
     * dismiss call repeats the same version check, so it only touches the dialog that was created.
     */
    ProgressDialog dialog1;
    List<ButtonNames> buttonlist;
    int limit_qes;
    Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);

        relatedColorBean = new RelatedColorBean(this);

        Intent getData = getIntent();
        // Every string extra can be null if the caller did not supply it. practise defaults to
        // false when absent.
        manual = getData.getStringExtra("is_manual");
        heading = getData.getStringExtra("heading");
        test_id = getData.getStringExtra("test");
        rrbtestid = getData.getStringExtra("rrb_test");
        subject_id = getData.getStringExtra("sub_id");
        getstr = getData.getStringExtra("getstr");
        is_grand_test = getData.getStringExtra("is_grandtest");
        test_pos = getData.getStringExtra("test_pos");
        lock_status = getData.getStringExtra("lock_status");
        Practise = getData.getBooleanExtra("practise",false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(heading);


        setSupportActionBar(toolbar);

        Window window = this.getWindow();

        // The custom transparent progress Dialog is built inside try/catch, so a failure leaves
        // dialog null. Later show and dismiss calls are wrapped in try/catch for this case.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            dialog1 = new ProgressDialog(this);
            dialog1.setCancelable(true);
            dialog1.setMessage("Please wait ...");
            dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog1.setProgress(0);
            dialog1.setMax(100);
        }

        // These two labels are found before the mode dispatch below because gettimequest,
        // getDailyTest and the AllSubject branch all write their text.
        timer_text = (TextView) findViewById(R.id.timer_text);
        quest_text = (TextView) findViewById(R.id.question_text);
        mAdView = (AdView) findViewById(R.id.adView);
        // Adview needs mAdView to be assigned first, because it calls loadAd on it directly.
        Adview();
        //adView
        initToolbar();




        total_time_layout = (RelativeLayout) findViewById(R.id.totaltimelayout);
        total_ques_layout = (RelativeLayout) findViewById(R.id.totalqueslayout);
        reviewlay = (LinearLayout) findViewById(R.id.review);
        timeques = (RelativeLayout) findViewById(R.id.timeques);

        // Only user type "F" sees the Banner view; every other type hides it, which also covers
        // layouts where it would otherwise show.
        subwis = getstr;
        // StartApp banner is shown only to free users
        if (relatedColorBean.getUser_type().equalsIgnoreCase("F")) {
            Banner startAppBanner = findViewById(R.id.startAppBanner);
            startAppBanner.showBanner(); //StartApp banner
        }
        else {
            Banner startAppBanner = findViewById(R.id.startAppBanner);
            startAppBanner.hideBanner(); //StartApp banner
        }
        //Jobpost
        if (subwis.equalsIgnoreCase("SubjectsWise")) {
            total_time_layout.setVisibility(View.VISIBLE);
            total_ques_layout.setVisibility(View.GONE);
            gettimequest();
        }else if(subwis.equalsIgnoreCase("AllSubject")){

            total_time_layout.setVisibility(View.VISIBLE);
            total_ques_layout.setVisibility(View.VISIBLE);

            // AllSubject labels come straight from the stored settings; numofques "50" and total
            // time "30" show "50 Questions" and "30 Minutes". The spinner listeners below keep
            // these labels current.
            quest_text.setText(relatedColorBean.getNumofques().toString()+" Questions");
            timer_text.setText(relatedColorBean.getSettings_total_time().toString()+" Minutes");

        }
        else if(subwis.equalsIgnoreCase("notifi_test")){
            gettimequest();
        }
        else if(subwis.equalsIgnoreCase("DailyTest")){
            getDailyTest();
        }
        else {
            gettimequest();
        }


        // timebased_spinner and spinner_timeper_ques are both looked up by R.id.seekBar, so they
        // refer to one Spinner. Whichever adapter, selection and listener is set on it last is the
        // one in effect.
        spinner_timeper_ques = (Spinner) findViewById(R.id.seekBar);
        sound = (TextView) findViewById(R.id.sound_text);
        repetetive = (TextView) findViewById(R.id.repetitive_text);
        ttl_time = (TextView) findViewById(R.id.total_time_text);
        num_questions = (TextView) findViewById(R.id.questions_text);
        time_switch_text = (TextView) findViewById(R.id.time_text);
        setting_text = (TextView) findViewById(R.id.setting_text);
        time_switch = (Switch) findViewById(R.id.time_switch);
        repeat_switch = (Switch) findViewById(R.id.repetitive_switch);
        sound_switch = (Switch) findViewById(R.id.sound_switch);
        timebased_spinner = (Spinner) findViewById(R.id.seekBar);
        review = (TextView) findViewById(R.id.preview_icon);
        flag = (TextView) findViewById(R.id.flag_icon);
        refer = (TextView) findViewById(R.id.bookmark_icon);



        // A token other than "default" means a registered user, who uses the switch_ settings; the
        // guest reads the G_ copies. Setting the checked state here does not fire the sound click
        // listener below, because that listener reacts only to clicks.
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            sound_switch.setChecked(relatedColorBean.isSwitch_sound());
            repeat_switch.setChecked(relatedColorBean.isSwitch_repetitive());
        }else {
            sound_switch.setChecked(relatedColorBean.isG_swt_sound());
            repeat_switch.setChecked(relatedColorBean.isG_swt_repetitive());
        }


        time_per_quest = (TextView) findViewById(R.id.timeperques);

        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            // The per-question time label follows the stored time-based flag for the current user
            // kind, so it opens in the same state it was left in.
            time_per_quest.setVisibility(relatedColorBean.isSwitch_timebase() ? View.VISIBLE : View.GONE);
        }else {
            time_per_quest.setVisibility(relatedColorBean.isG_swt_timebase() ? View.VISIBLE : View.GONE);
        }

        // The click saves the new switch state into toggle_sound, which every other button reads
        // before playing its click sound. Turning sound on plays the sound at once as a preview;
        // turning it off plays nothing.
        sound_switch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sound_switch.isChecked()){
                    relatedColorBean.setToggle_sound(true);}
                else {
                    relatedColorBean.setToggle_sound(false);
                }
                if (relatedColorBean.isToggle_sound()) {
                    // A new MediaPlayer is created for each click and releases itself when
                    // playback completes, so repeated clicks do not pile up players.
                    MediaPlayer mp1 = MediaPlayer.create(Instructions_page.this, R.raw.sound_1); mp1.start(); mp1.setOnCompletionListener(MediaPlayer::release);
                }
            }
        });



        instruction1 = (WebView) findViewById(R.id.instruction1);
        // The icon TextViews get a typeface loaded from assets, so their text is rendered as
        // glyphs from that font rather than as ordinary letters.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        timer_icon = (TextView) findViewById(R.id.timer_icon);
        quest_icon = (TextView) findViewById(R.id.quest_icon);
        timer_icon.setTypeface(typeface);
        quest_icon.setTypeface(typeface);
        review.setTypeface(typeface);
        flag.setTypeface(typeface);
        refer.setTypeface(typeface);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // color fields of relatedColorBean must hold a format such as "#RRGGBB".
        review.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));
        flag.setTextColor(Color.parseColor("#FF0000"));
        refer.setTextColor(Color.parseColor((relatedColorBean.getToolbarBgColor())));
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must come
        // before setStatusBarColor, or the color set below is not drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This listener stores the pick in timebase for registered users and G_timebase for
        // guests. Because the same Spinner gets another listener further down, this one is
        // replaced before any layout can fire it.
        timebased_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                    relatedColorBean.setTimebase(timebased_spinner.getSelectedItem().toString());
                } else {
                    relatedColorBean.setG_timebase(timebased_spinner.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        timebasedaddapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, timebase_timeper_);

        timebasedaddapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        timebased_spinner.setAdapter(timebasedaddapter);

        // Restores the saved per-question time for the current user kind. An empty saved value
        // leaves the default first item; a saved "3" selects position 2.
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            if (!relatedColorBean.getTimebase().equalsIgnoreCase("")) {
                int selectionPosition = timebasedaddapter.getPosition(relatedColorBean.getTimebase());
                timebased_spinner.setSelection(selectionPosition);
            }
        } else {
            if (!relatedColorBean.getG_timebase().equalsIgnoreCase("")) {
                int selectionPosition = timebasedaddapter.getPosition(relatedColorBean.getG_timebase());
                timebased_spinner.setSelection(selectionPosition);
            }
        }

        spinner_time = (Spinner) findViewById(R.id.spinner_time);

        // The listener is attached before the adapter, so the first selection made when the
        // adapter is set, including the restored one below, also runs it. It writes
        // Settings_total_time for guests and registered users alike, and in AllSubject mode it
        // refreshes the minutes label.
        spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                relatedColorBean.setSettings_total_time(spinner_time.getSelectedItem().toString());
                if(subwis.equalsIgnoreCase("AllSubject")){
                    timer_text.setText(relatedColorBean.getSettings_total_time().toString()+" Minutes");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, timing);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_time.setAdapter(adapter);

        // Registered users restore from Settings_total_time and guests from G_ttltime. The
        // selection then passes through the listener above, which copies it into
        // Settings_total_time.
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            if (!relatedColorBean.getSettings_total_time().equalsIgnoreCase("")) {
                int selectionPosition = adapter.getPosition(relatedColorBean.getSettings_total_time());
                spinner_time.setSelection(selectionPosition);
            }
        } else {
            if (!relatedColorBean.getG_ttltime().equalsIgnoreCase("")) {
                int selectionPosition = adapter.getPosition(relatedColorBean.getG_ttltime());
                spinner_time.setSelection(selectionPosition);
            }
        }



        spinner_questions = (Spinner) findViewById(R.id.spinner_questions);

        // Saves the chosen question count into numofques, which Start Test later sends as "limit".
        // In AllSubject mode it also refreshes the question label.
        spinner_questions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                relatedColorBean.setNumofques(spinner_questions.getSelectedItem().toString());
                if(subwis.equalsIgnoreCase("AllSubject")){
                    quest_text.setText(relatedColorBean.getNumofques().toString()+" Questions");
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, questions);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_questions.setAdapter(adapter1);

        // Same restore rule as the total-time spinner: numofques for registered users and
        // G_numofques for guests, skipped when the stored value is empty.
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            if (!relatedColorBean.getNumofques().equalsIgnoreCase("")) {
                selectionPosition = adapter1.getPosition(relatedColorBean.getNumofques());
                spinner_questions.setSelection(selectionPosition);
            }
        } else {
            if (!relatedColorBean.getG_numofques().equalsIgnoreCase("")) {
                selectionPosition = adapter1.getPosition(relatedColorBean.getG_numofques());
                spinner_questions.setSelection(selectionPosition);
            }
        }

        start_test = (Button) findViewById(R.id.start_test);
        home = (Button) findViewById(R.id.home);

        // Button tints come from the theme colors in relatedColorBean; setButtonTint picks the
        // tinting call that suits the running API level.
        setButtonTint(start_test, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
        setButtonTint(home, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonSecondaryColor().toString())));
        start_test.setTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        home.setTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        // Start Test plays the click sound when enabled, then either opens
        // StartTestCheckBox_webview or shows the offline snackbar. The screen finishes after
        // starting the test, so Back from the test does not return here.
        start_test.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mediaPlayer = MediaPlayer.create(Instructions_page.this, R.raw.sound_1);mediaPlayer.start(); mediaPlayer.setOnCompletionListener(MediaPlayer::release); }
                if (InternetConnet.InternetConnection.checkConnection(Instructions_page.this)) {
                    Intent i = new Intent(Instructions_page.this, StartTestCheckBox_webview.class);
                    i.putExtra("testid", test_id);
                    // In AllSubject mode no details request was made, so a TestDetails object is
                    // built from the heading and the user's chosen time and question count. Other
                    // modes send the object filled by the last details response.
                    if(subwis.equalsIgnoreCase("AllSubject")){
                        testDetails = new TestDetails();
                        testDetails.setTest_name(heading);
                        testDetails.setDuration(relatedColorBean.getSettings_total_time());
                        testDetails.setNo_of_questions(relatedColorBean.getNumofques());

                    }
                    // TestDetails and question are passed as Intent extras, so each must be
                    // Serializable or Parcelable for putExtra to accept it.
                    i.putExtra("details", testDetails);
                    i.putExtra("subject_details", questionDetails);
                    i.putExtra("heading", heading);
                    i.putExtra("practise", Practise);
                    i.putExtra("getstr", subwis);
                    i.putExtra("subject_id", subject_id);
                    i.putExtra("allsub_ques", allsub_ques);
                    i.putExtra("allsub_time", allsub_time);
                    i.putExtra("is_manual", manual);
                    i.putExtra("test_pos", test_pos);
                    i.putExtra("lock_status", lock_status);
                    i.putExtra("is_grandtest", is_grand_test);
                    // "limit" is the question count from the settings spinner, sent in every mode
                    // and not only in AllSubject.
                    i.putExtra("limit",relatedColorBean.getNumofques().toString());
                    startActivity(i);
                    finish();
                } else {
                    nointernet();
                }
            }
        });

        // Home returns to MainActivity. CLEAR_TOP removes the activities stacked above an existing
        // MainActivity, and this screen finishes so it is not left behind.
        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mp = MediaPlayer.create(Instructions_page.this, R.raw.sound_1);mp.start(); mp.setOnCompletionListener(MediaPlayer::release); }
                if (InternetConnet.InternetConnection.checkConnection(Instructions_page.this)) {
                    Intent i = new Intent(Instructions_page.this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                } else {
                    nointernet();
                }
            }
        });

        // This adapter is set on the same Spinner as timebasedaddapter and replaces it. The five
        // values are the same, so the choices shown do not change.
        ArrayAdapter adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, question_time);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_timeper_ques.setAdapter(adapter2);
        // This restore reads timebase whatever the token kind, then sets the selection on the
        // shared Spinner. That selection supersedes the token-based one made above.
        if (!relatedColorBean.getTimebase().equalsIgnoreCase("")) {

            selectionPosition = adapter2.getPosition(relatedColorBean.getTimebase());
            spinner_timeper_ques.setSelection(selectionPosition);
        }

        // This listener replaces the token-aware one on the shared Spinner, so from here on every
        // pick is written to timebase.
        spinner_timeper_ques.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                relatedColorBean.setTimebase(spinner_timeper_ques.getSelectedItem().toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // The spinner's first visibility follows switch_timebase, while the switch's checked state
        // below follows the token kind.
        spinner_timeper_ques.setVisibility(relatedColorBean.isSwitch_timebase() ? View.VISIBLE : View.GONE);
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            time_switch.setChecked(relatedColorBean.isSwitch_timebase());
        } else {
            time_switch.setChecked(relatedColorBean.isG_swt_timebase());
        }
        // Registered users write the switch_timebase read above; the "default" token writes the G_ switch.
        // Both paths show or hide the label and spinner together.
        time_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                    relatedColorBean.setSwitch_timebase(isChecked);
                    if (isChecked) {
                        time_per_quest.setVisibility(View.VISIBLE);
                        spinner_timeper_ques.setVisibility(View.VISIBLE);
                    } else {
                        time_per_quest.setVisibility(View.GONE);
                        spinner_timeper_ques.setVisibility(View.GONE);
                    }
                } else {
                    relatedColorBean.setG_swt_timebase(isChecked);
                    if (isChecked) {
                        time_per_quest.setVisibility(View.VISIBLE);
                        spinner_timeper_ques.setVisibility(View.VISIBLE);
                    } else {
                        time_per_quest.setVisibility(View.GONE);
                        spinner_timeper_ques.setVisibility(View.GONE);
                    }
                }
            }
        });



        // act_test decides which layout this screen shows. Any value other than "test" keeps the
        // settings spinners and hides the time and question labels, legend and sound row. "test"
        // does the opposite, showing the fixed labels and the review legend and hiding the
        // editable settings.
        if (!relatedColorBean.getAct_test().equalsIgnoreCase("test")) {
            timer_text.setVisibility(View.GONE);
            quest_text.setVisibility(View.GONE);
            timeques.setVisibility(View.GONE);
            reviewlay.setVisibility(View.GONE);
            sound.setVisibility(View.GONE);
            sound_switch.setVisibility(View.GONE);
        } else {
            ttl_time.setVisibility(View.GONE);
            spinner_time.setVisibility(View.GONE);
            timeques.setVisibility(View.VISIBLE);
            spinner_questions.setVisibility(View.GONE);
            num_questions.setVisibility(View.GONE);
            reviewlay.setVisibility(View.VISIBLE);
            repeat_switch.setVisibility(View.GONE);
            repetetive.setVisibility(View.GONE);
            sound.setVisibility(View.GONE);
            sound_switch.setVisibility(View.GONE);
            setting_text.setVisibility(View.GONE);
        }
        // If the banner ad unit string resource is empty, a toast asks for it and onCreate returns
        // here. In that case the guest register prompt below is never shown.
        if (TextUtils.isEmpty(getString(R.string.banner_home_footer))) {
            Toast.makeText(getApplicationContext(), "Please mention your Banner Ad ID in strings.xml", Toast.LENGTH_LONG).show();
            return;
        }
        // Guests (token "default") get a prompt to register. The snackbar is made as
        // LENGTH_INDEFINITE, but setDuration(5000) then limits it to five seconds unless the
        // action is tapped.
        if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            ViewGroup coord = (RelativeLayout) findViewById(R.id.ho);
            final Snackbar snackbar = Snackbar.make(coord, "Please register to track your performance and get tips for preparation", Snackbar.LENGTH_INDEFINITE);
            snackbar.setDuration(5000);
            snackbar.setAction("Register", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent register = new Intent(Instructions_page.this, NewUserRegister.class);
                    startActivity(register);

                }
            }).show();
        }
    }
    /**
     * Shared offline notice for Start Test and Home. It finds the snackbar's own text view by
     * R.id.snackbar_text to turn its text red.
     */
    private void nointernet() {
        ViewGroup coord = (RelativeLayout) findViewById(R.id.ho);
        final Snackbar snackbar = Snackbar.make(coord, "Sorry! Not connected to internet" + "", Snackbar.LENGTH_SHORT);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        snackbar.show();
    }
    /**
     * Loads the regular test details for test_id. On success it fills testDetails and the labels
     * and renders the instructions; SubjectsWise then goes on to getweightage.
     */
    private void gettimequest() {

        // All requests go through one queue from AppRequestQueue, so they share its threads and
        // cache. Responses arrive on the main thread, which lets the listeners touch views
        // directly.
        requestQueue = AppRequestQueue.get(this);
        // The test id goes into the path and the user token into the query string. For a guest the
        // token sent is the literal "default".
        URL = "https://testprep.example/api/testdetails/"+test_id+"?token="+relatedColorBean.getUsertoken();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            dialog1.show();
        }

        // A GET with a null body. The response listener parses a JSON object, and any HTTP or
        // network failure goes to the error listener instead.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The progress dialog is dismissed first so it closes whether parsing
                        // succeeds or fails.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            dialog1.dismiss();
                        }


                        try {

                            // A response without "tests" shows "No items found" and closes the
                            // screen. A missing field inside "tests" makes getString throw, which
                            // leads to the same toast and finish in the catch below.
                            if (response.has("tests")) {

                                JSONObject allqs = response.getJSONObject("tests");

                                testDetails = new TestDetails();
                                if(allqs!=null)
                                {
                                    testDetails.setTest_id(allqs.getString("test_id"));
                                    testDetails.setTest_name(allqs.getString("test_name"));
                                    testDetails.setCourse_id(allqs.getString("course_id"));
                                    testDetails.setAuthority_id(allqs.getString("authority_id"));
                                    testDetails.setInstructions(allqs.getString("instructions"));
                                    testDetails.setNo_of_questions(allqs.getString("no_of_questions"));
                                    testDetails.setNumof_options(allqs.getString("no_of_options"));
                                    testDetails.setDuration(allqs.getString("duration"));
                                    testDetails.setIs_mock(allqs.getString("is_mock"));
                                    testDetails.setIs_repetitive(allqs.getString("is_repetitive"));
                                    testDetails.setIs_negative(allqs.getString("is_negative"));
                                    testDetails.setNeg_mark_wrong_ans(allqs.getString("neg_mark_wrong_ans"));
                                    testDetails.setNeg_mark_unanswered(allqs.getString("neg_mark_unanswered"));
                                    //set number of options to relatedColorBean
                                    relatedColorBean.setNumofoptions(allqs.getString("no_of_options"));
                                    quest_text.setText(testDetails.getNo_of_questions()+" Questions");
                                    timer_text.setText(testDetails.getDuration()+" Minutes");

                                    // The instructions field is treated as an HTML fragment and
                                    // rendered in the WebView as UTF-8 text.
                                    instruction1.loadData(testDetails.getInstructions(), "text/html; charset=UTF-8", null);
                                    if(subwis.equalsIgnoreCase("AllSubject")){
                                        instruction1.loadUrl("");
                                    }
                                }
                                else{
                                    finish();
                                }
                            }
                            else{
                                Toast.makeText(Instructions_page.this,"No items found",Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Instructions_page.this,"No items found",Toast.LENGTH_SHORT).show();
                            finish();
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception s) {
                                    s.printStackTrace();
                                }
                            } else {
                                dialog1.dismiss();
                            }
                            e.printStackTrace();
                        }
                        //Jobpost
                        if (subwis.equalsIgnoreCase("SubjectsWise")) {
                            getweightage();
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
                }else {
                    dialog1.dismiss();
                }

                // Only a failure that carries a response body is acted on. Status 401 clears the
                // session and goes to login. Any other status opens the logout dialog. A failure
                // without a response body, such as a timeout, is only logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) { if(networkResponse.statusCode==401){ invalidToken(); Toast.makeText(Instructions_page.this,"Your session has been expired. Please login again",Toast.LENGTH_LONG).show();}else{ logout(); } }
                Log.e("Volley", "Error");
            }
        }) {
            // The same two headers are sent with every request in this class. The token travels in
            // the URL, not in a header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");

                return params;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Loads a daily test's details from its own endpoint and handles the response the same way
     * gettimequest does. Its result does not set authority_id or is_mock, since those fields are
     * not read here.
     */
    private void getDailyTest() {

        requestQueue = AppRequestQueue.get(this);
        URL = "https://testprep.example/api/dailytestdetails/"+test_id+"?token="+relatedColorBean.getUsertoken();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            dialog1.show();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            dialog1.dismiss();
                        }


                        try {

                            if (response.has("tests")) {

                                JSONObject allqs = response.getJSONObject("tests");

                                testDetails = new TestDetails();
                                if(allqs!=null)
                                {
                                    // Any of these keys missing from "tests" makes getString
                                    // throw, so the screen shows "No items found" and closes.
                                    testDetails.setTest_id(allqs.getString("test_id"));
                                    testDetails.setTest_name(allqs.getString("test_name"));
                                    testDetails.setCourse_id(allqs.getString("course_id"));
                                    testDetails.setInstructions(allqs.getString("instructions"));
                                    testDetails.setNo_of_questions(allqs.getString("no_of_questions"));
                                    testDetails.setNumof_options(allqs.getString("no_of_options"));
                                    testDetails.setDuration(allqs.getString("duration"));
                                    testDetails.setIs_repetitive(allqs.getString("is_repetitive"));
                                    testDetails.setIs_negative(allqs.getString("is_negative"));
                                    testDetails.setNeg_mark_wrong_ans(allqs.getString("neg_mark_wrong_ans"));
                                    testDetails.setNeg_mark_unanswered(allqs.getString("neg_mark_unanswered"));
                                    //set number of options to relatedColorBean
                                    relatedColorBean.setNumofoptions(allqs.getString("no_of_options"));
                                    quest_text.setText(testDetails.getNo_of_questions()+" Questions");
                                    timer_text.setText(testDetails.getDuration()+" Minutes");

                                    instruction1.loadData(testDetails.getInstructions(), "text/html; charset=UTF-8", null);
                                    if(subwis.equalsIgnoreCase("AllSubject")){
                                        instruction1.loadUrl("");
                                    }
                                }
                                else{
                                    finish();
                                }
                            }
                            else{
                                Toast.makeText(Instructions_page.this,"No items found",Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Instructions_page.this,"No items found",Toast.LENGTH_SHORT).show();
                            finish();
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception s) {
                                    s.printStackTrace();
                                }
                            } else {
                                dialog1.dismiss();
                            }

                            e.printStackTrace();
                        }
                        //Jobpost
                        if (subwis.equalsIgnoreCase("SubjectsWise")) {
                            getweightage();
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
                }else {
                    dialog1.dismiss();
                }
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) { if(networkResponse.statusCode==401){ invalidToken(); Toast.makeText(Instructions_page.this,"Your session has been expired. Please login again",Toast.LENGTH_LONG).show();}else{ logout(); } }
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");

                return params;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Asks the user to log in again. The session is cleared only when Ok is pressed, and that also
     * finishes this screen.
     */
    public void logout() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your session has been expired. Please login again");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                invalidToken();
                finish();
            }
        });
        builder.show();
    }
    /**
     * Clears the user id and sets the token back to "default", the guest marker checked throughout
     * this class. CLEAR_TASK together with NEW_TASK opens LoginActivity as the only activity in a
     * fresh task.
     */
    public void invalidToken(){
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");
        Intent i = new Intent(this,LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }
    /**
     * onCreate has already set the toolbar; this call sets it again, enables the up arrow and
     * applies the theme background. The navigation icon exists only once up is enabled, which is
     * why that call must come before the tint.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        toolbar.setTitleTextColor(Color.WHITE);
        // SRC_IN replaces the icon's color with the primary text color and keeps its shape.
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up simply finishes this screen rather than moving to a parent activity.
                finish();
            }
        });
    }
    /**
     * Loads, for one test, the per-subject breakdown and the job post totals. The subjects fill
     * the instructions list, and the job post totals replace the labels and the values forwarded
     * by Start Test.
     */
    private void getweightage() {

        requestQueue = AppRequestQueue.get(this);
        URL = "https://testprep.example/api/jobpostdetails/"+test_id+"?token="+relatedColorBean.getUsertoken();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            dialog1.show();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            dialog1.dismiss();
                        }


                        try {
                            // Each subject entry must have subject_id, subject_name,
                            // no_of_questions and duration, otherwise getString throws and the
                            // whole list is skipped.
                            JSONArray allqs = response.getJSONArray("subjects");
                            List<Subjects> subjectList = new ArrayList<Subjects>();
                            for (int i = 0; i < allqs.length(); i++) {
                                JSONObject subjectObject = allqs.getJSONObject(i);
                                Subjects subjects = new Subjects();
                                subjects.setSubject_id(subjectObject.getString("subject_id"));
                                subjects.setSubject_name(subjectObject.getString("subject_name"));
                                subjects.setNo_of_questions(subjectObject.getString("no_of_questions"));
                                subjects.setDuration(subjectObject.getString("duration"));
                                subjectList.add(subjects);
                            }

                            // A missing "jobpost" array throws after the subjects were parsed, so
                            // the list view is then never filled either.
                            JSONArray allqs1 = response.getJSONArray("jobpost");
                            List<Subjects> jobpostList = new ArrayList<Subjects>();
                            for (int j = 0; j < allqs1.length(); j++) {
                                JSONObject jobpostObject = allqs1.getJSONObject(j);
                                Subjects subjects = new Subjects();
                                subjects.setJob_post_id(jobpostObject.getString("job_post_id"));
                                subjects.setJob_post_name(jobpostObject.getString("job_post_name"));
                                subjects.setQuestioncount(jobpostObject.getString("questioncount"));
                                subjects.setDuration(jobpostObject.getString("duration"));
                                jobpostList.add(subjects);
                                // These values are overwritten on each loop pass, so the last job
                                // post wins. With entries of 50 and 100 questions the label ends
                                // as "100 Questions", and 100 is what Start Test forwards.
                                allsub_ques = jobpostObject.getString("questioncount");
                                allsub_time = jobpostObject.getString("duration");
                                quest_text.setText(allsub_ques+" Questions");
                                timer_text.setText(allsub_time+" Minutes");
                            }
                            subjectList.size();
                            // The adapter receives only the subject list. The item click handler
                            // is empty, so taps on rows do nothing.
                            ListView listView = (ListView) findViewById(R.id.list);
                            InstructionsAdapter instructionsAdapter = new InstructionsAdapter(subjectList, getApplicationContext());
                            listView.setAdapter(instructionsAdapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                }
                            });
                        } catch (JSONException e) {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception s) {
                                    s.printStackTrace();
                                }
                            } else {
                                dialog1.dismiss();
                            }
                            e.printStackTrace();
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
                }else {
                    dialog1.dismiss();
                }
                NetworkResponse networkResponse = error.networkResponse;
                // Same error rules as the details requests: 401 goes to login at once, another
                // status with a body shows the logout dialog, and no body is only logged.
                if (networkResponse != null && networkResponse.data != null) { if(networkResponse.statusCode==401){ invalidToken(); Toast.makeText(Instructions_page.this,"Your session has been expired. Please login again",Toast.LENGTH_LONG).show();}else{ logout(); } }
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");

                return params;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * On API 21 exactly, an AppCompatButton is tinted through its own support method. Every other
     * case goes through ViewCompat, which applies the tint itself on newer versions.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }
    /**
     * The ad view follows the activity lifecycle: it is paused before super.onPause, destroyed
     * before super.onDestroy and resumed after super.onResume. The null checks cover a layout
     * without the ad view.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    // AD VIEW
    private void Adview() {

        // The request registers one device id as a test device, so that device receives test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);
        // Set an AdListener for the AdView
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {
            }
        });
        // Load ads into Banner Ads
        mAdView.loadAd(adRequest);
    }
    /**
     * Shows an indefinite snackbar on the content root, with text and action label taken from
     * string resources. It stays until the action is tapped or another snackbar replaces it.
     */
    private void showSnackbar(int mainTextStringId, int actionStringId,
                              View.OnClickListener listener) {
        Snackbar.make(findViewById(android.R.id.content), getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE).setAction(getString(actionStringId), listener).show();
    }
}
