/*
 * Activity that drives the end of a test from a TestDetails passed in the intent. It lists each
 * question's state, runs a countdown over the remaining milliseconds, and posts the answers to be
 * scored. The remaining time lives in test.timeconsumed. The timer writes it on every tick, and it
 * travels with the test to the question screen and back. A successful submit stores the reply in
 * RelatedColorBean and moves on. The screen it moves to is chosen by the stored act_test value,
 * not the "practise" extra.
 */
package com.belvitra;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.TestDetails;
import com.belvitra.Bean.question;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The question palette of a running test: lists the questions as answered or not and
 * bookmarked, opens one in the question screen, and submits. The server scores the answers and
 * its performance JSON is stored for ResultScreen; a practice run ends at ExamtimeLeft instead.
 * The clock keeps running here; when it runs out, or a question screen's runs out and sends
 * "submit", the answers so far are submitted.
 */
public class Exampreview_inWebView extends AppCompatActivity {
    RelatedColorBean relatedColorBean;
    TestDetails test;
    String heading;
    boolean Practise;
    TextView remainingtime;
    /**
     * Created in onCreate but started only when no immediate submit was requested. Every exit path
     * cancels it so it can't submit after the screen is gone.
     */
    CountDownTimer timer;

    /** The screen a question opens in. */
    Class<?> questionScreen() {
        // Subclasses override this to choose where a tapped question opens; Exam_preview returns
        // RemeaningQuestions.
        return RemeaningWebQues.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exampreview);
        relatedColorBean = new RelatedColorBean(this);
        test = (TestDetails) getIntent().getSerializableExtra("test_details");
        heading = getIntent().getStringExtra("title");
        Practise = getIntent().getBooleanExtra("practise", false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(test.getTest_name());
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor()));
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor()));
        setSupportActionBar(toolbar);
        remainingtime = findViewById(R.id.timeconsumed1);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < test.getQuestiondetails().size(); i++) {
            question q = test.getQuestiondetails().get(i);
            // Each row reads like "Q3  Answered, bookmarked". A question counts as answered when
            // selected() is non-empty, and as bookmarked when isaddedafter() is true.
            rows.add("Q" + (i + 1) + "  " + (selected(q).isEmpty() ? "Not answered" : "Answered") + (q.isaddedafter() ? ", bookmarked" : ""));
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The timer is stopped before leaving so this screen can't tick or auto-submit
                // behind the question screen.
                timer.cancel();
                Intent i = new Intent(Exampreview_inWebView.this, questionScreen());
                // The test is passed under "remain" and carries its remaining time in
                // timeconsumed. The question screen resumes the clock from that value.
                i.putExtra("remain", test);
                i.putExtra("q_id", position);
                i.putExtra("title", heading);
                i.putExtra("getquiz", test.getKind());
                i.putExtra("practise", Practise);
                startActivity(i);
                finish();
            }
        });
        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Counts down from the remaining milliseconds stored in the test, so returning from a
        // question continues where the clock stopped.
        timer = new CountDownTimer(test.getTimeconsumed(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                test.setTimeconsumed(millisUntilFinished);
                // Minutes come from dividing by 60000 and seconds are taken mod 60. For example,
                // 125000 ms shows "02:05".
                remainingtime.setText(String.format("%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
            }

            @Override
            public void onFinish() {
                test.setTimeconsumed(0);
                submit();
            }
        };
        // A question screen whose clock ran out sends "submit". The remaining time is zeroed and
        // the answers are posted without starting the timer.
        if (getIntent().getBooleanExtra("submit", false)) {
            test.setTimeconsumed(0);
            submit();
        } else {
            timer.start();
        }
    }

    /** The option chosen for q, "" when unanswered: a letter such as "B", or for a multiple choice (type "3") the letters such as "c,a". */
    static String selected(question q) {
        // 0 means unanswered. Otherwise selected_answer is 1-based, and values 1 to 5 map to A to
        // E.
        if (q.getSelected_answer() == 0) {
            return "";
        }
        // The type is trimmed before comparing, so " 3" also counts as multiple choice.
        if (q.getQuestion_type().trim().equals("3")) {
            // The brackets and spaces are stripped from the stored list, so "[c, a]" becomes
            // "c,a".
            return q.getMultians().replaceAll("[\\[\\] ]", "");
        }
        // A value of 2 takes substring(1, 2) and gives "B".
        return "ABCDE".substring(q.getSelected_answer() - 1, q.getSelected_answer());
    }

    /**
     * Posts the answers and the time taken; the reply is the performance ResultScreen shows. The clock stops only with the reply:
     * without one the test can still be submitted. A refusal ends the session, as the other screens do with a rejected token.
     */
    void submit() {
        JSONObject postData = new JSONObject();
        try {
            JSONArray answers = new JSONArray();
            for (question q : test.getQuestiondetails()) {
                answers.put(new JSONObject().put("question_id", q.getQuestion_id()).put("option_selected", selected(q))
                        .put("isaddedafter", q.isaddedafter()).put("isreported", q.isreported()).put("report", q.getReport()));
            }
            postData.put("test_id", test.getTest_id());
            postData.put("subject_id", test.getSubject_id());
            postData.put("getstr", test.getKind());
            // Duration is in minutes and the remaining time in milliseconds, so time taken is
            // duration*60000 minus remaining. For example, "30" with 600000 ms left gives 1200000.
            // The duration must parse as a whole number.
            postData.put("time_taken", "" + (Long.parseLong(test.getDuration()) * 60000 - test.getTimeconsumed()));
            postData.put("answers", answers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://testprep.example/api/submittest?token=" + relatedColorBean.getUsertoken();
        // With a non-null body, this Volley constructor sends a POST.
        AppRequestQueue.get(this).add(new JsonObjectRequest(url, postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The clock is stopped only when the reply arrives. This also covers the case
                // where the user pressed Submit while time was still running.
                timer.cancel();
                // The whole reply is stored as a string. The result or practice screen reads it
                // back from there rather than from the intent.
                relatedColorBean.setPerfomance(response.toString());
                Intent i;
                // The branch depends on the stored act_test value, compared without regard to
                // case.
                if (relatedColorBean.getAct_test().equalsIgnoreCase("practice")) {
                    i = new Intent(Exampreview_inWebView.this, ExamtimeLeft.class);
                    i.putExtra("refertest", test.getKind());
                    i.putExtra("dis_title", heading);
                    i.putExtra("quiztime", test.getDuration());
                    i.putExtra("subject_id", test.getSubject_id());
                } else {
                    i = new Intent(Exampreview_inWebView.this, ResultScreen.class);
                    i.putExtra("title", heading);
                    i.putExtra("test_pos", test.getTest_pos());
                    i.putExtra("lock_status", test.getLock_status());
                }
                i.putExtra("test_details", test);
                startActivity(i);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error");
                // A non-null networkResponse means the server answered with an error status, and
                // any such status resets the session. When there is no response at all, the error
                // is only logged and the user can submit again.
                if (error.networkResponse != null) {
                    Toast.makeText(Exampreview_inWebView.this, "Your session has been expired. Please login again", Toast.LENGTH_LONG).show();
                    relatedColorBean.setUser_id("");
                    relatedColorBean.setUsertoken("default");
                    // NEW_TASK with CLEAR_TASK clears the whole back stack, so Back can't return
                    // into the test with the reset token.
                    startActivity(new Intent(Exampreview_inWebView.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so onFinish can't call submit() for a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }
}
