/*
 * Fragment that lists job alerts. It returns the list view at once and fills it when the GET reply
 * arrives, building one jobAlerts bean per entry. It reuses the digest layout and list id, and
 * follows the same parse-then-attach steps as DailyDigest.
 */
package com.belvitra;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Addapter.JobAlertAdapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.jobAlerts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The job alerts (MainActivity's menu), listed with JobAlertAdapter. */
public class JobAlerts extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is the same layout as the daily digest, so the list is still found by
        // dailydigest_list.
        View view = inflater.inflate(R.layout.refer_three, container, false);
        final ListView listView = (ListView) view.findViewById(R.id.dailydigest_list);
        String url = "https://portal.example/api/jobalerts?token=" + new RelatedColorBean(getActivity()).getUsertoken();
        AppRequestQueue.get(getActivity()).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Alerts are read from "jobalerts", and the date from "published_date" rather
                    // than "created_at".
                    JSONArray array = response.getJSONArray("jobalerts");
                    List<jobAlerts> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        jobAlerts alert = new jobAlerts();
                        alert.setId(o.getString("id"));
                        alert.setTitle(o.getString("title"));
                        alert.setPublished_date(o.getString("published_date"));
                        alert.setDescription(o.getString("description"));
                        // Any entry missing one of the five keys aborts the whole list. No adapter
                        // is set and the list stays empty.
                        alert.setIcon(o.getString("icon"));
                        list.add(alert);
                    }
                    // The adapter is attached only after every entry has parsed.
                    listView.setAdapter(new JobAlertAdapter(list, getActivity()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the list stays empty.
                Log.e("Volley", "Error");
            }
        }));
        return view;
    }
}
