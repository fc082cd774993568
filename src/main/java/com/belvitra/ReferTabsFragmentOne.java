/*
 * Lists the questions the user saved to refer to later, and opens an answer screen when a row is
 * tapped. onCreateView inflates refer_one, and getreferlater runs from both onCreateView and
 * onResume. getreferlater sends a token-bearing GET through the shared Volley queue. Its listener
 * parses the "Details" array into Refer objects, binds them through a ReferLaterAdapter and
 * toggles nodata and lin. Only when the list has entries does it attach a click listener, which
 * checks connectivity and either launches ReferAnswer_Screen with the tapped row's ids or shows
 * the nointernet dialog.
 */
package com.belvitra;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class ReferTabsFragmentOne extends Fragment {
    /**
     * Rebuilt with the current token on every call to getreferlater.
     */
    String URL;
    RequestQueue requestQueue;
    ListView listView;
    /**
     * Source of the user token; it must exist before getreferlater builds the URL.
     */
    RelatedColorBean relatedColorBean;
    /**
     * Held in a field so the dialog's own button listener can cancel it.
     */
    Dialog dialog1;
    /**
     * nodata and lin start hidden and are switched only by the response listener.
     */
    TextView nodata;
    LinearLayout lin;
    RelativeLayout relativeLayout;
    /**
     * The system recreates fragments through this public no-argument constructor.
     */
    public ReferTabsFragmentOne() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        relativeLayout=(RelativeLayout) inflater.inflate(R.layout.refer_one, container, false);
        relatedColorBean =new RelatedColorBean(getActivity());

        listView=(ListView)relativeLayout.findViewById(R.id.referlist1);

        // The request completes asynchronously, so nodata and lin are looked up below before the
        // listener can use them.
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
        // The token rides as a query parameter, so each user gets their own refer-later list.
        URL = "https://quiz-backend.example/api/getReferLaterQuestions" + "?token=" + relatedColorBean.getUsertoken();
        JsonObjectRequest postReuest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing or non-array "Details" throws JSONException and the catch
                            // keeps the previous list and views.
                            JSONArray jsonArray = response.getJSONArray("Details");
                            // Declared final so the anonymous click listener below can capture it;
                            // since the adapter is built from this same list, a row position
                            // indexes straight into it.
                            final List<Refer> postlist = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                Refer getpost = new Refer();

                                // A missing key makes getString throw, so one malformed entry
                                // discards the entire response rather than just that row.
                                getpost.setId(jsonObject.getString("id"));
                                getpost.setUser_id(jsonObject.getString("user_id"));
                                getpost.setQuestion_id(jsonObject.getString("question_id"));
                                getpost.setStatus(jsonObject.getString("status"));
                                getpost.setAdded_on(jsonObject.getString("added_on"));
                                getpost.setClosed_on(jsonObject.getString("closed_on"));
                                getpost.setIs_weekly(jsonObject.getString("is_weekly"));

                                postlist.add(getpost);
                            }

                     ReferLaterAdapter referLaterAdapter=new ReferLaterAdapter(postlist,getActivity());
                            // Each response installs a fresh adapter, replacing the rows from any
                            // earlier load.
                            listView.setAdapter(referLaterAdapter);

                            // An empty array shows nodata and keeps lin hidden; entries show lin
                            // and hide nodata.
                            if(postlist.size() == 0)
                            {
                                nodata.setVisibility(View.VISIBLE);
                                lin.setVisibility(View.GONE);
                            }
                            else {
                                nodata.setVisibility(View.GONE);
                                lin.setVisibility(View.VISIBLE);
                                // Attached only for a non-empty list, and reattached on each
                                // reload so it captures the newest postlist; tapping row 2 reads
                                // postlist.get(2).
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Connectivity is checked at tap time, so a connection
                                        // lost after loading shows the dialog instead of opening
                                        // the answer screen.
                                        if (InternetConnet.InternetConnection.checkConnection(getActivity())) {
                                            Intent intent=new Intent(getActivity(),ReferAnswer_Screen.class);
                                            intent.putExtra("ques_id",postlist.get(i).getQuestion_id());
                                            intent.putExtra("id",postlist.get(i).getId());
                                            // getManual is not filled by the parsing above, so
                                            // this extra carries whatever the Refer already holds.
                                            intent.putExtra("getobj",postlist.get(i).getManual());
                                            // is_weekly is forwarded as refer_type for the answer
                                            // screen.
                                            intent.putExtra("refer_type",postlist.get(i).getIs_weekly());
                                           startActivity(intent);
                                        }
                                        else {
                                            nointernet(getActivity());
                                        }
                                    }
                                });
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
                        // Errors are only logged; nothing on screen changes, so a failed first
                        // load leaves both nodata and lin hidden.
                        Log.e("Volley", "Error");
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls this when sending, so these two headers accompany every GET.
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
        // Fires on first display as well as on every return, for example coming back from
        // ReferAnswer_Screen, so the list is fetched again each time.
        getreferlater();
        super.onResume();
    }


    //Method for Show AlertBox for Internet conneciton
    private void nointernet(Context context) {
        // The Material dialog theme only exists from Lollipop (API 21); older devices fall back to
        // a builder-made AlertDialog.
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
            // The internetconnection layout must provide the title, text and positive_button ids
            // used below; outside touches are ignored, so the button closes it.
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
