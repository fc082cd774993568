/*
 * Binds a list of Posts to rows of the mocktest_adapter layout and holds a helper that asks the
 * server for a share link for a test, then opens the system share chooser with it. getView fills
 * in the name, question count, duration and image for each row. It then decides whether the lock
 * glyph and the review button show, from the user token, the post's lock status and its attempt
 * count. The RelatedColorBean field is created on the first inflation in getView and then read by
 * every later bind and by Test_share, which needs it for the token in its request.
 */
package com.belvitra.Addapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.AppRequestQueue;
import com.squareup.picasso.Picasso;
import com.belvitra.Bean.Posts;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MockTestAdapter extends BaseAdapter
{
    /**
     * Backing list read by position in every adapter method; the reference is kept as passed, so
     * the caller and the adapter share the same list and Posts objects.
     */
    List<Posts> getpost;
    private ArrayList<Posts> postlist;
    Context context;
    Typeface fontAwesomeFont;
    /**
     * Only one of the two dialog fields is used per call: dialog on Lollipop and later, dialog1 on
     * older releases, and each Test_share call replaces it with a new instance.
     */
    private Dialog dialog;
    private ProgressDialog dialog1;
    private RequestQueue requestQueue;
    /**
     * Set only when getView inflates a new row and then shared by all rows, so any recycled bind
     * or Test_share call relies on an earlier inflation having created it.
     */
    RelatedColorBean relatedColorBean;

    @Override
    public int getCount() {
        return getpost.size();
    }
    public MockTestAdapter(List<Posts> getpost, Context context)
    {
        this.getpost = getpost;
        postlist=new ArrayList<Posts>();
        this.context=context;
    }
    @Override
    public Object getItem(int i) {
        return getpost.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than the posts
        // themselves.
        return i;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup){
        // Recycled rows skip inflation and bean creation, and reuse the views and the bean already
        // in place.
        if(convertView==null)
        {
            final LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mocktest_adapter, viewGroup, false);
            relatedColorBean = new RelatedColorBean(context);
        }
        final TextView questname=(TextView)convertView.findViewById(R.id.list_names);
        TextView lockicon=convertView.findViewById(R.id.lock_icon);
        final TextView quests=(TextView)convertView.findViewById(R.id.quests);
        final TextView duration=(TextView)convertView.findViewById(R.id.duration);
        LinearLayout revietest=convertView.findViewById(R.id.revietest);
        quests.setText(getpost.get(i).getNo_questions());
        duration.setText(getpost.get(i).getDuration());

        // The font is loaded from assets on every bind, recycled rows included.
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
        TextView share = convertView.findViewById(R.id.test_share);
        share.setText(context.getResources().getString(R.string.lock_icon));
        share.setTypeface(fontAwesomeFont);
        // Color.parseColor throws IllegalArgumentException if the bean's colour string is not a
        // colour such as #RRGGBB.
        share.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));

        // The token value "default" takes the else path, where the lock glyph is always visible
        // whatever the post's lock status is. The review button is hidden first, as the row may
        // be recycled from an attempted test.
        revietest.setVisibility(View.GONE);
        if(!relatedColorBean.getUsertoken().equalsIgnoreCase("default"))
        {
            // Example for a logged-in user: lock status "0" shows the lock; status "1" with 2
            // attempts hides the lock and shows review; status "1" with 0 attempts shows neither.
            if(getpost.get(i).getLock_status().equalsIgnoreCase("0")){
                share.setVisibility(View.VISIBLE);
            }else{
                share.setVisibility(View.GONE);
                if(getpost.get(i).getAttempts() > 0)
                {
                    revietest.setVisibility(View.VISIBLE);
                }
            }
        } else {
            share.setVisibility(View.VISIBLE);
        }

        questname.setText(getpost.get(i).getTest_name());
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.image_list);
        // An empty name and the literal text "null" both mean there is no image, and a recycled
        // row's image is cleared. Otherwise the name is appended to the storage path, and the
        // memory cache is skipped.
        if(!getpost.get(i).getImage().equalsIgnoreCase("") && !getpost.get(i).getImage().equalsIgnoreCase("null")) {
            Picasso.with(context).load("https://courses.example/public/storage/courses/"+ getpost.get(i).getImage()).skipMemoryCache().into(imageView);
        } else {
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        return  convertView;
    }

    /**
     * Shows a progress dialog, sends a GET with the test id and user token through the shared
     * request queue, and on the success message opens a share chooser with the returned link. Both
     * the success and error listeners dismiss the dialog, so it does not stay up after a failure.
     */
    private void Test_share(String id) {

        // Lollipop and later get a borderless custom layout on a transparent window; older
        // releases get a spinner ProgressDialog. The same version check is repeated at show and
        // dismiss time, so only the field that was built is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialog1 = new ProgressDialog(context);
            dialog1.setCancelable(true);
            dialog1.setMessage("Please wait ...");
            dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog1.setProgress(0);
            dialog1.setMax(100);
        }
        // The queue comes from AppRequestQueue for this context rather than a new queue per call.
        requestQueue = AppRequestQueue.get(context);
        // The token goes in the query string and is read from the bean that getView set.
        String url =  "https://courses.example/api/user/share/"+id+ "?type=test"
                + "&token="+relatedColorBean.getUsertoken();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialog1.show();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dialog1.dismiss();
                        }
                        try {

                            // Only this message, compared without case, counts as success; any
                            // other message shows a toast. A missing msg, share_link or shareCount
                            // key throws JSONException, which is only printed, so no chooser
                            // appears.
                            if (response.getString("msg").equalsIgnoreCase("Test shared successfully"))
                            {
                                String url = response.getString("share_link");
                                String share_count = response.getString("shareCount");
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_SEND);
                                i.putExtra(Intent.EXTRA_TEXT, url);
                                i.putExtra(Intent.EXTRA_SUBJECT,"vivo_info");
                                i.setType("text/plain");
                                // The chooser has an empty title and is started from the adapter's
                                // context.
                                context.startActivity(Intent.createChooser(i, ""));
                            }else {
                                Toast.makeText(context,"sorry,we are working on this feature",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dialog1.dismiss();
                        }
                        // Only a fixed log line is written; the user sees nothing beyond the
                        // dialog closing on a network or server error.
                        Log.e("Volley", "Error");
                    }
                }
        ){  @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Every request carries a JSON content type and the XMLHttpRequest marker header,
            // though the GET sends no body.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("X-Requested-With", "XMLHttpRequest");
            return headers;
        }
        };
        // Adding to the queue sends the request asynchronously; the listeners above run later on
        // the main thread.
        requestQueue.add(jsonObjectRequest);

    }
}
