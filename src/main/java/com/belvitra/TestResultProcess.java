/*
 * Loads one test attempt's results from the server and shows a score summary plus a list of its
 * questions to review. onCreate styles the window, builds a loading dialog, reads the ids from the
 * launching intent and then calls gettestresult. The Volley callbacks of that request fill the
 * summary views and the question list. Which id is sent, and which query form is used, depends on
 * the test type and review type held by RelatedColorBean. Tapping a question relaunches this same
 * activity with the same ids, and a failed request that carries a server reply ends the session
 * through invalidToken or logout.
 */
package com.belvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Addapter.TestResultsAdapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled in onCreate and read later by the request callbacks, so every findViewById
 * must run before gettestresult is called, as it does in onCreate.
 */
public class TestResultProcess extends AppCompatActivity {

    RequestQueue requestQueue;
    String URL;
    TextView score;
    TextView attempt;

    TextView time_taken;

    TextView accuracy, correct, incorrect;
    /**
     * Holds the score from the last response; it is shown as a double, so a score of 7 displays as
     * "7.0".
     */
    double correct_answers = 0;

    Toolbar toolbar;
    RelatedColorBean relatedColorBean;
    TextView total_marks;
    TextView total_ques;
    TextView unanswered1;
    TextView unanswered2;
    /**
     * Reassigned to a new instance for each parsed question; the list, not this field, keeps every
     * instance.
     */
    question questions;
    question test;
    String id;
    String test_id, is_weekly;
    /**
     * Only one of dialog and progressDialog is created, chosen by the same API 21 check that later
     * shows and dismisses it, and the other stays null.
     */
    Dialog dialog;
    ProgressDialog progressDialog;
    String heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_webques);

        relatedColorBean = new RelatedColorBean(this);
        Window window =  this.getWindow();
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps thumbnail.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // initToolbar must run after setContentView because it looks the toolbar up in the
        // inflated layout.
        initToolbar();
        window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Color.parseColor throws IllegalArgumentException on a color string it can't parse; the
        // catch keeps such a value from stopping the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // On API 21 and up a borderless custom layout on a transparent background is the loading
        // indicator; below that a spinner ProgressDialog is used.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else{
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setProgressStyle(progressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);

        }
        Intent intent = getIntent();
        // Both ids are read here; which one is sent depends on the review type checked below. An
        // absent extra is null, and string concatenation turns it into the text "null" in the URL.
        id = intent.getStringExtra("userperf_id");
        test_id = intent.getStringExtra("test_id");
        is_weekly = intent.getStringExtra("is_weekly");
        View color1 = findViewById(R.id.answeredcolor);
        View color2 = findViewById(R.id.unansweredcolor);
        View color3 = findViewById(R.id.previewcolor);
        color1.setBackgroundColor(Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString()));
        color2.setBackgroundColor(getResources().getColor(R.color.unanswerd));
        color3.setBackgroundColor(Color.RED);

        score = (TextView) findViewById(R.id.score);
        attempt = (TextView) findViewById(R.id.attempt);
        time_taken = (TextView) findViewById(R.id.time);
        accuracy = (TextView) findViewById(R.id.acc);
        correct = (TextView) findViewById(R.id.correct);
        incorrect = (TextView) findViewById(R.id.incorrect);
        total_marks = (TextView) findViewById(R.id.total_marks);
        total_ques = (TextView) findViewById(R.id.total_questions);
        unanswered2 = (TextView) findViewById(R.id.unanswered2);
        unanswered1 = (TextView) findViewById(R.id.unanswered1);

        // Review type "1" requests by test_id; any other value requests by userperf_id.
        if(relatedColorBean.getReview_type().equalsIgnoreCase("1")){
            gettestresult(test_id);
       }else{
            gettestresult(id);
       }

    }

    /**
     * Builds the URL, shows the loading dialog and queues a GET; results arrive later in
     * onResponse or onErrorResponse on the main thread. The parameter id hides the field id, so
     * here it is whichever value onCreate passed.
     */
    private void gettestresult(String id) {

        // Each call shares the app's one queue.
        requestQueue = AppRequestQueue.get(this);
        // A "Weekly" test type takes precedence over the review type and adds is_weekly; otherwise
        // review type "1" queries by test_id and every other case by userperf_id. The token
        // travels as a query parameter.
        if(relatedColorBean.getType_test().equalsIgnoreCase("Weekly")) {
            URL = "https://testportal.example/api/testperformance?test_id=" + id + "&is_weekly=" + is_weekly + "&token=" + relatedColorBean.getUsertoken();
        }
        else if(relatedColorBean.getReview_type().equalsIgnoreCase("1"))
            URL = "https://testportal.example/api/testperformance?test_id=" + id + "&token=" + relatedColorBean.getUsertoken();
        else
            URL = "https://testportal.example/api/testperformance?userperf_id=" + id + "&token=" + relatedColorBean.getUsertoken();
            // The dialog is shown before the request is queued, and both callbacks dismiss it
            // first, so it stays up only while the request is outstanding.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                try{
                    dialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            else{
                progressDialog.show();
            }
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, URL, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                try {
                                    dialog.dismiss();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            else {
                                progressDialog.dismiss();
                            }
                            try {
                                // getString throws JSONException when a key is missing, which
                                // jumps to the catch below, so a response without test_name fills
                                // neither the summary nor the list.
                                String test_name = response.getString("test_name");
                                // The summary block is optional; when userperformancedetails is
                                // absent the summary views keep their layout text and only the
                                // question list is filled.
                                if(response.has("userperformancedetails")) {
                                    JSONObject userperformace = response.getJSONObject("userperformancedetails");
                                    double score1 = userperformace.getDouble("score");
                                    String marks = userperformace.getString("total_marks");
                                    String attempt1 = userperformace.getString("attempted");

                                    String total_ques1 = userperformace.getString("total_questions");
                                    String total_att = userperformace.getString("total_questions");
                                    String correct1 = userperformace.getString("correct");
                                    String incorrect1 = userperformace.getString("incorrect");
                                    String unanswered = userperformace.getString("unanswered");
                                    String acc = userperformace.getString("accuracy");
                                    String time_t = userperformace.getString("time_taken");
                                    correct_answers = userperformace.getDouble("score");

                                    //converting milliseconds to minutes and seconds
                                    long time = Long.parseLong(userperformace.getString("time_taken"));

                                    long milliseconds = time % 1000;
                                    // Example: 125000 ms gives 125 % 60 = 5 seconds and 2 minutes.
                                    // Minutes are counted in full, so 3725000 ms shows 62 m : 5.
                                    long seconds = (time / 1000) % 60;
                                    long minutes = time / (1000 * 60);
                                    score.setText("" + correct_answers);
                                    attempt.setText(userperformace.getString("attempted"));
                                    // The product is zero only when minutes is zero, so times
                                    // under a minute show bare seconds, e.g. 45000 ms shows "45".
                                    if (60 * minutes == 0) {
                                        time_taken.setText(seconds + "");
                                    } else
                                        time_taken.setText(minutes + " m " + ": " + seconds);
                                    accuracy.setText(userperformace.getString("accuracy"));
                                    correct.setText(userperformace.getString("correct"));
                                    incorrect.setText(userperformace.getString("incorrect"));
                                    // The "/ " prefix makes each of these read as the denominator
                                    // of a fraction beside its numerator view.
                                    total_marks.setText("/ " + userperformace.getString("total_marks"));
                                    total_ques.setText("/ " + userperformace.get("total_questions"));
                                    unanswered2.setText("/ " + userperformace.get("attempted"));
                                    unanswered1.setText("/ " + userperformace.get("attempted"));
                                }


                                final List<question> ques = new ArrayList<question>();

                                // A missing questions key throws JSONException and no list is
                                // built; likewise each element must carry every key read below, or
                                // parsing stops at that element and the partial list is dropped.
                                JSONArray jArray = response.getJSONArray("questions");
                                for (int i = 0; i < jArray.length(); i++) {

                                    JSONObject jobj = jArray.getJSONObject(i);
                                     questions = new question();
                                    questions.setQuestion_id(jobj.getInt("question_id"));
                                    questions.setQuestion(jobj.getString("question"));
                                    questions.setOptionA(jobj.getString("optionA"));
                                    questions.setOptionB(jobj.getString("optionB"));
                                    questions.setOptionC(jobj.getString("optionC"));
                                    questions.setOptionD(jobj.getString("optionD"));
                                    questions.setOptionE(jobj.getString("optionE"));
                                    questions.setSubject_id(jobj.getString("subject_id"));
                                    questions.setTopic_id(jobj.getString("topic_id"));
                                    questions.setTest_id(jobj.getString("test_id"));
                                    questions.setExplanation(jobj.getString("explanation"));
                                    questions.setQuestion_type(jobj.getString("question_type"));
                                    questions.setAnswer(jobj.getString("answer"));
                                    questions.setOption_selected(jobj.getString("option_selected"));
                                    // option_selected feeds both the selected option and the
                                    // multi-answer field.
                                    questions.setMultians(jobj.getString("option_selected"));
                                    questions.setIs_passage(jobj.getString("is_comprehensive"));
                                    questions.setComprehension(jobj.getString("comprehension"));

                                    ques.add(questions);

                                }

                                // An empty array shows a toast and leaves the list and title
                                // unchanged.
                                if (ques.size() == 0) {
                                    Toast.makeText(TestResultProcess.this, "No test results found", Toast.LENGTH_SHORT).show();
                                } else {
                                        setTitle("Review - "+response.getString("test_name"));
                                        ListView lv = (ListView) findViewById(R.id.quest_list);
                                        // The adapter is given the application context rather than
                                        // the activity.
                                        TestResultsAdapter adapter = new TestResultsAdapter(ques, getApplicationContext());
                                        lv.setAdapter(adapter);
                                        // position comes from the intent that opened this screen
                                        // and defaults to 0, so a relaunch from a tap scrolls
                                        // straight to the tapped question.
                                        lv.setSelection(getIntent().getIntExtra("position", 0));
                                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                Intent intent = new Intent(TestResultProcess.this, TestResultProcess.class);
                                                // The new screen loads the same attempt by the ids
                                                // this one was given and opens at the tapped
                                                // question.
                                                intent.putExtra("test_details",ques.get(i));
                                                intent.putExtra("heading", test_name);
                                                intent.putExtra("userperf_id", TestResultProcess.this.id);
                                                intent.putExtra("test_id", test_id);
                                                intent.putExtra("is_weekly", is_weekly);
                                                intent.putExtra("position", i);
                                                startActivity(intent);
                                            }
                                        });

                                }
                            } catch (JSONException e) {
                                // JSON errors are only printed; the dialog is already dismissed,
                                // so the screen stays without results and no message is shown.
                                e.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else {
                        progressDialog.dismiss();
                    }
                    // networkResponse is null when no reply arrived, such as on a timeout or lost
                    // connection; then only the log line runs and no dialog or navigation follows.
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        // HTTP 400 clears the session and goes straight to login; every other
                        // status first shows the expiry message and clears the session only when
                        // Ok is tapped.
                        switch (response.statusCode) {
                            case 400:
                                invalidToken();
                                break;
                            default:
                                logout();
                        }
                    }
                    Log.e("Volley", "Error");
                }
            }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The GET carries no body, so these headers only describe the request; the
                    // token is in the URL, not here.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    headers.put("X-Requested-With", "XMLHttpRequest");
                    return headers;
                }

            };
            requestQueue.add(request);
    }

    /**
     * Shows a session-expired message; the session is cleared only by tapping Ok, while Back or an
     * outside tap just closes the dialog and leaves this screen open.
     */
    public void logout() {
        String message = "Your session has been expired. Please login again";
        AlertDialog.Builder builder = new AlertDialog.Builder(TestResultProcess.this);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                invalidToken();
                finish();
            }
        });
        builder.show();
    }

    /**
     * Clears the user id, sets the token to "default" and opens login with NEW_TASK and
     * CLEAR_TASK, which removes every activity in the task so Back cannot return here.
     */
    public void invalidToken() {
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");
        Intent intent = new Intent(TestResultProcess.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        // The navigation icon exists only after setDisplayHomeAsUpEnabled(true), so this tint must
        // follow that call.
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Up just finishes, returning to whichever screen is below in the back stack.
                finish();
            }
        });
    }

}
