/*
 * Requests the course's question bank once on the shared Volley queue, turns the "jobpost" array
 * into AllSubjectPosts and shows them through AllsubjectTestAdapter. The item-click listener is
 * set up before the request, so it is in place whenever the adapter arrives. Course id and user
 * token come from RelatedColorBean, and the set flag is the one passed in by the caller.
 */
package com.belvitra;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Addapter.AllsubjectTestAdapter;
import com.belvitra.Bean.AllSubjectPosts;
import com.belvitra.Bean.RelatedColorBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the course's question bank ("getstr" QuestionBank; "question_bank_sets" as Home read it
 * from the course details) with AllsubjectTestAdapter: its sets, or without them its job posts. A
 * row opens its practice instructions, a job post's as a subject-wise test.
 */
public class AllSubject extends AppCompatActivity {
    RelatedColorBean relatedColorBean;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        relatedColorBean = new RelatedColorBean(this);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the tapped position is cast, so AllsubjectTestAdapter's
                // getItem must return AllSubjectPosts.
                AllSubjectPosts post = (AllSubjectPosts) parent.getItemAtPosition(position);
                Intent intent = new Intent(AllSubject.this, Instructions_page.class);
                // The same entry id goes out as both "test" and "sub_id".
                intent.putExtra("test", post.getJob_post_id());
                intent.putExtra("sub_id", post.getJob_post_id());
                // A flag of "1" sends getstr "AllSubject"; any other value, including a missing
                // extra, sends "SubjectsWise", and calling equals on the literal needs no null
                // check.
                intent.putExtra("getstr", "1".equals(getIntent().getStringExtra("question_bank_sets")) ? "AllSubject" : "SubjectsWise");
                intent.putExtra("heading", post.getJob_post_name());
                startActivity(intent);
            }
        });
        // A missing question_bank_sets extra is concatenated into the query as the text "null".
        String URL = "https://quizhub.example/api/questionbank?course_id=" + relatedColorBean.getCourseId()
                + "&question_bank_sets=" + getIntent().getStringExtra("question_bank_sets") + "&token=" + relatedColorBean.getUsertoken();
        AppRequestQueue.get(this).add(new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If "jobpost" or one of its fields is absent, the JSONException skips
                    // setAdapter and the list stays empty.
                    JSONArray posts = response.getJSONArray("jobpost");
                    List<AllSubjectPosts> postlist = new ArrayList<>();
                    for (int i = 0; i < posts.length(); i++) {
                        AllSubjectPosts p = new AllSubjectPosts();
                        p.setJob_post_id(posts.getJSONObject(i).getString("job_post_id"));
                        p.setJob_post_name(posts.getJSONObject(i).getString("job_post_name"));
                        postlist.add(p);
                    }
                    // Each response installs a fresh adapter over the whole parsed list.
                    listView.setAdapter(new AllsubjectTestAdapter(postlist, AllSubject.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only logs, leaving the list empty with no message to the user.
                Log.e("Volley", "Error");
            }
        }));
    }
}
