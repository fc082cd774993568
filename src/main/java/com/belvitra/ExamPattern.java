/*
 * Fragment that shows the stored course's exam pattern text. It sets the activity title, sends a
 * GET with the course id and token from RelatedColorBean, and writes the reply's "exam_pattern"
 * string into the view once it arrives.
 */
package com.belvitra;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONException;
import org.json.JSONObject;

/** Home card 4: the stored course's exam pattern, as the server gives it. */
public class ExamPattern extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the TextView itself, so the inflated view is cast directly and
        // returned as the fragment's whole view.
        final TextView pattern = (TextView) inflater.inflate(R.layout.exam_pattern, container, false);
        RelatedColorBean relatedColorBean = new RelatedColorBean(getActivity());
        getActivity().setTitle("Exam Pattern");
        String URL = "https://testprep.example/api/exampattern?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken();
        AppRequestQueue.get(getActivity()).add(new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If the key is missing, the text keeps whatever the layout set, and the
                    // JSONException is only printed.
                    pattern.setText(response.getString("exam_pattern"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request the pattern is never filled; the error is only logged.
                Log.e("Volley", "Error");
            }
        }));
        return pattern;
    }
}
