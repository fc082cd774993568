/*
 * Loads the course's test schedule from the server and lists it, opening a detail screen when a
 * row is tapped. onCreate styles the window and toolbar from RelatedColorBean, then getSyllabus
 * shows a loading indicator and queues a GET request. Its response callback closes the indicator,
 * turns the "tests" array into syllabusdetails objects, and binds them to the list through
 * SyllabusAdapter. An empty array shows the nodata panel with the server's message instead. The
 * indicator field in use depends on the SDK level, and that same check is repeated at every show
 * and dismiss.
 */
package com.belvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Addapter.SyllabusAdapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.syllabusdetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelpapersSyllabus extends AppCompatActivity {
    /**
     * Rebuilt from scratch on each successful response and shared with the row click listener,
     * which indexes it by list position.
     */
    List<syllabusdetails> examdetails;
    RelatedColorBean relatedColorBean;
    String URL;
    Toolbar toolbar;
    com.belvitra.Bean.syllabusdetails sylldetails;
    RequestQueue requestQueue;
    LinearLayout nodata;
    TextView exam_name, msg;
    /**
     * Only one of these two is created per call: dialog on Lollipop and later, dialog1 below it.
     */
    Dialog dialog;
    ProgressDialog dialog1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modelpapers_syllabus);

        relatedColorBean = new RelatedColorBean(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Clearing the translucent flag and asking the window to draw system bar backgrounds is
        // what lets setStatusBarColor take effect; Color.parseColor throws
        // IllegalArgumentException if the stored colour string is not in a format it accepts.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));

        // Must run after relatedColorBean is built, because the toolbar colours are read from it;
        // setTitle after it labels the support action bar set up there.
        initToolbar();
        setTitle("Schedule Details");
        nodata = (LinearLayout)findViewById(R.id.nodata);
        msg = (TextView)findViewById(R.id.display);
        // The empty-state panel stays hidden until a successful response carries no tests.
        nodata.setVisibility(View.GONE);
        getSyllabus();

    }

    public void getSyllabus() {
        // Any exception while building the custom dialog is only logged, which is why the later
        // show and dismiss calls on dialog sit in their own try blocks.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setCancelable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            dialog1 = new ProgressDialog(this);
            dialog1.setCancelable(true);
            dialog1.setMessage("Please wait ...");
            dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog1.setProgress(0);
            dialog1.setMax(100);
        }

        // Every call shares the app's one queue.
        requestQueue = AppRequestQueue.get(this);

        // Course id and user token are read from RelatedColorBean on each call, so values changed
        // there apply to the next getSyllabus.
        URL = "https://testprep.example/api/syllabus?course_id="+ relatedColorBean.getCourseId()+"&token="+ relatedColorBean.getUsertoken();
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialog1.show();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The indicator is dismissed before parsing, so it closes even when the body
                // cannot be parsed.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialog1.dismiss();
                }
                try {

                    // Every entry must carry all seven string keys; getString throws JSONException
                    // on a missing key, as getJSONArray does on a missing tests array, and control
                    // jumps to the catch below, so no adapter is set.
                    JSONArray jsonArray = response.getJSONArray("tests");
                    examdetails = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        syllabusdetails sylldetails = new syllabusdetails();
                        sylldetails.setTest_id(jsonObject.getString("test_id"));
                        sylldetails.setTest_name(jsonObject.getString("test_name"));
                        sylldetails.setNo_of_questions(jsonObject.getString("no_of_questions"));
                        sylldetails.setDuration(jsonObject.getString("duration"));
                        sylldetails.setSyllabus(jsonObject.getString("syllabus"));
                        sylldetails.setIs_enabled(jsonObject.getString("is_enabled"));
                        sylldetails.setLive_on(jsonObject.getString("live_on"));
                        examdetails.add(sylldetails);

                    }
                    // The adapter is set even for an empty list, so the list view and the nodata
                    // panel follow the same response.
                    ListView listView = (ListView) findViewById(R.id.listview);
                    SyllabusAdapter testadapter = new SyllabusAdapter(examdetails, ModelpapersSyllabus.this);
                    listView.setAdapter(testadapter);
                    // With zero tests, the server's msg text fills the panel; if msg is absent,
                    // getString throws after the panel is already visible, so it keeps its layout
                    // text.
                    if(examdetails.size() == 0){
                        nodata.setVisibility(View.VISIBLE);

                        msg.setText(response.getString("msg"));
                    }
                    else {

                        // The listener is attached only when there are rows; position maps
                        // straight into examdetails because the adapter was built from that same
                        // list.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(ModelpapersSyllabus.this, TestSyllabusDetails.class);
                                // putExtra accepts this object only if syllabusdetails is
                                // Serializable or Parcelable.
                                intent.putExtra("syllabus_details", (examdetails.get(position)));
                                startActivity(intent);
                            }
                        });
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same SDK check used at show time picks which indicator to close; the
                // VolleyError itself is not inspected.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialog1.dismiss();
                }
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Supplies the extra headers sent with this GET, which has a null body.
                Map<String,String> headers = new HashMap<>();
                headers.put("Content-Type","application/json");
                headers.put("X-Requested-With","XMLHttpRequest");
                return headers;
            }
        };
        // Volley delivers both callbacks on the main thread, which is why they can touch views
        // directly.
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Makes the toolbar the support action bar before any colouring; the up icon exists only after
     * setDisplayHomeAsUpEnabled(true), so getNavigationIcon must come after it or it returns null.
     */
    public void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up navigation just finishes this activity rather than starting a parent screen.
                finish();
            }
        });
    }
}
