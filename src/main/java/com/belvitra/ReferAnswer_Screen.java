/*
 * Fetches one saved question by the "id" extra and the token, then fills three views: the question
 * text with any passage and the options that exist, the answer in upper case, and the explanation
 * rendered as HTML.
 */
package com.belvitra;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows a question saved to refer later (record "id" from ReferTabsFragmentOne) with its answer. */
public class ReferAnswer_Screen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refer_answer);
        // String concatenation turns a missing "id" extra into the text null inside the path.
        String url = "https://quiz-backend.example/api/getReferLaterAnswer/" + getIntent().getStringExtra("id")
                + "?token=" + new RelatedColorBean(this).getUsertoken();
        AppRequestQueue.get(this).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // "Details", "comprehension", "question" and "answer" are required; the
                    // options and the explanation are optional.
                    JSONObject q = response.getJSONObject("Details");
                    String passage = q.getString("comprehension");
                    // An empty passage adds nothing; otherwise it comes first, followed by two
                    // breaks. With passage "P", question "Q" and only optionA "x", the text is
                    // P<br><br>Q<br>A. x.
                    StringBuilder text = new StringBuilder(passage.isEmpty() ? "" : passage + "<br><br>").append(q.getString("question"));
                    for (String o : new String[]{"A", "B", "C", "D", "E"}) {
                        // optString returns "" for a missing key, so absent and empty options are
                        // both skipped, and getString then runs only on keys known to exist.
                        if (!q.optString("option" + o).isEmpty()) text.append("<br>").append(o).append(". ").append(q.getString("option" + o));
                    }
                    ((TextView) findViewById(R.id.question)).setText(Html.fromHtml(text.toString()));
                    ((TextView) findViewById(R.id.answer)).setText("Answer: " + q.getString("answer").toUpperCase());
                    ((TextView) findViewById(R.id.explanation)).setText(Html.fromHtml(q.optString("explanation")));
                } catch (JSONException e) {
                    // On a parse error the three views keep their layout defaults.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the screen stays blank.
                Log.e("Volley", "Error");
            }
        }));
    }
}
