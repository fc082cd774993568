/*
 * onResume fetches the course's quizzes using the course id and token from RelatedColorBean,
 * builds one DailyQuiz per record and sets the list adapter through adapter(). A click on an
 * unlocked row starts Instructions_page with the quiz id, name and is_manual flag, and the fixed
 * kind "quiz".
 */
package com.belvitra;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Addapter.DailyQuizAdapter;
import com.belvitra.Bean.DailyQuiz;
import com.belvitra.Bean.RelatedColorBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the course's quizzes with DailyQuizAdapter, reloaded on every resume. A row the adapter
 * shows locked does nothing; the others open their instructions, and the quiz runs as practice.
 */
public class QuizzesActivity extends AppCompatActivity {
    /**
     * Read for the course id and token only; nothing is written back to it here.
     */
    RelatedColorBean relatedColorBean;
    ListView listView;

    /**
     * Every load builds its list adapter here.
     */
    ListAdapter adapter(List<DailyQuiz> quizlist) {
        return new DailyQuizAdapter(quizlist, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        relatedColorBean = new RelatedColorBean(this);
        listView = (ListView) findViewById(R.id.listview);
        // Set once in onCreate; it keeps working after onResume replaces the adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DailyQuiz quiz = (DailyQuiz) parent.getItemAtPosition(position);
                // The row layout must contain a view with id lock. A visible lock ends the click
                // with no screen opened.
                if (view.findViewById(R.id.lock).getVisibility() == View.VISIBLE) {
                    return;
                }
                Intent intent = new Intent(QuizzesActivity.this, Instructions_page.class);
                intent.putExtra("test", quiz.getQuiz_id());
                // No test_pos, lock_status or stored type_test is provided for quizzes, so the
                // screens further on receive null for those extras.
                intent.putExtra("getstr", "quiz");
                intent.putExtra("heading", quiz.getQuiz_name());
                intent.putExtra("is_manual", quiz.getIs_manual());
                startActivity(intent);
            }
        });
    }

    /**
     * Also runs right after onCreate, so this is both the first load and the refresh after
     * returning from a quiz.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The course id and token are read again at each resume.
        String URL = "https://quizhub.example/api/quizzes?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken();
        AppRequestQueue.get(this).add(new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray quizzes = response.getJSONArray("quizzes");
                    List<DailyQuiz> quizlist = new ArrayList<>();
                    for (int i = 0; i < quizzes.length(); i++) {
                        JSONObject quiz = quizzes.getJSONObject(i);
                        DailyQuiz q = new DailyQuiz();
                        q.setQuiz_id(quiz.getString("quiz_id"));
                        q.setQuiz_name(quiz.getString("quiz_name"));
                        q.setNo_of_questions(quiz.getString("no_of_questions"));
                        q.setDuration(quiz.getString("duration"));
                        // Missing or non-numeric values in any field throw, and the catch below
                        // leaves the previous list in place.
                        q.setAd_reward_status(quiz.getInt("ad_reward_status"));
                        q.setIs_manual(quiz.getString("is_manual"));
                        quizlist.add(q);
                    }
                    // A fresh adapter replaces the previous one on every successful load.
                    listView.setAdapter(adapter(quizlist));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged.
                Log.e("Volley", "Error");
            }
        }));
    }
}
