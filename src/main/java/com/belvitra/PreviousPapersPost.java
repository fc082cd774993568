/*
 * onResume fetches the course's previous papers using the course id and token from
 * RelatedColorBean, builds one Posts per record and sets the ListView adapter through adapter().
 * The click listener decides what to do from the clicked row's visible views, not from the Posts
 * data, so its behaviour follows whatever PostsAdapter rendered. The fields path, getstr and
 * type_test are read on every load and every click, so changing them changes the URL and the
 * extras that are used.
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
import com.belvitra.Addapter.PostsAdapter;
import com.belvitra.Bean.Posts;
import com.belvitra.Bean.RelatedColorBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the course's previous papers with PostsAdapter, reloaded on every resume. A row the
 * adapter shows locked does nothing; one it offers for review opens the result, the others their
 * instructions, with the row's is_manual (the plain-text flow) and its test id and open lock state
 * for the reward that ResultScreen claims.
 */
public class PreviousPapersPost extends AppCompatActivity {
    /**
     * Provides the course id and token for the URL, and receives type_test and review_type on each
     * click.
     */
    RelatedColorBean relatedColorBean;
    ListView listView;
    /** The list's path, the kind Instructions_page runs, and the test type TestResultProcess reads ("Weekly": daily tests). */
    String path = "https://courses.example/api/previouspapers", getstr = "MockTest", type_test = "";

    /**
     * Every load builds its list adapter here.
     */
    ListAdapter adapter(List<Posts> postlist) {
        return new PostsAdapter(postlist, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        relatedColorBean = new RelatedColorBean(this);
        listView = (ListView) findViewById(R.id.listview);
        // The listener is set once and stays in place when onResume swaps the adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Posts post = (Posts) parent.getItemAtPosition(position);
                // The row layout must contain both lock_icon and revietest. A visible lock ends
                // the click before anything is stored or started.
                if (view.findViewById(R.id.lock_icon).getVisibility() == View.VISIBLE) {
                    return;
                }
                // This is written before either branch, so every opened screen finds the current
                // type_test in the stored preferences; with the default it is the empty string.
                relatedColorBean.setType_test(type_test);
                Intent intent;
                // A visible review marker means the row is finished, so it goes to the result with
                // review_type "1" instead of starting the test again.
                if (view.findViewById(R.id.revietest).getVisibility() == View.VISIBLE) {
                    intent = new Intent(PreviousPapersPost.this, TestResultProcess.class);
                    intent.putExtra("test_id", post.getTest_id());
                    relatedColorBean.setReview_type("1");
                    // The extra is added only for "Weekly"; for any other type_test,
                    // TestResultProcess gets no is_weekly extra at all.
                    if (type_test.equals("Weekly")) {
                        intent.putExtra("is_weekly", "1");
                    }
                } else {
                    // The test id travels both as "test" and as "test_pos", and lock_status is
                    // always "1" for a row that got past the lock check.
                    intent = new Intent(PreviousPapersPost.this, Instructions_page.class);
                    intent.putExtra("test", post.getTest_id());
                    intent.putExtra("getstr", getstr);
                    intent.putExtra("heading", post.getTest_name());
                    intent.putExtra("is_manual", post.getIs_manual());
                    intent.putExtra("test_pos", post.getTest_id());
                    intent.putExtra("lock_status", "1");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * onResume also runs right after onCreate, so the first load happens here, and the list is
     * fetched again after returning from a test.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both values are read from RelatedColorBean at each resume, so a course switch made
        // elsewhere shows up on return.
        String URL = path + "?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken();
        AppRequestQueue.get(this).add(new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray tests = response.getJSONArray("tests");
                    List<Posts> postlist = new ArrayList<>();
                    for (int i = 0; i < tests.length(); i++) {
                        JSONObject test = tests.getJSONObject(i);
                        Posts p = new Posts();
                        p.setTest_id(test.getString("test_id"));
                        p.setTest_name(test.getString("test_name"));
                        p.setImage(test.getString("course_image"));
                        // The counts are stored as display text. For example, "25" becomes "25
                        // Questions" and "60" becomes "60 Minutes".
                        p.setNo_questions(test.getString("no_of_questions") + " Questions");
                        p.setDuration(test.getString("duration") + " Minutes");
                        // getInt also accepts numeric strings such as "3". A missing or
                        // non-numeric field, like any other missing key, aborts the whole list in
                        // the catch.
                        p.setAttempts(test.getInt("attempts"));
                        p.setAd_reward_status(test.getInt("ad_reward_status"));
                        p.setIs_manual(test.getString("is_manual"));
                        postlist.add(p);
                    }
                    // A fresh adapter replaces the previous one on every successful load.
                    listView.setAdapter(adapter(postlist));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and whatever list was shown before stays on
                // screen.
                Log.e("Volley", "Error");
            }
        }));
    }
}
