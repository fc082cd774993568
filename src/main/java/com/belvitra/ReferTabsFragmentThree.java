/*
 * Shows the daily-digest articles the user saved to refer to later. onCreateView inflates
 * refer_three and finds dailydigest_list and nodata, and both onCreateView and onResume call
 * getreferlater. getreferlater fetches the "Details" array with the user's token through the
 * shared Volley queue. Each entry becomes a Refer carrying both question fields and article
 * fields, and the list is bound through a ReferDigestAdapter, with nodata shown only when the list
 * is empty. Unlike the question tabs, this fragment handles no lin view. nointernet builds a
 * platform-dependent connection-warning dialog.
 */
package com.belvitra;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Addapter.ReferDigestAdapter;
import com.belvitra.Bean.Refer;
import com.belvitra.Bean.RelatedColorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferTabsFragmentThree extends Fragment {


    /**
     * A public no-argument constructor lets the system recreate the fragment; it sets no state.
     */
    public ReferTabsFragmentThree() {
        // Required empty public constructor
    }

    /**
     * Rebuilt on each getreferlater call so it always carries the current token.
     */
    String URL;
    RequestQueue requestQueue;
    ListView listView;
    /**
     * Provides the user token; created in onCreateView before the first request is built.
     */
    RelatedColorBean relatedColorBean;
    /**
     * Stored as a field so its button listener can cancel the dialog it belongs to.
     */
    Dialog dialog1;
    TextView nodata;
    RelativeLayout relativeLayout;
    /**
     * Reassigned to a new Refer on every loop pass, so each list entry is a separate object and
     * the field ends up holding the last parsed entry.
     */
    Refer getrefer;
    LinearLayout lin;

    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       relativeLayout = (RelativeLayout) inflater.inflate(R.layout.refer_three, container, false);
        relatedColorBean =new RelatedColorBean(getActivity());

        listView=(ListView)relativeLayout.findViewById(R.id.dailydigest_list);

        // Volley finishes the request asynchronously, so nodata is found below before the listener
        // reads it.
        getreferlater();
        nodata=(TextView)relativeLayout.findViewById(R.id.nodata);
        nodata.setVisibility(View.GONE);



        return relativeLayout;
    }



    private void getreferlater()
    {
        // Every call shares the app's one queue.
        requestQueue = AppRequestQueue.get(getActivity());
        // The token is the only query parameter and selects whose digest items the server returns.
        URL = "https://quiz-backend.example/api/getReferLaterDailyDigest" + "?token=" + relatedColorBean.getUsertoken();
        JsonObjectRequest postReuest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If "Details" is missing or is not an array, JSONException skips
                            // everything below and the screen keeps its previous state.
                            JSONArray jsonArray = response.getJSONArray("Details");
                            List<Refer> postlist = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                getrefer = new Refer();

                                getrefer.setId(jsonObject.getString("id"));
                                getrefer.setUser_id(jsonObject.getString("user_id"));
                                getrefer.setQuestion_id(jsonObject.getString("question_id"));
                                getrefer.setStatus(jsonObject.getString("status"));
                                getrefer.setAdded_on(jsonObject.getString("added_on"));
                                getrefer.setClosed_on(jsonObject.getString("closed_on"));
                                getrefer.setIs_weekly(jsonObject.getString("is_weekly"));

                                // Every one of these fifteen keys is read with getString, which
                                // throws when a key is absent; one entry lacking "icon", for
                                // example, drops the whole response and no adapter is set.
                                getrefer.setArticleId(jsonObject.getString("articleId"));
                                getrefer.setTitle(jsonObject.getString("title"));
                                getrefer.setDescription(jsonObject.getString("description"));
                                getrefer.setUrl(jsonObject.getString("url"));
                                getrefer.setIcon(jsonObject.getString("icon"));
                                getrefer.setImage(jsonObject.getString("image"));
                                getrefer.setCreated_at(jsonObject.getString("created_at"));
                                getrefer.setUpdated_at(jsonObject.getString("updated_at"));

                                postlist.add( getrefer);
                            }

                            // A new adapter replaces the old one on each response, so a reload
                            // shows only the latest entries.
                            ReferDigestAdapter referDigestAdapter=new ReferDigestAdapter(postlist,getActivity());
                            listView.setAdapter(referDigestAdapter);

                            // An empty array shows nodata, and entries hide it. Rows get no click
                            // handling in this fragment.
                            if(postlist.size() == 0)
                            {
                                nodata.setVisibility(View.VISIBLE);
                            } else {
                                nodata.setVisibility(View.GONE);
                            }

                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged, so a failed first load leaves an empty list with
                        // nodata still hidden.
                        Log.e("Volley", "Error");
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers at send time, so both are attached to every GET from
                // this fragment.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };

        requestQueue.add(postReuest);
    }



    @Override
    public void onResume() {
        // Runs on every resume, including right after onCreateView, so the digest list is
        // refreshed whenever the fragment returns to view.
        getreferlater();
        super.onResume();
    }


    //Method for Show AlertBox for Internet conneciton
    private void nointernet(Context context) {
        // Below Lollipop (API 21) the Material dialog theme is unavailable, so a plain AlertDialog
        // built from the given context is shown instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ) {
            try{
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setMessage("Please check your data/WiFi  connection and try again later");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog errorAlert = builder.create();
                errorAlert.show();
            } catch (Exception e) {
                e.printStackTrace();

            }}
        else {
            AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(getActivity());
            // Needs the internetconnection layout with the title, text and positive_button ids;
            // outside touches don't dismiss it, so the button closes it.
            dialog1 = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            dialog1.setContentView(R.layout.internetconnection);
            dialog1.setCanceledOnTouchOutside(false);

            TextView title = (TextView) dialog1.findViewById(R.id.title);
            title.setText("QuizArena");
            TextView text = (TextView) dialog1.findViewById(R.id.text);
            text.setText("Please check your data/WiFi \n connection and try again later");

            Button dialogButton = (Button) dialog1.findViewById(R.id.positive_button);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.cancel();
                }
            });
            dialog1.show();
        }

    }

}
