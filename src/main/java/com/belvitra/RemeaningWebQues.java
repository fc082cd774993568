/*
 * Shows one question of a test again so it can be answered or changed, then hands the whole test
 * back to the preview screen, Exampreview_inWebView. The test arrives as a serialized TestDetails,
 * and the question is picked by the "q_id" index. A question with type "1" gets single-choice
 * radio buttons and one with type "3" gets checkboxes; each option's HTML is shown in its own
 * WebView. Every answer, bookmark and report choice is written straight into that question inside
 * test, and test goes back out in the intent when the user saves, confirms back or the timer runs
 * out. A CountDownTimer starts from the test's stored time, writes the remaining milliseconds back
 * into test on each tick, and submits the test when it reaches zero.
 */
package com.belvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.TestDetails;
import com.belvitra.Bean.question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import worker8.com.github.radiogroupplus.RadioGroupPlus;

/**
 * All state lives in fields, and the listeners read them when they fire. The position and test
 * fields decide which question object every handler edits.
 */
public class RemeaningWebQues extends AppCompatActivity {

    /**
     * Holds the radio-button options; onCreate shows it only for question type "1".
     */
    LinearLayout radio_lay;
    /**
     * Holds the checkbox options; onCreate shows it only for question type "3".
     */
    LinearLayout chekbox_lay;
    /**
     * Holds the passage toggle; onCreate shows it only when the question's is_passage is "1".
     */
    LinearLayout passage_layout;

    /**
     * Supplies colour strings for Color.parseColor, the option count, the test mode ("practice")
     * and the user id for reports.
     */
    private RelatedColorBean relatedColorBean;
    /**
     * The "getquiz" extra. When it is not "quiz", a referred question's bookmark is drawn solid
     * gray.
     */
    String getquiz;
    Typeface fontstyle, fontAwesomeFont;
    TextView question_q, examname, flag, abuse, passege_hide, passege, passage_ques;

    /**
     * Index into test.getQuestiondetails(). Every listener reads it at event time, so all edits
     * land on that one question object.
     */
    int position;
    TextView remainingtime;
    TextView expTv1;
    private CounterClass timer;
    /**
     * Last millisUntilFinished seen by onTick. It is copied into test on each tick.
     */
    private long timeremaining;
    String heading;
    String remain_time;
    Toolbar toolbar;
    /**
     * True while the free-text reason and its submit button are shown in the current report
     * dialog.
     */
    boolean reasonbool = false;
    String[] referedlist;
    /**
     * The report dialog built on the latest report click. A new dialog replaces it on each click,
     * and reportdata's success handler dismisses whichever one is stored here.
     */
    private Dialog custumdialog;
    /**
     * Submit button of the current report dialog, shown together with the free-text field.
     */
    Button sub;

    /**
     * True while passage_ques shows the comprehension text rather than the question.
     */
    boolean passage_status = false;
    /**
     * The whole test. Answers, flags and the remaining time are changed in place, and the object
     * is put back into each outgoing intent.
     */
    TestDetails test;
    /**
     * Copy of the test's stored time, taken once at creation; onTick does not update it.
     */
    long timecounsumed;
    Dialog dialog, dialog2;
    /**
     * Progress indicator for reportdata below API 21; dialog is used from API 21 on.
     */
    ProgressDialog dialogp;
    /**
     * From the "practise" extra, default false. It picks the checkbox restore branch and is passed
     * on by the save button.
     */
    boolean Practise=false;
    WebView webques,webquestion;
    LinearLayout exp_textlay;

    /**
     * All setup runs inside one try block, so an exception at any step stops the rest of the setup
     * and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.remaining_webques);
            // FLAG_SECURE keeps the question out of screenshots and out of the recent-apps
            // thumbnail.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            passage_layout=findViewById(R.id.passage_layout);
            chekbox_lay=findViewById(R.id.check_lay);
            radio_lay=findViewById(R.id.radio_lay);

            // All three containers start hidden, so only the branches below can reveal the one
            // that fits the question.
            passage_layout.setVisibility(View.GONE);
            chekbox_lay.setVisibility(View.GONE);
            radio_lay.setVisibility(View.GONE);

            // Built once and read by every colour, option-count and mode check in this activity,
            // including the listeners.
            relatedColorBean = new RelatedColorBean(RemeaningWebQues.this);

        Intent intent = getIntent();        // reference to the Intent used to invoke this Activity.
        setTitle("");
        heading = intent.getStringExtra("title");     // get the heading/title
        getquiz = intent.getStringExtra("getquiz");
        // Defaults to false when the extra is missing.
        Practise=intent.getBooleanExtra("practise",false);

        // The question list and remaining time come from this object. Any change made here reaches
        // later screens only because test is put back into the outgoing intents.
        test = (TestDetails) intent.getSerializableExtra("remain");
        test.getQuestiondetails().get(position).getQuestion_id();
        test.getQuestiondetails().get(position).getQuestion_type();
        // The question index. When the extra is missing it becomes -1, and the later get(position)
        // calls would fail and fall to the catch at the end.
        position = intent.getIntExtra("q_id",-1);



            // The type string is trimmed and compared without case, so " 1 " matches. Type "1"
            // builds radio options, type "3" builds checkboxes, and any other type gets only a
            // toast with no answer controls.
            if (test.getQuestiondetails().get(position).getQuestion_type().trim().equalsIgnoreCase("1")) {
                radio_lay.setVisibility(View.VISIBLE);
                radio_lay();
            }else if (test.getQuestiondetails().get(position).getQuestion_type().trim().equalsIgnoreCase("3")) {
                checkBox_lay();
                chekbox_lay.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "please try again later", Toast.LENGTH_LONG).show();
            }

         // The question body is HTML, loaded with the text/html UTF-8 MIME type. The null encoding
         // argument means the data is not treated as base64.
         webquestion=findViewById(R.id.webquestion);
         webquestion.loadData(test.getQuestiondetails().get(position).getQuestion(),"text/html; charset=UTF-8",null);


        // Kept only as a field copy; the timer works from test.getTimeconsumed() directly.
        timecounsumed = test.getTimeconsumed();


        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);

        remainingtime = findViewById(R.id.timeconsumed1);
        // Shows the raw millisecond count until the timer's first onTick replaces it with
        // hh:mm:ss.
        remainingtime.setText("" + test.getTimeconsumed());

        // Counts down from the stored milliseconds with a 1000 ms step, so a stored 90000 gives
        // ticks of about 90 s, 89 s and so on, then onFinish at zero.
        timer = new CounterClass(test.getTimeconsumed(), 1000);
        timer.start();

        // The toolbar colours are strings from relatedColorBean. Color.parseColor throws on a
        // string it cannot parse, and that exception ends setup through the outer catch.
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));

        // Light font for the "Q" label. The FontAwesome face loaded below draws the bookmark and
        // report icons from string resources.
        fontstyle = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        question_q = findViewById(R.id.ques_num);
        question_q.setText("Q");
        question_q.setTypeface(fontstyle);

        examname = findViewById(R.id.title);
        examname.setText(heading);
        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        position = intent.getIntExtra("q_id",0);


        // The save button goes back to the preview screen with the current test, so any answer
        // picked here is kept.
        Button button = (Button) findViewById(R.id.saveques);
        // The tint goes through setButtonTint, which chooses the AppCompat or ViewCompat path by
        // API level.
        setButtonTint(button, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonSecondaryColor().toString())));

        button.setTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        // Sends test, its name as "heading", the title and the practice flag to the preview
        // screen. finish() removes this screen, so back from the preview does not return here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(RemeaningWebQues.this,Exampreview_inWebView.class);
                i.putExtra("test_details", test);
                i.putExtra("heading", test.getTest_name());
                i.putExtra("title", heading);
                i.putExtra("practise",Practise);
                startActivity(i);
                finish();
            }
        });

        // The status bar is recoloured from the theme bean. Translucency is cleared and system-bar
        // drawing is enabled first so the colour shows.
        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            try {
                window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }


                // Clears the question's preview flag once this screen has opened it.
                test.getQuestiondetails().get(position).setPreview(false);


            // Only questions whose is_passage is "1" get the passage toggle built by passage().
            if (test.getQuestiondetails().get(position).getIs_passage().equalsIgnoreCase("1")) {
                passage_layout.setVisibility(View.VISIBLE);
                passage();
            } else {
                passage_layout.setVisibility(View.GONE);
            }


        /*********** Flag icon implementation *****************/
        flag = findViewById(R.id.flagicon);
        abuse = findViewById(R.id.refer);

            // Both icons are hidden, though their text, colours and click listeners are still set
            // below.
            flag.setVisibility(View.GONE);
            abuse.setVisibility(View.GONE);

        flag.setText(getResources().getString(R.string.bookmark));
        flag.setTypeface(fontAwesomeFont);
        abuse.setTypeface(fontAwesomeFont);
        flag.setTextColor(Color.parseColor(relatedColorBean.getFlagiconColor().toString()));
        abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));


        // The bookmark icon starts solid when isaddedafter is true and hollow otherwise, both in
        // the flag colour.
        if (test.getQuestiondetails().get(position).isaddedafter()) {
            flag.setText(getResources().getString(R.string.solidbookmark));
            flag.setTypeface(fontAwesomeFont);
            flag.setTextColor(Color.parseColor(relatedColorBean.getFlagiconColor().toString()));

        } else {
            flag.setText(getResources().getString(R.string.bookmark));
            flag.setTypeface(fontAwesomeFont);
            flag.setTextColor(Color.parseColor(relatedColorBean.getFlagiconColor().toString()));
        }
        // Outside quiz mode a referred question shows a solid gray bookmark, which overrides the
        // colour chosen just above.
        if (!getquiz.equalsIgnoreCase("quiz")) {
            if (test.getQuestiondetails().get(position).getIs_referred().equalsIgnoreCase("1")) {
                flag.setText(getResources().getString(R.string.solidbookmark));
                flag.setTypeface(fontAwesomeFont);
                flag.setTextColor(Color.GRAY);
            }
        }

        // The report icon starts solid if the question is already reported and hollow otherwise.
        if (test.getQuestiondetails().get(position).isreported()) {
            abuse.setText(getResources().getString(R.string.solid_refer));
            abuse.setTypeface(fontAwesomeFont);
            abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
        } else {
            abuse.setText(getResources().getString(R.string.refer));
            abuse.setTypeface(fontAwesomeFont);
            abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
        }


        // Toggles isaddedafter and swaps the icon. A referred question is redrawn solid gray
        // afterwards, so its look stays the same while the stored flag still flips.
        flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (test.getQuestiondetails().get(position).isaddedafter()) {
                    flag.setText(getResources().getString(R.string.bookmark));
                    flag.setTypeface(fontAwesomeFont);
                    flag.setTextColor(Color.parseColor(relatedColorBean.getFlagiconColor().toString()));

                    test.getQuestiondetails().get(position).setIsaddedafter(false);
                } else {
                    flag.setText(getResources().getString(R.string.solidbookmark));
                    flag.setTypeface(fontAwesomeFont);
                    flag.setTextColor(Color.parseColor(relatedColorBean.getFlagiconColor().toString()));
                    test.getQuestiondetails().get(position).setIsaddedafter(true);
                }
                if (test.getQuestiondetails().get(position).getIs_referred().equalsIgnoreCase("1")) {
                    flag.setText(getResources().getString(R.string.solidbookmark));
                    flag.setTypeface(fontAwesomeFont);
                    flag.setTextColor(Color.GRAY);
                }

            }
        });


        // A reported question is un-reported at once, with no dialog. Otherwise a reason dialog
        // opens, and any choice in it marks the question reported.
        abuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (test.getQuestiondetails().get(position).isreported()) {
                    abuse.setText(getResources().getString(R.string.refer));
                    abuse.setTypeface(fontAwesomeFont);
                    abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));

                    test.getQuestiondetails().get(position).setIsreported(false);
                } else {

                    // A new dialog is built on each click, and reasonbool is reset to match its
                    // closed free-text field.
                    custumdialog = new Dialog(RemeaningWebQues.this);
                    // Each new dialog starts with its free-text field closed.
                    reasonbool = false;
                    custumdialog.setContentView(R.layout.custom);
                    Window w= custumdialog.getWindow();
                    // The popup uses a drawable background, wraps its content and sits in the
                    // centre of the screen.
                    custumdialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.report_popup));
                    w.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    w.setGravity(Gravity.CENTER);
                    final TextView question_layout = (TextView) custumdialog.findViewById(R.id.question_layout);
                    final TextView answer_layout = (TextView) custumdialog.findViewById(R.id.answer_layout);
                    final TextView other_layout = (TextView) custumdialog.findViewById(R.id.other_layout);
                    final TextView quest_icon = (TextView) custumdialog.findViewById(R.id.quest_icon);
                    final TextView answer_icon = (TextView) custumdialog.findViewById(R.id.answer_icon);
                    final TextView other_res_icon = (TextView) custumdialog.findViewById(R.id.other_res_icon);
                    final EditText input = (EditText) custumdialog.findViewById(R.id.input_other_reason);

                        // Stored in the sub field so the "Other" listener can show, hide and wire
                        // it.
                        sub = (Button) custumdialog.findViewById(R.id.submit_input);

                    // A local FontAwesome face, final so the inner listeners can use it; it hides
                    // the field of the same name.
                    final Typeface fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
                    quest_icon.setTypeface(fontAwesomeFont);
                    answer_icon.setTypeface(fontAwesomeFont);
                    other_res_icon.setTypeface(fontAwesomeFont);


                    quest_icon.setTextColor(Color.parseColor(RemeaningWebQues.this.relatedColorBean.getAbuseiconColor().toString()));
                    answer_icon.setTextColor(Color.parseColor(RemeaningWebQues.this.relatedColorBean.getToolbarBgColor().toString()));
                    other_res_icon.setTextColor(Color.parseColor(RemeaningWebQues.this.relatedColorBean.getFlagiconColor().toString()));
                    // The free-text field and submit button start hidden until "Other" is tapped.
                    input.setVisibility(View.GONE);
                    sub.setVisibility(View.GONE);
                    // A preset reason closes the dialog, stores the reason text on the question,
                    // sets the solid icon and marks it reported. Nothing is sent over the network
                    // here.
                    question_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            custumdialog.dismiss();

                            test.getQuestiondetails().get(position).setReport("question has an error");

                            abuse.setText(getResources().getString(R.string.solid_refer));
                            abuse.setTypeface(fontAwesomeFont);
                            abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
                            test.getQuestiondetails().get(position).setIsreported(true);



                        }
                    });

                    // Same steps as the question row, with the answer reason text.
                    answer_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            custumdialog.dismiss();

                            test.getQuestiondetails().get(position).setReport("answer has an error");

                            abuse.setText(getResources().getString(R.string.solid_refer));
                            abuse.setTypeface(fontAwesomeFont);
                            abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
                            test.getQuestiondetails().get(position).setIsreported(true);
                        }
                    });

                    other_layout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            // "Other" toggles the free-text field and its submit button.
                            // reasonbool is an activity field, reset when a dialog is built.
                            if (reasonbool == false) {
                                input.setVisibility(View.VISIBLE);
                                sub.setVisibility(View.VISIBLE);
                                reasonbool = true;
                                // The submit listener is set again each time the field opens.
                                // setOnClickListener replaces the old one, so there is one
                                // handler.
                                sub.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only an exactly empty field is refused; a reason made of
                                        // spaces passes.
                                        if (input.getText().toString().equalsIgnoreCase("")) {
                                            input.setError("Please enter the field");
                                        } else {
                                            custumdialog.dismiss();

                                            // The typed text becomes the question's report text,
                                            // and the icon and reported flag are set as for the
                                            // preset reasons.
                                            test.getQuestiondetails().get(position).setReport(input.getText().toString());

                                            abuse.setText(getResources().getString(R.string.solid_refer));
                                            abuse.setTypeface(fontAwesomeFont);
                                            abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));

                                            test.getQuestiondetails().get(position).setIsreported(true);
                                        }
                                    }
                                });


                            } else {

                                input.setVisibility(View.GONE);
                                sub.setVisibility(View.GONE);
                                reasonbool = false;

                            }
                        }
                    });

                    // The dialog is shown only after all its listeners are wired.
                    custumdialog.show();

                }
            }
        });

    }catch (Exception e){
            // Any failure during setup ends here and is only printed.
            e.printStackTrace();
        }


    }

    /**
     * Binds five radio buttons to five option WebViews, loads each option's HTML and adds the
     * listener that records and, in practice mode, grades the choice. It then re-checks a saved
     * answer.
     */
    private void radio_lay() {

    option_a=findViewById(R.id.a);
    option_b=findViewById(R.id.b);
    option_c=findViewById(R.id.c);
    option_d=findViewById(R.id.d);
    option_e=findViewById(R.id.e);
    aweb=findViewById(R.id.aw);
    bweb=findViewById(R.id.bw);
    cweb=findViewById(R.id.cw);
    dweb=findViewById(R.id.dw);
    eweb=findViewById(R.id.ew);

    // A touch on an option's WebView checks the matching radio button. Returning false lets the
    // WebView still handle the touch, for example to scroll.
    aweb.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            option_a.setChecked(true);
            return false;
        }
    });

    bweb.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            option_b.setChecked(true);
            return false;
        }
    });

    cweb.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            option_c.setChecked(true);
            return false;
        }
    });

    dweb.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            option_d.setChecked(true);
            return false;
        }
    });

    eweb.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            option_e.setChecked(true);
            return false;
        }
    });

        // With an option count other than "5", E and its WebView are hidden. The block below shows
        // them again when the question has non-empty E text.
        if(! relatedColorBean.getNumofoptions().equalsIgnoreCase("5")){
            option_e.setVisibility(View.GONE);
            eweb.setVisibility(View.GONE);
        }
    // Each option's HTML goes into its own WebView, with E loaded even if it is then hidden.
    aweb.loadData(test.getQuestiondetails().get(position).getOptionA(),"text/html; charset=UTF-8",null);
    bweb.loadData(test.getQuestiondetails().get(position).getOptionB(),"text/html; charset=UTF-8",null);
    cweb.loadData(test.getQuestiondetails().get(position).getOptionC(),"text/html; charset=UTF-8",null);
    dweb.loadData(test.getQuestiondetails().get(position).getOptionD(),"text/html; charset=UTF-8",null);
    eweb.loadData(test.getQuestiondetails().get(position).getOptionE(),"text/html; charset=UTF-8",null);

    option_a.setText("A. ");
    option_b.setText("B. ");
    option_c.setText("C. ");
    option_d.setText("D. ");
    // An empty E text hides E's radio button; non-empty text shows both the button and its
    // WebView.
    if (test.getQuestiondetails().get(position).getOptionE().isEmpty()) {
        option_e.setVisibility(View.GONE);
    } else {
        option_e.setVisibility(View.VISIBLE);
        option_e.setText("E. ");
        eweb.setVisibility(View.VISIBLE);
    }


    // RadioGroupPlus keeps the radio buttons mutually exclusive even though each sits in a layout
    // next to its WebView.
    radioGroup = findViewById(R.id.radio_group_plus);

    // Each change stores the choice as 1 for A through 5 for E. In practice mode it also shows at
    // once whether the choice is right.
    radioGroup.setOnCheckedChangeListener(new RadioGroupPlus.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroupPlus group, int checkedId) {

            // In "practice" mode the choice is graded right away; otherwise the else branch only
            // records it.
            if (relatedColorBean.getAct_test().equalsIgnoreCase("practice")){

                if (checkedId == R.id.a) {
                    test.getQuestiondetails().get(position).setSelected_answer(1);
                } else if (checkedId == R.id.b) {
                    test.getQuestiondetails().get(position).setSelected_answer((2));
                } else if (checkedId == R.id.c) {
                        test.getQuestiondetails().get(position).setSelected_answer(3);
                }else if (checkedId == R.id.d) {
                    test.getQuestiondetails().get(position).setSelected_answer((4));
                } else if (checkedId == R.id.e) {
                    test.getQuestiondetails().get(position).setSelected_answer((5));
                }

                // Every row is reset to a transparent background and black text first, so marks
                // from an earlier choice do not stay.
                aweb.setBackgroundColor(Color.TRANSPARENT);
                bweb.setBackgroundColor(Color.TRANSPARENT);
                cweb.setBackgroundColor(Color.TRANSPARENT);
                dweb.setBackgroundColor(Color.TRANSPARENT);
                eweb.setBackgroundColor(Color.TRANSPARENT);

                option_a.setBackgroundColor(Color.TRANSPARENT);
                option_b.setBackgroundColor(Color.TRANSPARENT);
                option_c.setBackgroundColor(Color.TRANSPARENT);
                option_d.setBackgroundColor(Color.TRANSPARENT);
                option_e.setBackgroundColor(Color.TRANSPARENT);

                option_a.setTextColor(Color.BLACK);
                option_b.setTextColor(Color.BLACK);
                option_c.setTextColor(Color.BLACK);
                option_d.setTextColor(Color.BLACK);
                option_e.setTextColor(Color.BLACK);
                // Clears the first five children of the group, one row per option.
                radioGroup.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
                radioGroup.getChildAt(1).setBackgroundColor(Color.TRANSPARENT);
                radioGroup.getChildAt(2).setBackgroundColor(Color.TRANSPARENT);
                radioGroup.getChildAt(3).setBackgroundColor(Color.TRANSPARENT);
                radioGroup.getChildAt(4).setBackgroundColor(Color.TRANSPARENT);
                // The answer and explanation views are looked up on each change and start hidden.
                final TextView f_answer=findViewById(R.id.f_answer);
                final TextView answer1=findViewById(R.id.answer1);
                final WebView expalnation1=findViewById(R.id.expalnation1);
                final TextView f_explanation=findViewById(R.id.f_explanation);
                f_explanation.setText("Explanation");

                // The explanation is loaded now but stays hidden unless the choice is wrong and
                // the explanation is not empty.
                expalnation1.loadData(test.getQuestiondetails().get(position).getExplanation(),"text/html; charset=UTF-8",null);
                expalnation1.setVisibility(View.GONE);
                f_explanation.setVisibility(View.GONE);

                answer1.setText("Correct answer is Option ");
                answer1.setVisibility(View.GONE);
                f_answer.setVisibility(View.GONE);

                RadioButton rb = (RadioButton)radioGroup.findViewById(checkedId);

                // Every option marked below gets these params, with a 15-pixel left and top
                // margin, plus 15 pixels of left padding.
                LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mParam.setMargins(15, 15, 0, 0);

                // checkedId is -1 when the group is cleared, and then nothing is graded.
                if (checkedId != -1) {
                    // Both numbers are 1 to 5, with 0 meaning unknown. user_ans comes from the
                    // checked id and correct_ans from the answer letter.
                    int user_ans = 0;
                    int correct_ans = 0;
                        if (checkedId == R.id.a) {
                        user_ans = 1;
                        } else if (checkedId == R.id.b) {
                            user_ans = 2;
                    } else if (checkedId == R.id.c) {
                        user_ans = 3;
                            } else if (checkedId == R.id.d) {
                        user_ans = 4;
                            } else if (checkedId == R.id.e) {
                        user_ans = 5;
                }

                    // The stored answer is a letter compared without case. For example "c" gives
                    // correct_ans 3, a green marker and green text on C, and transparent markers
                    // on the other four.
                    String original_answer = test.getQuestiondetails().get(position).getAnswer();


                    if (original_answer.equalsIgnoreCase("A")) {
                        correct_ans = 1;
                        option_a.setButtonDrawable(R.drawable.radiodrawgreen);
                        option_a.setLayoutParams(mParam);
                        option_a.setPadding(15, 0, 0, 0);
                        option_a.setTextColor(getResources().getColor(R.color.green));

                        option_b.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_b.setLayoutParams(mParam);
                        option_b.setPadding(15, 0, 0, 0);

                        option_c.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_c.setPadding(15, 0, 0, 0);
                        option_c.setLayoutParams(mParam);

                        option_d.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_d.setPadding(15, 0, 0, 0);
                        option_d.setLayoutParams(mParam);

                        option_e.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_e.setPadding(15, 0, 0, 0);
                        option_e.setLayoutParams(mParam);

                        } else if (original_answer.equalsIgnoreCase("B")) {
                        correct_ans = 2;
                        option_b.setButtonDrawable(R.drawable.radiodrawgreen);
                        option_b.setLayoutParams(mParam);
                        option_b.setPadding(15, 0, 0, 0);
                        option_b.setTextColor(getResources().getColor(R.color.green));

                        option_a.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_a.setLayoutParams(mParam);
                        option_a.setPadding(15, 0, 0, 0);

                        option_c.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_c.setPadding(15, 0, 0, 0);
                        option_c.setLayoutParams(mParam);

                        option_d.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_d.setPadding(15, 0, 0, 0);
                        option_d.setLayoutParams(mParam);

                        option_e.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_e.setPadding(15, 0, 0, 0);
                        option_e.setLayoutParams(mParam);

                        } else if (original_answer.equalsIgnoreCase("C")) {
                        correct_ans = 3;
                        option_c.setButtonDrawable(R.drawable.radiodrawgreen);
                        option_c.setLayoutParams(mParam);
                        option_c.setPadding(15, 0, 0, 0);
                        option_c.setTextColor(getResources().getColor(R.color.green));

                        option_a.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_a.setLayoutParams(mParam);
                        option_a.setPadding(15, 0, 0, 0);

                        option_b.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_b.setLayoutParams(mParam);
                        option_b.setPadding(15, 0, 0, 0);


                        option_d.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_d.setPadding(15, 0, 0, 0);
                        option_d.setLayoutParams(mParam);

                        option_e.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_e.setPadding(15, 0, 0, 0);
                        option_e.setLayoutParams(mParam);


                        } else if (original_answer.equalsIgnoreCase("D")) {
                        correct_ans = 4;
                        option_d.setButtonDrawable(R.drawable.radiodrawgreen);
                        option_d.setLayoutParams(mParam);
                        option_d.setPadding(15, 0, 0, 0);
                        option_d.setTextColor(getResources().getColor(R.color.green));

                        option_a.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_a.setLayoutParams(mParam);
                        option_a.setPadding(15, 0, 0, 0);

                        option_c.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_c.setPadding(15, 0, 0, 0);
                        option_c.setLayoutParams(mParam);

                        option_b.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_b.setLayoutParams(mParam);
                        option_b.setPadding(15, 0, 0, 0);


                        option_e.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_e.setPadding(15, 0, 0, 0);
                        option_e.setLayoutParams(mParam);

                        } else if (original_answer.equalsIgnoreCase("E")) {
                        correct_ans = 5;
                        option_e.setButtonDrawable(R.drawable.radiodrawgreen);
                        option_e.setLayoutParams(mParam);
                        option_e.setPadding(15, 0, 0, 0);
                        option_e.setTextColor(getResources().getColor(R.color.green));

                        option_b.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_b.setLayoutParams(mParam);
                        option_b.setPadding(15, 0, 0, 0);

                        option_c.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_c.setLayoutParams(mParam);
                        option_c.setPadding(15, 0, 0, 0);

                        option_d.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_d.setLayoutParams(mParam);
                        option_d.setPadding(15, 0, 0, 0);

                        option_a.setButtonDrawable(R.drawable.radiodrawtrans);
                        option_a.setLayoutParams(mParam);
                        option_a.setPadding(15, 0, 0, 0);
                    }


                    // Both must be known. If they match, the chosen row's background is cleared:
                    // choosing B when the answer is B clears child 1.
                    if (user_ans != 0 && correct_ans != 0) {
                        if (user_ans == correct_ans) {

                            radioGroup.getChildAt(user_ans - 1).setBackgroundColor(Color.TRANSPARENT);
                        }else {
                            // On a wrong choice the explanation heading and WebView are shown only
                            // when the explanation text is not empty.
                            if (test.getQuestiondetails().get(position).getExplanation().equalsIgnoreCase("") ){
                                f_explanation.setVisibility(View.GONE);
                                expalnation1.setVisibility(View.GONE);
                            }else{
                                f_explanation.setVisibility(View.VISIBLE);
                                expalnation1.setVisibility(View.VISIBLE);
                            }


                            // Puts the answer letter into f_answer, which stays hidden from the
                            // reset above.
                            f_answer.setText(test.getQuestiondetails().get(position).getAnswer()+"");

                            // mark the wrongly chosen option in red
                            switch (user_ans) {

                                case 1:
                                    option_a.setButtonDrawable(R.drawable.radiodrawred);
                                    option_a.setLayoutParams(mParam);
                                    option_a.setPadding(15, 0, 0, 0);
                                    option_a.setTextColor(getResources().getColor(R.color.red));
                                    break;
                                case 2:
                                    option_b.setButtonDrawable(R.drawable.radiodrawred);
                                    option_b.setLayoutParams(mParam);
                                    option_b.setPadding(15, 0, 0, 0);
                                    option_b.setTextColor(getResources().getColor(R.color.red));
                                    break;

                                case 3:
                                    option_c.setButtonDrawable(R.drawable.radiodrawred);
                                    option_c.setLayoutParams(mParam);
                                    option_c.setPadding(15, 0, 0, 0);
                                    option_c.setTextColor(getResources().getColor(R.color.red));
                                    break;

                                case 4:
                                    option_d.setButtonDrawable(R.drawable.radiodrawred);
                                    option_d.setLayoutParams(mParam);
                                    option_d.setPadding(15, 0, 0, 0);
                                    option_d.setTextColor(getResources().getColor(R.color.red));
                                    break;

                                case 5:
                                    option_e.setButtonDrawable(R.drawable.radiodrawred);
                                    option_e.setLayoutParams(mParam);
                                    option_e.setPadding(15, 0, 0, 0);
                                    option_e.setTextColor(getResources().getColor(R.color.red));
                                    break;
                                default:
                                    System.out.println("Not in 10, 20 or 30");
                            }
                        }
                    }
                    }



            }else {

                // Outside practice mode the choice is only recorded, and no colours change.
                if (checkedId == R.id.a) {
                    test.getQuestiondetails().get(position).setSelected_answer(1);
                } else if (checkedId == R.id.b) {
                    test.getQuestiondetails().get(position).setSelected_answer((2));
                } else if (checkedId == R.id.c) {
                    test.getQuestiondetails().get(position).setSelected_answer(3);
                } else if (checkedId == R.id.d) {
                    test.getQuestiondetails().get(position).setSelected_answer((4));
                } else if (checkedId == R.id.e) {
                    test.getQuestiondetails().get(position).setSelected_answer((5));
                }


            }


        }
    });

        // Re-checking the saved option fires the listener registered above. In practice mode a
        // revisited question therefore shows its grading again, which works only because the
        // listener is set first.
        if (test.getQuestiondetails().get(position).getSelected_answer() != 0) {

        switch (test.getQuestiondetails().get(position).getSelected_answer()) {

                case 1:
                    option_a.setChecked(true);
                    break;
                case 2:
                    option_b.setChecked(true);
                    break;

                case 3:
                    option_c.setChecked(true);
                    break;

                case 4:
                    option_d.setChecked(true);
                    break;

                case 5:
                    option_e.setChecked(true);
                    break;
            }
        }

    }

    /**
     * The group that holds the five radio options, used to reset and colour the rows by child
     * index.
     */
    RadioGroupPlus radioGroup;

    /**
     * WebViews that show the HTML for radio options A to E.
     */
    WebView aweb;
    WebView bweb;
    WebView cweb;
    WebView dweb;
    WebView eweb;

    /**
     * Radio buttons A to E; they carry the letter labels and the right/wrong markers.
     */
    RadioButton option_a;
    RadioButton option_b;
    RadioButton option_c;
    RadioButton option_d;
    RadioButton option_e;

    /**
     * Checkboxes A to E for questions with more than one answer.
     */
    CheckBox coption_a;
    CheckBox coption_b;
    CheckBox coption_c;
    CheckBox coption_d;
    CheckBox coption_e;

    /**
     * WebViews that show the HTML for checkbox options A to E.
     */
    WebView c_aweb;
    WebView c_bweb;
    WebView c_cweb;
    WebView c_dweb;
    WebView c_eweb;

    /**
     * Binds five checkboxes, keeps the checked letters in a list saved to the question as its
     * multians, restores earlier choices and loads each option's HTML. Practice mode and exam mode
     * differ only in how they restore choices and show option E.
     */
    public void checkBox_lay() {

    coption_a=findViewById(R.id.ca);
    coption_b=findViewById(R.id.cb);
    coption_c=findViewById(R.id.cc);
    coption_d=findViewById(R.id.cd);
    coption_e=findViewById(R.id.ce);

    c_aweb=findViewById(R.id.aweb);
    c_bweb=findViewById(R.id.bweb);
    c_cweb=findViewById(R.id.cweb);
    c_dweb=findViewById(R.id.dweb);
    c_eweb=findViewById(R.id.eweb);
    // Starts empty on each call. Restoring choices below checks boxes, which fires these listeners
    // and adds the letters back.
    final ArrayList selected_ans=new ArrayList();
    coption_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // selected_answer is set to this box's number even when it is unchecked, so any toggle
            // makes it non-zero, and the restore code treats non-zero as "answered".
            test.getQuestiondetails().get(position).setSelected_answer(1);
            if (coption_a.isChecked()) {
                if (!selected_ans.contains("a")) {
                    selected_ans.add("a");
                }
            } else {
                if (selected_ans.contains("a")) {
                    selected_ans.remove("a");
                }

            }
            // The list's toString gives the stored form, in toggle order rather than alphabetical.
            // Checking c then a gives "[c, a]"; then unchecking c gives "[a]".
            String answers = selected_ans.toString();

            test.getQuestiondetails().get(position).setMultians(answers);
        }
    });
    coption_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Same steps as box A, with number 2 and letter "b".
            test.getQuestiondetails().get(position).setSelected_answer(2);
            if (coption_b.isChecked()) {
                if (!selected_ans.contains("b")) {
                    selected_ans.add("b");
                }
            } else {
                if (selected_ans.contains("b")) {
                    selected_ans.remove("b");
                }

            }
            String answers = selected_ans.toString();

            test.getQuestiondetails().get(position).setMultians(answers);
        }
    });

    coption_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Same steps as box A, with number 3 and letter "c".
            test.getQuestiondetails().get(position).setSelected_answer(3);
            if (coption_c.isChecked()) {
                if (!selected_ans.contains("c")) {
                    selected_ans.add("c");
                }
            } else {
                if (selected_ans.contains("c")) {
                    selected_ans.remove("c");
                }

            }
            String answers = selected_ans.toString();

            test.getQuestiondetails().get(position).setMultians(answers);
        }
    });

    coption_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Same steps as box A, with number 4 and letter "d".
            test.getQuestiondetails().get(position).setSelected_answer(4);
            if (coption_d.isChecked()) {
                if (!selected_ans.contains("d")) {
                    selected_ans.add("d");
                }
            } else {
                if (selected_ans.contains("d")) {
                    selected_ans.remove("d");
                }

            }
            String answers = selected_ans.toString();

            test.getQuestiondetails().get(position).setMultians(answers);

        }
    });

    coption_e.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Same steps as box A, with number 5 and letter "e".
            test.getQuestiondetails().get(position).setSelected_answer(5);
            if (coption_e.isChecked()) {
                if (!selected_ans.contains("e")) {
                    selected_ans.add("e");
                }
            } else {
                if (selected_ans.contains("e")) {
                    selected_ans.remove("e");
                }

            }
            String answers = selected_ans.toString();

            test.getQuestiondetails().get(position).setMultians(answers);
        }
    });

        // In both modes the checked boxes are rebuilt from multians.
        if (!Practise) {
            // A zero selected_answer means no box was ever toggled, so multians is not read.
            if (test.getQuestiondetails().get(position).getSelected_answer() != 0) {
                String value[];
                if (!test.getQuestiondetails().get(position).getMultians().equalsIgnoreCase("")) {
                    // Strips the brackets and splits on commas; each piece is trimmed before
                    // matching, so "[a, c]" checks A and C.
                    value = test.getQuestiondetails().get(position).getMultians().replace("[", "").replace("]", "").split(",");
                    for (int i = 0; i < value.length; i++) {

                        if (value[i].trim().equalsIgnoreCase("a")) {
                            coption_a.setChecked(true);
                        }
                        if (value[i].trim().equalsIgnoreCase("b")) {
                            coption_b.setChecked(true);
                        }
                        if (value[i].trim().equalsIgnoreCase("c")) {
                            coption_c.setChecked(true);
                        }
                        if (value[i].trim().equalsIgnoreCase("d")) {
                            coption_d.setChecked(true);
                        }
                        if (value[i].trim().equalsIgnoreCase("e")) {
                            coption_e.setChecked(true);
                        }
                    }
                }

            } else {
                // Writes zero back for a question that has no choices yet.
                test.getQuestiondetails().get(position).setSelected_answer(0);
            }

            new Random().nextBoolean();

            // Line breaks in A's HTML become spaces, while in B to D they are removed.
            String optionA = test.getQuestiondetails().get(position).getOptionA().replace("\r\n", " ");
            c_aweb.loadData(optionA, "text/html; charset=UTF-8", null);
            c_bweb.loadData(test.getQuestiondetails().get(position).getOptionB().replace("\r\n", ""), "text/html; charset=UTF-8", null);
            c_cweb.loadData(test.getQuestiondetails().get(position).getOptionC().replace("\r\n", ""), "text/html; charset=UTF-8", null);
            c_dweb.loadData(test.getQuestiondetails().get(position).getOptionD().replace("\r\n", ""), "text/html; charset=UTF-8", null);


            // A blank E, after trimming, hides E's checkbox; otherwise E's HTML is loaded.
            if (test.getQuestiondetails().get(position).getOptionE().trim().equalsIgnoreCase("")) {
                coption_e.setVisibility(View.GONE);

            } else {
                c_eweb.loadData(test.getQuestiondetails().get(position).getOptionE(), "text/html; charset=UTF-8", null);
            }
        } else {

            // Practice mode clears the checkbox backgrounds before restoring.
            coption_a.setBackgroundColor(Color.TRANSPARENT);
            coption_b.setBackgroundColor(Color.TRANSPARENT);
            coption_c.setBackgroundColor(Color.TRANSPARENT);
            coption_d.setBackgroundColor(Color.TRANSPARENT);
            coption_e.setBackgroundColor(Color.TRANSPARENT);

            if (test.getQuestiondetails().get(position).getSelected_answer() != 0) {
                // selected_answer is only the last box toggled; multians lists those checked.
                String checked = test.getQuestiondetails().get(position).getMultians();
                // Tests the whole stored string for each letter, so "[a, c]" checks A and C and
                // leaves the rest unchecked.
                coption_a.setChecked(checked.contains("a"));
                coption_b.setChecked(checked.contains("b"));
                coption_c.setChecked(checked.contains("c"));
                coption_d.setChecked(checked.contains("d"));
                coption_e.setChecked(checked.contains("e"));
            } else {
                test.getQuestiondetails().get(position).setSelected_answer(0);
            }

            String optionA = test.getQuestiondetails().get(position).getOptionA().replace("\r\n", " ");
            c_aweb.loadData(optionA, "text/html; charset=UTF-8", null);
            c_bweb.loadData(test.getQuestiondetails().get(position).getOptionB().replace("\r\n", ""), "text/html; charset=UTF-8", null);
            c_cweb.loadData(test.getQuestiondetails().get(position).getOptionC().replace("\r\n", ""), "text/html; charset=UTF-8", null);
            c_dweb.loadData(test.getQuestiondetails().get(position).getOptionD().replace("\r\n", ""), "text/html; charset=UTF-8", null);


            // E is judged blank after removing line breaks and trimming. Both the checkbox and its
            // WebView are then hidden; otherwise both are shown and loaded.
            if (test.getQuestiondetails().get(position).getOptionE().replace("\r\n", "").trim().equalsIgnoreCase("")) {
                coption_e.setVisibility(View.GONE);
                c_eweb.setVisibility(View.GONE);

            } else {
                coption_e.setVisibility(View.VISIBLE);
                c_eweb.setVisibility(View.VISIBLE);
                c_eweb.loadData(test.getQuestiondetails().get(position).getOptionE().replace("\r\n", ""), "text/html; charset=UTF-8", null);
            }
        }
    }

    /**
     * On API 21 with an AppCompatButton the tint uses the AppCompat support call; every other case
     * goes through ViewCompat.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP&&button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }

    /**
     * Inflates a three-row reason layout in an AlertDialog. Each row calls reportdata with its
     * fixed reason text.
     */
    private void IssueReport(){
        LayoutInflater factory = LayoutInflater.from(RemeaningWebQues.this);
        final View ResolveView = factory.inflate(R.layout.report_layout,null);
        LinearLayout question_layout = (LinearLayout) ResolveView.findViewById(R.id.question_layout);
        LinearLayout answer_layout = (LinearLayout) ResolveView.findViewById(R.id.answer_layout);
        LinearLayout other_layout = (LinearLayout) ResolveView.findViewById(R.id.other_layout);

        question_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportdata("question has an error");
            }
        });
        answer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportdata("answer has an error");
            }
        });
        other_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportdata("queston error other");
            }
        });

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RemeaningWebQues.this);

        alertDialog.setView(ResolveView);
        alertDialog.create().show();
    }


    /**
     * Posts a report with the user id, question id and reason, showing a progress dialog until the
     * reply arrives. On success it shows the raw reply in a toast, closes the report dialog and
     * sets the solid report icon.
     */
    public void reportdata(String remarks) {
        JSONObject postData = new JSONObject();
        // If a put fails, the exception is printed and the request still goes out with the fields
        // added so far.
        try {
            postData.put("user_id", relatedColorBean.getUser_id());
            postData.put("question_id", test.getQuestiondetails().get(position).getQuestion_id());
            postData.put("remarks", remarks);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // API 21 and up uses a cancelable custom-layout dialog, and older versions a spinner
        // ProgressDialog. The same check later picks which one to show and dismiss, so the three
        // checks must agree.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog = new Dialog(RemeaningWebQues.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            dialogp = new ProgressDialog(RemeaningWebQues.this);
            dialogp.setCancelable(true);
            dialogp.setMessage("Please wait ...");
            dialogp.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialogp.setProgress(0);
            dialogp.setMax(100);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            dialogp.show();
        }

        String url = "https://quizapp.example/api/questionabuse";
        // Every report shares the app's one queue.
        RequestQueue queue = AppRequestQueue.get(getApplicationContext());
        // A non-null JSON body makes Volley send this request as a POST with postData as the body.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialogp.dismiss();
                }
                // The toast shows the raw JSON reply as text.
                Toast.makeText(RemeaningWebQues.this, "" + response.toString(), Toast.LENGTH_SHORT).show();

                custumdialog.dismiss();

                // Only the icon text changes here; the question's isreported flag is not set by
                // this handler.
                abuse.setText(getResources().getString(R.string.solid_refer));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {

                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    dialogp.dismiss();
                }

            }
        }) {
            // Sends JSON content-type and XMLHttpRequest headers with each report request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        queue.add(jsObjRequest);
    }



    /**
     * Back asks for confirmation. "yes" returns to the preview with test and the title but without
     * the practise extra, and closes this screen; "No" only closes the alert.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(RemeaningWebQues.this);
        dialog.setMessage("Are you sure, You want to skip this question");
        dialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent i =new Intent(RemeaningWebQues.this,Exampreview_inWebView.class);
                i.putExtra("title", heading);
                i.putExtra("test_details", test);
                startActivity(i);
                finish();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        // Without this, a CountDownTimer keeps running after the activity is gone. Cancelling
        // stops further ticks from writing into test and updating views, and stops onFinish from
        // submitting the test after this activity has closed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();

    }


    /**
     * Sets up the passage toggle. The text view shows the question at first, and the icon switches
     * it to the comprehension and back.
     */
    public void passage() {
        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        passege = (TextView) findViewById(R.id.passege);
        passage_ques = (TextView) findViewById(R.id.passage_ques);
        passege_hide = (TextView) findViewById(R.id.passege_hide);
        passege.setText(getResources().getString(R.string.passege_heading));
        passage_ques.setText(test.getQuestiondetails().get(position).getQuestion());
        expTv1 = (TextView) findViewById(R.id.btn);
        exp_textlay = (LinearLayout) findViewById(R.id.exp_textlay);
        passege_hide.setText(getResources().getString(R.string.passege_hide));
        passege_hide.setVisibility(View.GONE);
        exp_textlay.setVisibility(View.GONE);


        expTv1.setText(R.string.plus_icon);
        expTv1.setTypeface(fontAwesomeFont);
        expTv1.setTextColor(Color.WHITE);

        expTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening shows the minus icon in red, reveals the extra layout, swaps the
                // headings and puts the comprehension text in place of the question. Closing
                // reverses each step.
                if (passage_status == false) {
                    expTv1.setText(R.string.minus_icon);
                    expTv1.setTypeface(fontAwesomeFont);
                    expTv1.setTextColor(Color.RED);
                    exp_textlay.setVisibility(View.VISIBLE);
                    passege.setVisibility(View.GONE);
                    passege_hide.setVisibility(View.VISIBLE);
                    passage_ques.setText(test.getQuestiondetails().get(position).getComprehension());
                    passage_status = true;

                } else {
                    expTv1.setText(R.string.plus_icon);
                    expTv1.setTypeface(fontAwesomeFont);
                    expTv1.setTextColor(Color.WHITE);
                    exp_textlay.setVisibility(View.GONE);
                    passege_hide.setVisibility(View.GONE);
                    passege.setVisibility(View.VISIBLE);
                    passage_ques.setText(test.getQuestiondetails().get(position).getQuestion());
                    passage_status = false;
                }

            }
        });
    }



    // 1st parameter stands for total time and 2nd parameter stands for interval(gap between two counts)
    public class CounterClass extends CountDownTimer {

        /**
         * millisInFuture is the total time left and countDownInterval the tick spacing, both in
         * milliseconds.
         */
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        /**
         * Runs when the countdown reaches zero while the activity is alive, since onDestroy
         * cancels the timer.
         */
        @Override
        public void onFinish() {
            // timer is this same countdown. Clearing the field means onDestroy will not cancel it
            // a second time.
            if(timer!=null)
            {
                timer.cancel();
                timer=null;
            }
            // when timer ends, onFinish will call

            remainingtime.setText("Completed");
            // When time runs out, the preview screen submits whatever answers are stored on the
            // test and opens the end screen, and this screen is closed.
            Intent i = new Intent(RemeaningWebQues.this, Exampreview_inWebView.class);
            // The "submit" extra is set to true only on this path; the save button and back
            // confirmation do not set it.
            i.putExtra("test_details", test);
            i.putExtra("title", heading);
            i.putExtra("submit", true);
            startActivity(i);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Formats the remaining time as hh:mm:ss by taking the whole hours and then
            // subtracting them. For 3725000 ms that is 1 hour, 62 - 60 = 2 minutes and 3725 - 3720
            // = 5 seconds, giving "01:02:05".
            String time1 = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(
                    millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(
                    millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            timeremaining = millisUntilFinished;
            // test's timeconsumed holds the time still left, so any screen opened with test
            // resumes the countdown from this value.
            test.setTimeconsumed(timeremaining);

            System.out.println("remaining" + time1);
            remainingtime.setText(time1);

        }
    }
}
