/*
 * Runs one timed exam question: it reads a TestDetails and a question index from the launching
 * Intent, shows that question with up to five options and an optional passage, and writes each
 * answer, bookmark and report straight back into that TestDetails. A CountDownTimer started in
 * onCreate counts down from the object's stored time value and writes the milliseconds left back
 * into it on every tick, so the next screen to receive the object sees the time that remains.
 * Three paths lead on to Exam_preview with the object: the save button, a confirmed back press,
 * and timer expiry, which also sets a submit flag. Reports are also sent to the server by
 * reportdata through the shared Volley queue, and onDestroy cancels the timer.
 */
package com.belvitra;

import android.app.Dialog;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.TestDetails;
import com.belvitra.Bean.question;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import worker8.com.github.radiogroupplus.RadioGroupPlus;

/**
 * Shows one question of the test received in the "remain" extra, at index "q_id", with a
 * countdown. Answers, bookmarks and reports are written into that same TestDetails object, which
 * is passed on to Exam_preview.
 */
public class  RemeaningQuestions extends AppCompatActivity {

    TextView question,remainingtime,question_q;
    RadioGroupPlus radioGroup;
    /**
     * The ids of these buttons map A to E onto the stored answer numbers 1 to 5 in the radio group
     * listener and in the restore switch below.
     */
    RadioButton option_a, option_b,  option_c,   option_d,    option_e;
    /**
     * Each listener changes getQuestiondetails().get(position) on this object in place, so the
     * edits reach the next screen only because this same object is put into its Intent.
     */
    TestDetails test;
    /**
     * Index into the test's question list, taken from the "q_id" extra with a default of 0;
     * nothing in this class changes it after onCreate, and every listener reads it again when it
     * fires.
     */
    int position;
    Button sub;
    TextView flag,abuse,passege,passege_hide,examname;
    ImageView question_img, a_image_option, b_image_option, c_image_option, d_image_option, e_image_option;
    Typeface fontAwesomeFont,fontstyle;
    /**
     * Tracks whether the free-text reason field in the report dialog is open; each tap on the
     * "other" row flips it.
     */
    boolean reasonbool = false;
    /**
     * Set to null by whichever of onFinish and onDestroy runs first, so the other one skips the
     * cancel.
     */
    private CounterClass timer;
    /**
     * Last millisUntilFinished seen by onTick, the same value written into the test on that tick.
     */
    private long timeremaining;
    long timecounsumed;
    LinearLayout passage_layout;
    String remain_time;
    Toolbar toolbar;
    String heading;
    /**
     * The report-reason dialog built most recently by the report icon handler; the reportdata
     * response handler dismisses it as well.
     */
    private Dialog custumdialog;
    /**
     * Source of the color strings passed to Color.parseColor, of the user id sent with reports and
     * of the option count that decides whether E is shown.
     */
    private RelatedColorBean relatedColorBean;
    String[] referedlist;
    Dialog dialog2;
    Dialog dialog,dialog1;
    /**
     * True while the passage body is expanded; it starts false, so the passage opens collapsed.
     */
    boolean passage_status = false;
    TextView passage_ques,expTv1;
    LinearLayout exp_textlay;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remaining_ques);
        passage_layout = (LinearLayout) findViewById(R.id.passage_layout);
        passage_layout.setVisibility(View.GONE);
        // Must exist before any of the Color.parseColor calls below, which all read their color
        // strings from it.
        relatedColorBean = new RelatedColorBean(this);
        final Intent intent = getIntent();
        setTitle("");
        heading = intent.getStringExtra("title");
        // Everything after this dereferences test, so the launching Intent must carry a
        // TestDetails under "remain" or onCreate fails at the next line.
        test = (TestDetails) intent.getSerializableExtra("remain");
        timecounsumed = test.getTimeconsumed();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        remainingtime = (TextView) findViewById(R.id.timeconsumed1);
        // Shows the raw stored number until the first onTick replaces it with an hh:mm:ss string.
        remainingtime.setText(test.getTimeconsumed() + "");
        // The stored value is used as the countdown length in milliseconds, ticking once a second;
        // for example 90000 counts down from 00:01:30.
        timer = new CounterClass( test.getTimeconsumed(), 1000);
        timer.start();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and of
        // these color calls only the status bar one is wrapped in a try.
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        fontstyle = Typeface.createFromAsset(getAssets(),"Roboto-Light.ttf");
        question_q = (TextView) findViewById(R.id.ques_num);
        question_q.setText("Q");
        question_q.setTypeface(fontstyle);
        question_img = (ImageView) findViewById(R.id.question_img);
        a_image_option = (ImageView) findViewById(R.id.ai);
        b_image_option = (ImageView) findViewById(R.id.bi);
        c_image_option = (ImageView) findViewById(R.id.ci);
        d_image_option = (ImageView) findViewById(R.id.di);
        e_image_option = (ImageView) findViewById(R.id.ei);
        examname = findViewById(R.id.title);
        examname.setText(heading);
        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        // Read after the timer has started but before the first use of position at the preview
        // flag below.
        position = intent.getIntExtra("q_id", 0);
        Button savebtn = findViewById(R.id.saveques);
        savebtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonOtherColor().toString())));
        savebtn.setTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        // Goes back to the review screen with the edited test; finish removes this screen from the
        // back stack, and its onDestroy then cancels the timer.
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent1 = new Intent(RemeaningQuestions.this, Exam_preview.class);
                intent1.putExtra("test_details", test);
                intent1.putExtra("heading", test.getTest_name());
                intent1.putExtra("title",heading);
                startActivity(intent1);
                finish();
            }
        });
        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // setStatusBarColor exists only from Lollipop on; the catch keeps a bad color string from
        // stopping onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {

                window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clears this question's preview flag on the shared object before the question is shown.
        test.getQuestiondetails().get(position).setPreview(false);
        question = (TextView) findViewById(R.id.question);
        option_a = (RadioButton) findViewById(R.id.a);
        option_b = (RadioButton) findViewById(R.id.b);
        option_c = (RadioButton) findViewById(R.id.c);
        option_d = (RadioButton) findViewById(R.id.d);
        option_e = (RadioButton) findViewById(R.id.e);
        // Only an option count of "5", in any case, leaves the E button and the E image visible.
        if(relatedColorBean.getNumofoptions().equalsIgnoreCase("5")){
        }else {
            option_e.setVisibility(View.GONE);
            e_image_option.setVisibility(View.GONE);
        }
        // Only an is_passage of "1" binds and shows the passage block through passage(); any other
        // value keeps it hidden.
        if(test.getQuestiondetails().get(position).getIs_passage().equalsIgnoreCase("1")){
            passage_layout.setVisibility(View.VISIBLE);
            passage();
        } else {
            passage_layout.setVisibility(View.GONE);
        }
        question.setText((test.getQuestiondetails().get(position).getQuestion()));
        option_a.setText("A. " + test.getQuestiondetails().get(position).getOptionA());
        option_b.setText("B.  " + test.getQuestiondetails().get(position).getOptionB());
        option_c.setText("C.  " + test.getQuestiondetails().get(position).getOptionC());
        option_d.setText("D.  " + test.getQuestiondetails().get(position).getOptionD());
        // Runs after the option-count check, so a non-empty option E makes the E button visible
        // again whatever that count was, while the E image keeps the visibility set above.
        if (test.getQuestiondetails().get(position).getOptionE().isEmpty()) {
            option_e.setVisibility(View.GONE);
        } else {
            option_e.setVisibility(View.VISIBLE);
            option_e.setText("E.  " + test.getQuestiondetails().get(position).getOptionE());
        }
        radioGroup = findViewById(R.id.radio_group_plus);
        // Records the choice the moment a button is checked, with no confirm step.
        radioGroup.setOnCheckedChangeListener(new RadioGroupPlus.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupPlus group, int checkedId) {

                // Ids that match none of the five buttons leave the stored answer as it was, and
                // no branch here sets it back to 0, so an answer can be changed on this screen but
                // not cleared.
                if (checkedId == R.id.a) {
                    test.getQuestiondetails().get(position).setSelected_answer(1);
                } else if (checkedId == R.id.b) {
                    test.getQuestiondetails().get(position).setSelected_answer(2);
                } else if (checkedId == R.id.c) {
                    test.getQuestiondetails().get(position).setSelected_answer(3);
                } else if (checkedId == R.id.d) {
                    test.getQuestiondetails().get(position).setSelected_answer(4);
                } else {
                    if (checkedId == R.id.e) {
                        test.getQuestiondetails().get(position).setSelected_answer(5);
                    }
                }
            }
        });
        // A stored 0 means no answer yet and checks nothing; values outside 1 to 5 also match no
        // case and check nothing.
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

        // flag is the bookmark icon and abuse the report icon; both show icon-font glyphs from
        // string resources.
        flag = (TextView) findViewById(R.id.flagicon);
        abuse = (TextView) findViewById(R.id.refer);
        flag.setText(getResources().getString(R.string.bookmark));
        flag.setTypeface(fontAwesomeFont);
        abuse.setTypeface(fontAwesomeFont);
        flag.setTextColor(Color.parseColor(relatedColorBean.getFlagiconColor().toString()));
        abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
        // The isaddedafter flag decides whether the bookmark shows solid or outline.
        if (test.getQuestiondetails().get(position).isaddedafter()) {
            flag.setText(getResources().getString(R.string.solidbookmark));
            flag.setTypeface(fontAwesomeFont);
            flag.setTextColor(Color.parseColor(relatedColorBean.getFlagiconColor().toString()));
        } else {
            flag.setText(getResources().getString(R.string.bookmark));
            flag.setTypeface(fontAwesomeFont);
            flag.setTextColor(Color.parseColor(relatedColorBean.getFlagiconColor().toString()));
        }

        // A referred question always shows a gray solid bookmark, overriding the color chosen just
        // above.
        if (test.getQuestiondetails().get(position).getIs_referred().equalsIgnoreCase("1")) {
            flag.setText(getResources().getString(R.string.solidbookmark));
            flag.setTypeface(fontAwesomeFont);
            flag.setTextColor(Color.GRAY);
        }

        if (test.getQuestiondetails().get(position).isreported()) {
            abuse.setText(getResources().getString(R.string.solid_refer));
            abuse.setTypeface(fontAwesomeFont);
            abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
        } else {
            abuse.setText(getResources().getString(R.string.refer));
            abuse.setTypeface(fontAwesomeFont);
            abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
        }
        // Toggles isaddedafter and the icon together; the referred check comes after the toggle,
        // so a referred question keeps its gray solid icon even though the stored flag still flips
        // on each tap.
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


        // If the question is already reported, a tap only clears the local report flag and icon
        // and sends nothing to the server; otherwise it builds and shows the reason dialog.
        abuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (test.getQuestiondetails().get(position).isreported()) {
                    abuse.setText(getResources().getString(R.string.refer));
                    abuse.setTypeface(fontAwesomeFont);
                    abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
                    test.getQuestiondetails().get(position).setIsreported(false);
                } else {
                    // A new dialog is built on every open. reasonbool belongs to the activity, not
                    // the dialog, so it is reset here: the first tap on "other" opens the field.
                    custumdialog = new Dialog(RemeaningQuestions.this);
                    reasonbool = false;
                    custumdialog.setContentView(R.layout.custom);
                    Window window = custumdialog.getWindow();
                    // The dialog takes its background from a drawable and sizes itself to its
                    // content, centered on screen.
                    custumdialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.report_popup));
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.CENTER);

                    TextView question_layout = (TextView) custumdialog.findViewById(R.id.question_layout);
                    TextView answer_layout = (TextView) custumdialog.findViewById(R.id.answer_layout);
                    TextView other_layout = (TextView) custumdialog.findViewById(R.id.other_layout);
                    TextView question_icon = (TextView) custumdialog.findViewById(R.id.quest_icon);
                    TextView answer_icon = (TextView) custumdialog.findViewById(R.id.answer_icon);
                    TextView other_icon = (TextView) custumdialog.findViewById(R.id.other_res_icon);

                    final EditText input = (EditText) custumdialog.findViewById(R.id.input_other_reason);
                    input.setHint(getResources().getString(R.string.input_enter_reason));

                    sub = (Button) custumdialog.findViewById(R.id.submit_input);
                    final Typeface fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
                    question_icon.setTypeface(fontAwesomeFont);
                    answer_icon.setTypeface(fontAwesomeFont);
                    other_icon.setTypeface(fontAwesomeFont);
                    question_icon.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
                    answer_icon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
                    other_icon.setTextColor(Color.parseColor(relatedColorBean.getFlagiconColor().toString()));
                    // The input and submit button stay hidden until the "other" row is tapped.
                    input.setVisibility(View.GONE);
                    sub.setVisibility(View.GONE);

                    // Choosing a reason records it locally, marks the question reported and sends
                    // the report to the server (reportdata).
                    question_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportdata("question has an error");
                            custumdialog.dismiss();
                            test.getQuestiondetails().get(position).setReport("question has an error");
                            abuse.setText(getResources().getString(R.string.solid_refer));
                            abuse.setTypeface(fontAwesomeFont);
                            abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
                            test.getQuestiondetails().get(position).setIsreported(true);
                        }
                    });
                    answer_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportdata("answer has an error");
                            custumdialog.dismiss();
                            test.getQuestiondetails().get(position).setReport("answer has an error");
                            abuse.setText(getResources().getString(R.string.solid_refer));
                            abuse.setTypeface(fontAwesomeFont);
                            abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
                            test.getQuestiondetails().get(position).setIsreported(true);

                        }
                    });
                    other_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!reasonbool){
                                input.setVisibility(View.VISIBLE);
                                sub.setVisibility(View.VISIBLE);
                                reasonbool = true;
                                // A new click listener is set each time the field is opened,
                                // replacing the previous one on the same button.
                                sub.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only a truly empty field is rejected and keeps the
                                        // dialog open; text made only of spaces passes and is sent
                                        // as the remark.
                                        if(input.getText().toString().equalsIgnoreCase("")){
                                            input.setError("Please enter the field");
                                        } else {
                                            // Same order as the two fixed reasons: the server
                                            // request is queued first, then the dialog closes and
                                            // the local report and icon are set.
                                            reportdata(input.getText().toString());
                                            custumdialog.dismiss();
                                            test.getQuestiondetails().get(position).setReport(input.getText().toString());
                                            abuse.setText(getResources().getString(R.string.solid_refer));
                                            abuse.setTypeface(fontAwesomeFont);
                                            abuse.setTextColor(Color.parseColor(relatedColorBean.getAbuseiconColor().toString()));
                                            test.getQuestiondetails().get(position).setIsreported(true);
                                        }
                                    }
                                });
                            } else {
                                // Closing the field hides it but keeps the typed text, so opening
                                // it again shows the same text.
                                input.setVisibility(View.GONE);
                                sub.setVisibility(View.GONE);
                                reasonbool = false;
                            }

                        }
                    });
                    // The dialog is shown only after all three rows have their listeners.
                    custumdialog.show();
                }


            }
        });
    }
    private void IssueReport(){
        View dialogView = LayoutInflater.from(RemeaningQuestions.this).inflate(R.layout.report_layout,null);
        LinearLayout question_layout = dialogView.findViewById(R.id.question_layout);
        LinearLayout answer_layout = dialogView.findViewById(R.id.answer_layout);
        LinearLayout other_layout = dialogView.findViewById(R.id.other_layout);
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

        AlertDialog.Builder builder = new AlertDialog.Builder(RemeaningQuestions.this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends one report for the current question: it builds a JSON body from the user id, the
     * question id and the remark, shows a cancelable progress dialog, and queues a Volley
     * JsonObjectRequest with that body.
     */
    public void reportdata(final String remark){
        JSONObject params = new JSONObject();
        try {
            params.put("user_id",relatedColorBean.getUser_id());
            params.put("question_id",test.getQuestiondetails().get(position).getQuestion_id());
            params.put("remarks",remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // dialog1 is replaced on each call, so the response handler dismisses whichever progress
        // dialog is current when the response arrives.
        dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.custom_progress_dialog);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Cancelable, so the user can close the progress dialog with back.
        dialog1.setCancelable(true);
        dialog1.show();
        // Every call shares the app's one queue.
        RequestQueue requestQueue = AppRequestQueue.get(getApplicationContext());
        String reporturl = "https://app.example/api/questionabuse";
        // This constructor takes no method argument, so Volley chooses POST because the body is
        // not null.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(reporturl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Closes the progress dialog, shows the raw response JSON as a toast, closes the
                // reason dialog again and sets the report icon to solid.
                dialog1.dismiss();
                Toast.makeText(RemeaningQuestions.this,response.toString(),Toast.LENGTH_SHORT).show();
                custumdialog.dismiss();
                abuse.setText(getResources().getString(R.string.solid_refer));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }
    @Override
    public void onBackPressed() {
        // Asks before leaving; "No" only closes the prompt, and the countdown keeps running.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure, You want to skip this question");
        alertDialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes title and test_details but no heading extra, which the save button does
                // pass.
                Intent i = new Intent(RemeaningQuestions.this, Exam_preview.class);
                i.putExtra("title",heading);
                i.putExtra("test_details",test);
                startActivity(i);
                finish();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();

    }
    @Override
    public void onDestroy() {
        // Cancelling here stops a later onFinish from submitting the test after this activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
    /**
     * Declared as an inner class so its callbacks can reach the activity's timer, test and
     * remainingtime fields.
     */
    public class CounterClass extends CountDownTimer {

        public CounterClass( long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the field first makes the later onDestroy after finish skip its cancel.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // The label is seen only until finish closes this screen.
            remainingtime.setText("Completed");
            // When time runs out, Exam_preview submits whatever answers are set and opens the end
            // screen, and this question screen is closed.
            Intent intent = new Intent(RemeaningQuestions.this, Exam_preview.class);
            intent.putExtra("test_details", test);
            intent.putExtra("title", heading);
            // The submit flag is what sets this path apart from the save and back paths, which
            // leave it out.
            intent.putExtra("submit", true);
            startActivity(intent);
            finish();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the milliseconds into hours, minutes within the hour and seconds within the
            // minute; for 3725000 ms, toHours gives 1, 62 minutes minus 60 gives 2, and 3725
            // seconds minus 3720 gives 5, so "01:02:05".
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

            timeremaining = millisUntilFinished;
            // Stores the time left in the same field that onCreate uses as the countdown length,
            // so a screen that later reads it from this object sees the remaining time.
            test.setTimeconsumed(timeremaining);
            // Writes the formatted time to standard output once a tick.
            System.out.println("remaining" + hms);

            remainingtime.setText(hms);
        }}
    /* Passage Function*/
    public void passage(){
        // Binds the passage views and sets them up collapsed: the body is hidden, the "show"
        // heading is visible and the toggle shows a white plus glyph.
        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        passege = (TextView) findViewById(R.id.passege);
        passage_ques = (TextView) findViewById(R.id.passage_ques);
        passege_hide = (TextView) findViewById(R.id.passege_hide);
        passege.setText(getResources().getString(R.string.passege_heading));
        // The comprehension text is set here and set again on each expand.
        passage_ques.setText(test.getQuestiondetails().get(position).getComprehension());
        expTv1 = (TextView) findViewById(R.id.btn);
        exp_textlay = (LinearLayout) findViewById(R.id.exp_textlay);
        passege_hide.setText(getResources().getString(R.string.passege_hide));
        passege_hide.setVisibility(View.GONE);
        exp_textlay.setVisibility(View.GONE);
        expTv1.setText(R.string.plus_icon);
        expTv1.setTypeface(fontAwesomeFont);
        expTv1.setTextColor(Color.WHITE);

        // Each tap flips passage_status, and the two branches swap the glyph, its color, the body
        // visibility and which heading is shown.
        expTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding shows a red minus, reveals the body and swaps the show heading for the
                // hide heading.
                if(!passage_status) {
                    expTv1.setText(R.string.minus_icon);
                    expTv1.setTypeface(fontAwesomeFont);
                    expTv1.setTextColor(Color.RED);
                    exp_textlay.setVisibility(View.VISIBLE);
                    passege.setVisibility(View.GONE);
                    passege_hide.setVisibility(View.VISIBLE);
                    passage_ques.setText(test.getQuestiondetails().get(position).getComprehension());
                    passage_status = true;
                } else {
                    // Collapsing restores the white plus, hides the body and puts the show heading
                    // back.
                    expTv1.setText(R.string.plus_icon);
                    expTv1.setTypeface(fontAwesomeFont);
                    expTv1.setTextColor(Color.WHITE);
                    exp_textlay.setVisibility(View.GONE);
                    passege_hide.setVisibility(View.GONE);
                    passege.setVisibility(View.VISIBLE);
                    passage_status = false;
                }

            }
        });
    }
}
