/*
 * Activity that shows one job alert. It fetches the alert by the "id" extra with the stored token
 * and fills the title, published date and HTML description. The date is formatted by a
 * JobAlertAdapter built with a null list, used only for its date-parsing method.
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
import com.belvitra.Addapter.JobAlertAdapter;
import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows the job alert whose "id" JobAlertAdapter passes. */
public class JobAlertDetails extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_details);
        String url = "https://portal.example/api/jobalerts/" + getIntent().getStringExtra("id") + "?token=" + new RelatedColorBean(this).getUsertoken();
        AppRequestQueue.get(this).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply without "jobalert", or missing a field, throws. The views already
                    // set stay filled and the rest keep their layout text.
                    JSONObject alert = response.getJSONObject("jobalert");
                    ((TextView) findViewById(R.id.title)).setText(alert.getString("title"));
                    ((TextView) findViewById(R.id.published_date)).setText(new JobAlertAdapter(null, JobAlertDetails.this).parseDateToddMMyyyy(alert.getString("published_date")));
                    ((TextView) findViewById(R.id.desc)).setText(Html.fromHtml(alert.getString("description")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the screen keeps the layout's own text; nothing tells the user.
                Log.e("Volley", "Error");
            }
        }));
    }
}
