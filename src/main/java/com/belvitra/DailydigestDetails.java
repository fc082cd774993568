/*
 * Activity that shows a single digest article and optionally saves it for later. onCreate reads
 * the id and token once into fields. Both the article GET and the refer-later POST use them, sent
 * through the shared request helper. The GET fires immediately. The POST fires only when the
 * button is tapped.
 */
package com.belvitra;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Addapter.DailydigestAdapter;
import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the digest article "id". Opened from the digest ("already_refered" = "notrefer") it offers
 * Refer later, which saves it for ReferTabsFragmentThree; opened from that saved list it does not.
 */
public class DailydigestDetails extends AppCompatActivity {
    /**
     * Both are read once in onCreate and reused by both URLs and the click handler.
     */
    String id, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_details);
        id = getIntent().getStringExtra("id");
        token = new RelatedColorBean(this).getUsertoken();
        final Button refer = (Button) findViewById(R.id.refer_later);
        // Calling equals on the constant keeps a missing extra (null) from throwing; the button is
        // then hidden.
        refer.setVisibility("notrefer".equals(getIntent().getStringExtra("already_refered")) ? View.VISIBLE : View.GONE);
        refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(Request.Method.POST, "https://quiz-backend.example/api/referLaterDailyDigest/" + id + "?token=" + token, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The button is hidden only after the server replies, so a failed request
                        // leaves it available to tap again. optString gives "" when the reply has
                        // no "msg".
                        refer.setVisibility(View.GONE);
                        Toast.makeText(DailydigestDetails.this, response.optString("msg"), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        request(Request.Method.GET, "https://portal.example/api/dailydigest/" + id + "?token=" + token, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply without "article", or an article missing a field, throws. Fields set
                    // before the failure stay filled and the rest keep their layout text.
                    JSONObject article = response.getJSONObject("article");
                    ((TextView) findViewById(R.id.title)).setText(article.getString("title"));
                    ((TextView) findViewById(R.id.published_date)).setText(new DailydigestAdapter(null, DailydigestDetails.this).parseDateToddMMyyyy(article.getString("created_at")));
                    ((TextView) findViewById(R.id.desc)).setText(Html.fromHtml(article.getString("description")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by both calls. Success goes to the caller's listener, and every failure is only
     * logged.
     */
    private void request(int method, String url, Response.Listener<JSONObject> listener) {
        AppRequestQueue.get(this).add(new JsonObjectRequest(method, url, null, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error");
            }
        }));
    }
}
