/*
 * Fragment that fetches the daily digest with the stored user token and fills a list with it. The
 * view is returned at once. The request's success callback later builds one dailydigest bean per
 * article and attaches the adapter. Until then, or if the request or parsing fails, the list stays
 * empty.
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
import com.belvitra.Addapter.DailydigestAdapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.dailydigest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The daily digest articles (MainActivity's menu), listed with DailydigestAdapter. */
public class DailyDigest extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with other list screens, which is why the list's id is
        // dailydigest_list.
        View view = inflater.inflate(R.layout.refer_three, container, false);
        final ListView listView = (ListView) view.findViewById(R.id.dailydigest_list);
        String url = "https://portal.example/api/dailydigest?token=" + new RelatedColorBean(getActivity()).getUsertoken();
        AppRequestQueue.get(getActivity()).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "dailydigest" array, or any article missing one of the five keys,
                    // throws. The partial list is then dropped and no adapter is set.
                    JSONArray array = response.getJSONArray("dailydigest");
                    List<dailydigest> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        dailydigest article = new dailydigest();
                        article.setId(o.getString("id"));
                        article.setTitle(o.getString("title"));
                        article.setCreated_at(o.getString("created_at"));
                        article.setDescription(o.getString("description"));
                        article.setImage(o.getString("image"));
                        list.add(article);
                    }
                    // The adapter is set only after every article has parsed. For example, with
                    // three articles the list shows all three or none.
                    listView.setAdapter(new DailydigestAdapter(list, getActivity()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged, and the user sees an empty list.
                Log.e("Volley", "Error");
            }
        }));
        return view;
    }
}
