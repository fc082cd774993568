/*
 * Binds a list of job posts to list rows, each showing the post's name, a fixed image, and a
 * question count and duration fetched from the server. getView fills the name from the list in
 * memory, then calls getweightage, which sends one Volley GET per bound row using the user token
 * from RelatedColorBean and writes the reply into that row's two text views. The row's views pass
 * from getView to getweightage through the questions and duration fields, so getweightage must run
 * right after those fields are set for the row.
 */
package com.belvitra.Addapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.AppRequestQueue;
import com.belvitra.Bean.AllSubjectPosts;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.Subjects;
import com.belvitra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllsubjectTestAdapter extends BaseAdapter {
    private ArrayList<AllSubjectPosts> allsublist;

    Dialog dialog;
    RequestQueue requestQueue;
    TextView Name;
    TextView questions,duration;

    List<AllSubjectPosts> getallsub;
    private Context context;
    RelatedColorBean relatedColorBean;
    String URL;

    @Override
    public int getCount() {
        return getallsub.size();
    }

    public AllsubjectTestAdapter(List<AllSubjectPosts> getallsub, Context context) {
        // Keeps the caller's list itself, not a copy, so later changes to it change what getCount
        // and getView see.
        this.getallsub = getallsub;
        allsublist = new ArrayList<>();
        this.context = context;

    }

    @Override
    public Object getItem(int i) {
        return getallsub.get(i);
    }

    /**
     * Row ids are just positions: id 3 is whatever item sits at index 3 at that moment.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is and only a null view is inflated; attachToRoot is false
        // because the list view adds the row itself.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.allsubject_test_adapter, viewGroup, false);

        }

        // Turned into text because it is only used to build the request URL.
        String job_post_id =String.valueOf(getallsub.get(i).getJob_post_id());

        Name = view.findViewById(R.id.all_test);
        Name.setText(getallsub.get(i).getJob_post_name());
        questions = view.findViewById(R.id.quests);
        duration = view.findViewById(R.id.duration);
        // Sent once this row's views are in the fields; the request keeps them for its reply.
        getweightage(job_post_id);

        ImageView imageView = view.findViewById(R.id.allpost_list);
        imageView.setImageResource(R.drawable.solidimage);


        return view;

    }

    // Loads the job post details and shows its question count and duration
    private void getweightage(String job_post_id) {
        // Final copies matter here: by the time the reply comes, getView may have moved the fields
        // on to other rows.
        final TextView questions = this.questions, duration = this.duration;
        relatedColorBean = new RelatedColorBean(context);
        requestQueue = AppRequestQueue.get(context);
        // The token goes in the query string; the URL, and this field, are rebuilt on every call.
        URL = "https://quizhub.example/api/jobpostdetails/" + job_post_id + "?token=" + relatedColorBean.getUsertoken();

        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL , null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            JSONArray categ = response.getJSONArray("jobpost");
                            List<Subjects> sublist = new ArrayList<>();
                            // Each array element writes to the same two views, so the last one
                            // wins: with elements whose questioncount is 10 and then 20, the row
                            // ends up showing 20 Questions. sublist.get(i) is always the element
                            // just added, and an empty array leaves the texts as they were.
                            for (int i = 0; i < categ.length(); i++) {

                                JSONObject catresponse = categ.getJSONObject(i);
                                Subjects category = new Subjects();

                                category.setJob_post_id(catresponse.getString("job_post_id"));
                                category.setJob_post_name(catresponse.getString("job_post_name"));
                                category.setSubjectcount(catresponse.getString("subjectcount"));
                                category.setQuestioncount(catresponse.getString("questioncount"));
                                category.setDuration(catresponse.getString("duration"));

                                sublist.add(category);

                                questions.setText(sublist.get(i).getQuestioncount()+" Questions");
                                duration.setText(sublist.get(i).getDuration()+" Minutes");

                            }


                        } catch (JSONException e) {

                            // A missing key or a jobpost that is not an array stops the loop here;
                            // texts set by earlier elements stay.
                            e.printStackTrace();
                        }


                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP failure the row's count and duration keep whatever text
                // they already had.
                Log.e("Volley", "Error");

            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Both headers are sent with a GET that carries no body.
                HashMap headers = new HashMap();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };


        requestQueue.add(jsonObjReq);
    }
}
