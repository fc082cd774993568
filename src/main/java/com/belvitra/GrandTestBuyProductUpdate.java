/*
 * Activity for buying one locked test, or all of them, for the stored course. It reads the test
 * id, name and revision flag from the intent. A buy tap posts them with the course id, and the
 * server's message is written into the display view. Each tap sends a new request. The screen
 * itself does not track whether a purchase succeeded.
 */
package com.belvitra;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONObject;

/**
 * Purchase screen for model papers: shows what is being bought (the tapped test, or with test_id
 * "-1" every locked test of the course) and asks the billing service to buy it. The answer's msg
 * is shown; the list screen reloads the lock state when it resumes.
 */
public class GrandTestBuyProductUpdate extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_product);
        final RelatedColorBean relatedColorBean = new RelatedColorBean(this);
        // This extra is required, because the title line calls equals on it. "-1" means every
        // locked test.
        final String test_id = getIntent().getStringExtra("test_id");
        final String is_revision = getIntent().getStringExtra("is_revision");
        ((TextView) findViewById(R.id.title)).setText(test_id.equals("-1") ? "All locked tests" : getIntent().getStringExtra("testname"));
        final TextView msg = (TextView) findViewById(R.id.display);
        findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject body = new JSONObject();
                try {
                    // When there is no "is_revision" extra, putting null removes the key, so the
                    // body carries only test_id and course_id.
                    body.put("test_id", test_id).put("course_id", relatedColorBean.getCourseId()).put("is_revision", is_revision);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppRequestQueue.get(GrandTestBuyProductUpdate.this).add(new JsonObjectRequest(Request.Method.POST,
                        "https://exams.example/api/buyproduct?token=" + relatedColorBean.getUsertoken(), body, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The server's "msg" is shown as given, or "" when it is absent. The lock
                        // state itself is not updated here.
                        msg.setText(response.optString("msg"));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or HTTP failure shows the same fixed text; the server's
                        // error body is not read.
                        msg.setText("Payment failed");
                        Log.e("Volley", "Error");
                    }
                }));
            }
        });
    }
}
