package com.belvitra;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.TestDetails;
import com.belvitra.Bean.question;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The test runner. It loads the questions of the test that Instructions_page (or ExamtimeLeft's
 * "more practice") hands over, keyed by the test id and the kind in "getstr" (a question-bank
 * practice by "subject_id" and "limit"), puts them on the TestDetails with the whole duration as
 * the time left (a subject-wise test's from "allsub_time"), along with the list's "test_pos" and
 * "lock_status", and opens the question palette: the plain-text one when "is_manual" is "1",
 * otherwise the web one. "details" must carry a numeric duration in minutes.
 */
public class StartTestCheckBox_webview extends AppCompatActivity {
    RelatedColorBean relatedColorBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        relatedColorBean = new RelatedColorBean(this);
        final Intent intent = getIntent();
        final TestDetails test = (TestDetails) intent.getSerializableExtra("details");
        // A subject-wise test runs with its job post's question count and time.
        final String allsub_ques = intent.getStringExtra("allsub_ques"), allsub_time = intent.getStringExtra("allsub_time");
        String URL = "https://testprep.example/api/testquestions/" + intent.getStringExtra("testid") + "?getstr=" + intent.getStringExtra("getstr")
                + "&subject_id=" + intent.getStringExtra("subject_id") + "&limit=" + (allsub_ques != null ? allsub_ques : intent.getStringExtra("limit")) + "&token=" + relatedColorBean.getUsertoken();
        AppRequestQueue.get(this).add(new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray allqs = response.getJSONArray("questions");
                    List<question> questions = new ArrayList<>();
                    for (int i = 0; i < allqs.length(); i++) {
                        JSONObject jobj = allqs.getJSONObject(i);
                        question q = new question();
                        q.setQuestion_id(jobj.getInt("question_id"));
                        q.setQuestion(jobj.getString("question"));
                        q.setOptionA(jobj.getString("optionA"));
                        q.setOptionB(jobj.getString("optionB"));
                        q.setOptionC(jobj.getString("optionC"));
                        q.setOptionD(jobj.getString("optionD"));
                        q.setOptionE(jobj.getString("optionE"));
                        q.setExplanation(jobj.getString("explanation"));
                        q.setQuestion_type(jobj.getString("question_type"));
                        q.setAnswer(jobj.getString("answer"));
                        q.setIs_passage(jobj.getString("is_comprehensive"));
                        q.setComprehension(jobj.getString("comprehension"));
                        q.setIs_referred(jobj.getString("is_referred"));
                        questions.add(q);
                    }
                    test.setQuestiondetails(questions);
                    if (allsub_time != null) {
                        test.setDuration(allsub_time);
                    }
                    // With "Time per question" on (the switch of the user's kind), the clock is the
                    // questions times the minutes per question; otherwise the test's duration.
                    boolean perQuestion = relatedColorBean.getUsertoken().equalsIgnoreCase("default") ? relatedColorBean.isG_swt_timebase() : relatedColorBean.isSwitch_timebase();
                    if (perQuestion) {
                        test.setDuration(String.valueOf(questions.size() * Long.parseLong(relatedColorBean.getTimebase())));
                    }
                    test.setTimeconsumed(Long.parseLong(test.getDuration()) * 60000);
                    test.setKind(intent.getStringExtra("getstr"));
                    test.setSubject_id(intent.getStringExtra("subject_id"));
                    test.setTest_pos(intent.getStringExtra("test_pos"));
                    test.setLock_status(intent.getStringExtra("lock_status"));
                    Intent i = new Intent(StartTestCheckBox_webview.this, "1".equals(intent.getStringExtra("is_manual")) ? Exam_preview.class : Exampreview_inWebView.class);
                    i.putExtra("test_details", test);
                    i.putExtra("title", intent.getStringExtra("heading"));
                    i.putExtra("practise", intent.getBooleanExtra("practise", false));
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(StartTestCheckBox_webview.this, "No items found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(StartTestCheckBox_webview.this, "No items found", Toast.LENGTH_SHORT).show();
                finish();
            }
        }));
    }
}
