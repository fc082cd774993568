/*
 * Shows the stored course's syllabus test by test: one GET with the course id and token, one
 * syllabusdetails per record, and SyllabusAdapter on the list. A tapped row hands its whole bean
 * to TestSyllabusDetails. Loading happens in onCreateView, so it runs again whenever the view is
 * recreated rather than on each resume.
 */
package com.belvitra;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Addapter.SyllabusAdapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.syllabusdetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Home card 5: the stored course's syllabus, test by test (GET syllabus); a row opens TestSyllabusDetails. */
public class Syllabus extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the root of list_screen to be the ListView itself, and that same view
        // is returned below.
        final ListView listView = (ListView) inflater.inflate(R.layout.list_screen, container, false);
        // A local variable, read only while the URL is being built.
        RelatedColorBean relatedColorBean = new RelatedColorBean(getActivity());
        // In MainActivity, onTitleChanged puts this on the toolbar. Since the view is created
        // after the menu's setTitle, "Syllabus" is the title that remains.
        getActivity().setTitle("Syllabus");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TestSyllabusDetails.class);
                // The cast selects the putExtra overload that carries the whole row bean, so the
                // next screen gets every field parsed below.
                intent.putExtra("syllabus_details", (syllabusdetails) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
        // The course id and token are taken once, at view creation.
        String URL = "https://testprep.example/api/syllabus?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken();
        AppRequestQueue.get(getActivity()).add(new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray tests = response.getJSONArray("tests");
                    List<syllabusdetails> examdetails = new ArrayList<>();
                    // All seven fields must be present; one missing key throws and stops the whole
                    // list in the catch.
                    for (int j = 0; j < tests.length(); j++) {
                        JSONObject test = tests.getJSONObject(j);
                        syllabusdetails sylldetails = new syllabusdetails();
                        sylldetails.setTest_id(test.getString("test_id"));
                        sylldetails.setTest_name(test.getString("test_name"));
                        sylldetails.setNo_of_questions(test.getString("no_of_questions"));
                        sylldetails.setDuration(test.getString("duration"));
                        sylldetails.setSyllabus(test.getString("syllabus"));
                        sylldetails.setIs_enabled(test.getString("is_enabled"));
                        sylldetails.setLive_on(test.getString("live_on"));
                        examdetails.add(sylldetails);
                    }
                    // A new adapter per load; the fragment holds no list of its own.
                    listView.setAdapter(new SyllabusAdapter(examdetails, getActivity()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the list stays empty.
                Log.e("Volley", "Error");
            }
        }));
        // Returned before the response arrives, so the list fills in once the request completes.
        return listView;
    }
}
