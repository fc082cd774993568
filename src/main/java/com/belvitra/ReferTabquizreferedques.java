/*
 * Shows the user's referred quiz questions as a list inside a tab fragment. onCreateView inflates
 * the refer_one layout, and both onCreateView and onResume call getreferlater. getreferlater sends
 * a GET carrying the user's token through the app's shared Volley queue. The response listener
 * turns each entry of the "Details" array into a Refer, hands the list to a ReferLaterAdapter, and
 * shows either nodata or lin depending on whether the list is empty. The views are kept in fields
 * so the asynchronous listener can reach them after onCreateView has returned, and nointernet
 * builds a connection-warning dialog whose form depends on the platform version.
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
import com.belvitra.Addapter.ReferLaterAdapter;
import com.belvitra.Bean.Refer;
import com.belvitra.Bean.RelatedColorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferTabquizreferedques extends Fragment {


    /**
     * Fragments need a public no-argument constructor so the system can recreate them; this one
     * sets no state.
     */
    public ReferTabquizreferedques() {
        // Required empty public constructor
    }




    /**
     * Holds the URL of the latest request, which is rebuilt with the current token on every
     * getreferlater call.
     */
    String URL;
    RequestQueue requestQueue;
    ListView listView;
    /**
     * Supplies the user token for the request URL; it is created in onCreateView, so getreferlater
     * must not run before that.
     */
    RelatedColorBean relatedColorBean;
    /**
     * Kept in a field so the button listener inside nointernet can cancel the same dialog it
     * showed.
     */
    Dialog dialog1;
    TextView nodata;
    LinearLayout lin;
    RelativeLayout relativeLayout;


    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        relativeLayout=(RelativeLayout) inflater.inflate(R.layout.refer_one, container, false);
        relatedColorBean =new RelatedColorBean(getActivity());

        listView=(ListView)relativeLayout.findViewById(R.id.referlist1);

        // Volley handles the request asynchronously, so the nodata and lin lookups below finish
        // before the listener touches them; only listView and relatedColorBean must already be set
        // here.
        getreferlater();
        nodata=(TextView)relativeLayout.findViewById(R.id.nodata);
        nodata.setVisibility(View.GONE);
        lin=(LinearLayout)relativeLayout.findViewById(R.id.lin);
        lin.setVisibility(View.GONE);

        return relativeLayout;
    }



    private void getreferlater()
    {
        // Every call shares the app's one queue.
        requestQueue = AppRequestQueue.get(getActivity());
        // The token is appended as the only query parameter, and the server chooses whose referred
        // questions to return from it.
        URL = "https://quiz-backend.example/api/getReferredQuizQuestions" + "?token=" + relatedColorBean.getUsertoken();
        JsonObjectRequest postReuest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getJSONArray throws JSONException when "Details" is missing or is
                            // not an array, and the catch below then leaves the list and the views
                            // as they were.
                            JSONArray jsonArray = response.getJSONArray("Details");
                            List<Refer> postlist = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                Refer getpost = new Refer();

                                // Each getString throws if its key is absent, which drops the
                                // whole response: with three entries and "closed_on" missing from
                                // the second, the loop stops at index 1 and no adapter is set.
                                getpost.setId(jsonObject.getString("id"));
                                getpost.setUser_id(jsonObject.getString("user_id"));
                                getpost.setQuestion_id(jsonObject.getString("question_id"));
                                getpost.setStatus(jsonObject.getString("status"));
                                getpost.setAdded_on(jsonObject.getString("added_on"));
                                getpost.setClosed_on(jsonObject.getString("closed_on"));
                                getpost.setIs_weekly(jsonObject.getString("is_weekly"));

                                postlist.add(getpost);
                            }

                     // A new adapter replaces the previous one on every response, so a reload from
                     // onResume shows only the latest list.
                     ReferLaterAdapter referLaterAdapter=new ReferLaterAdapter(postlist,getActivity());
                            listView.setAdapter(referLaterAdapter);

                            // An empty array shows nodata and keeps lin hidden; entries show lin
                            // and hide nodata. Until a response arrives, both stay hidden.
                            if(postlist.size() == 0)
                            {
                                nodata.setVisibility(View.VISIBLE);
                                lin.setVisibility(View.GONE);
                            }
                            else {
                                nodata.setVisibility(View.GONE);
                                lin.setVisibility(View.VISIBLE);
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
                        // Failures are only logged and the views keep their previous state, so a
                        // failed first load leaves both nodata and lin hidden.
                        Log.e("Volley", "Error");
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers each time it sends the request, so both entries go out
                // with every GET from this fragment.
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
        // Runs on every resume, including the first one right after onCreateView, so the list is
        // fetched again whenever the fragment comes back into view.
        getreferlater();
        super.onResume();
    }


    //Method for Show AlertBox for Internet conneciton
    private void nointernet(Context context) {
        // Theme_Material_Light_Dialog_NoActionBar exists only from Lollipop (API 21), so older
        // devices get a plain AlertDialog and newer ones get the custom layout.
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
            // Uses the internetconnection layout, which must contain the title, text and
            // positive_button ids looked up below; because touches outside are ignored, the button
            // is the on-screen way to close it.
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
