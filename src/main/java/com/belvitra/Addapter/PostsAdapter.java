/*
 * Binds a list of Posts to rows of the previous_post_adapter layout and decides, row by row,
 * whether a test is locked, can be taken, can be reviewed or can be shared. Guests open a fixed
 * number of leading rows from a guest setting. Logged-in users open rows from a login setting,
 * further shaped by each post's ad reward status, its attempt count and a global reward-ad switch,
 * applied in that order. Tapping a row's share icon calls Test_share, which requests a share link
 * for that test and hands it to the system share chooser. The RelatedColorBean field is created on
 * the first inflation and then read by every later bind and by Test_share.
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

public class PostsAdapter extends BaseAdapter
{
    /**
     * Backing list read by position; the caller's list and Posts objects are shared, and getView
     * writes the ad reward status back into them.
     */
    List<Posts> getpost;
    private ArrayList<Posts> postlist;
    private Context context;
    Typeface fontAwesomeFont;
    RelatedColorBean relatedColorBean;
    /**
     * Only one of the two dialog fields is used per share call, chosen by Android version, and
     * each call replaces it.
     */
    private Dialog dialog;
    private ProgressDialog dialog1;
    private RequestQueue requestQueue;

    @Override
    public int getCount()
    {
        return getpost.size();
    }
    public PostsAdapter(List<Posts> getpost, Context context)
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
        // The position is returned as the id, so ids follow list order.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup)
    {
        // The bean is built only when a new row is inflated and then kept in the field, so
        // recycled binds and share taps rely on an earlier inflation having created it.
        if(convertView==null)
        {
            final LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            relatedColorBean = new RelatedColorBean(context);
            convertView = inflater.inflate(R.layout.previous_post_adapter, viewGroup, false);
        }
        final TextView post_name=(TextView)convertView.findViewById(R.id.post_name);
        final TextView lockicon=convertView.findViewById(R.id.lock_icon);
        final TextView quests=(TextView)convertView.findViewById(R.id.quests);
        final TextView duration=(TextView)convertView.findViewById(R.id.duration);
        quests.setText(getpost.get(i).getNo_questions());
        duration.setText(getpost.get(i).getDuration());
        post_name.setText(getpost.get(i).getTest_name());
        final ImageView list_image=(ImageView)convertView.findViewById(R.id.list_image);
        // The font asset is loaded again on every bind and in each locked branch below.
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
        LinearLayout taketest=convertView.findViewById(R.id.taketest);
        LinearLayout revietest=convertView.findViewById(R.id.revietest);

        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
        TextView view_icon = convertView.findViewById(R.id.play_icon);
        // Color.parseColor throws IllegalArgumentException if the stored colour is not a colour
        // string.
        view_icon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
        view_icon.setTypeface(fontAwesomeFont);

        final TextView share = convertView.findViewById(R.id.test_share);
        share.setText(context.getResources().getString(R.string.share_icon));
        share.setTypeface(fontAwesomeFont);
        share.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));
        // A "default" token is handled as a guest: share is never shown, and only leading rows up
        // to the guest setting are open. For example, a setting of 3 opens rows 0, 1 and 2 with
        // take-test, and locks row 3 onward.
        if(relatedColorBean.getUsertoken().equalsIgnoreCase("default"))
        {
            // Integer.parseInt throws NumberFormatException if the setting is not an integer; a
            // setting of 0 leaves every row locked.
            if(i <= Integer.parseInt(relatedColorBean.getGuest_no_of_tests_to_unlock().toString())-1){
                share.setVisibility(View.GONE);
                lockicon.setVisibility(View.GONE);
                taketest.setVisibility(View.VISIBLE);
            }else{
                fontAwesomeFont = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
                lockicon.setText(context.getResources().getString(R.string.lock_icon));
                lockicon.setTypeface(fontAwesomeFont);
                lockicon.setTextSize(25);
                lockicon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                lockicon.setVisibility(View.VISIBLE);
                taketest.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
            }
        } else {
            // no_of_unlock is the last open position, so a login setting of 2 gives 1 and opens
            // rows 0 and 1.
            int no_of_unlock = Integer.parseInt(relatedColorBean.getLogin_no_of_tests_to_unlock().toString())-1;
           if(i <= no_of_unlock) {
                share.setVisibility(View.VISIBLE);
                lockicon.setVisibility(View.GONE);
                taketest.setVisibility(View.VISIBLE);
           } else {
                fontAwesomeFont = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
                lockicon.setText(context.getResources().getString(R.string.lock_icon));
                lockicon.setTypeface(fontAwesomeFont);
                lockicon.setTextSize(25);
                lockicon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                lockicon.setVisibility(View.VISIBLE);
               share.setVisibility(View.GONE);
                taketest.setVisibility(View.GONE);
           }
            // The ad reward status overrides the position check above. Example with no_of_unlock
            // 1: row 1 with status 0 stays open and its status becomes 1; row 2 with status 0
            // stays locked; row 2 with status 1 is opened by the else branch.
            if(getpost.get(i).getAd_reward_status() == 0)
            {
                if(i <= no_of_unlock)
                {
                    // This writes into the shared Posts object, so from the next bind the row
                    // takes the else branch, which also shows share.
                    getpost.get(i).setAd_reward_status(1);
                    lockicon.setVisibility(View.GONE);
                    taketest.setVisibility(View.VISIBLE);
                    revietest.setVisibility(View.GONE);
                    // An attempted test swaps take-test for the review button.
                    if(getpost.get(i).getAttempts() > 0)
                    {
                        taketest.setVisibility(View.GONE);
                        revietest.setVisibility(View.VISIBLE);
                    }
                }else{
                    lockicon.setVisibility(View.VISIBLE);
                    taketest.setVisibility(View.GONE);
                    revietest.setVisibility(View.GONE);
                }
            }else{
                // A nonzero status unlocks the row whatever its position and shows share,
                // take-test or review.
                lockicon.setVisibility(View.GONE);
                taketest.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                revietest.setVisibility(View.GONE);
                if(getpost.get(i).getAttempts() > 0)
                {
                    taketest.setVisibility(View.GONE);
                    revietest.setVisibility(View.VISIBLE);
                }
            }

            // With reward ads turned off ("0"), every logged-in row loses the lock and shows
            // take-test and share; the review button keeps the state set above.
            if(relatedColorBean.getReward_ad_enable().equalsIgnoreCase("0"))
            {
                lockicon.setVisibility(View.GONE);
                taketest.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
            }
        }

        // The listener is set again on every bind, so a recycled row shares the test at its
        // current position.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server is given the post's test id, not the list position.
                Test_share(getpost.get(i).getTest_id());
            }
        });

        // Empty or literal "null" image names clear the view and cancel any pending load for a
        // recycled row; other names are appended to the storage path, bypassing the memory cache.
        if(!getpost.get(i).getImage().equalsIgnoreCase("") && !getpost.get(i).getImage().equalsIgnoreCase("null")) {
            Picasso.with(context).load("https://courses.example/public/storage/courses/"+ getpost.get(i).getImage()).skipMemoryCache().into(list_image);
        } else {
            Picasso.with(context).cancelRequest(list_image);
            list_image.setImageDrawable(null);
        }
        return  convertView;
    }

    /**
     * Shows a progress dialog, fetches a share link for the test through the shared queue, and
     * opens a share chooser on success. Both listeners dismiss the dialog before doing anything
     * else.
     */
    private void Test_share(String id) {

        // Lollipop and later use a borderless custom layout on a transparent window; older
        // releases use a spinner ProgressDialog. The check is repeated at show and dismiss time,
        // so the field that was built is the one used.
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
        // The request queue comes from AppRequestQueue for this context, not a new queue per call.
        requestQueue = AppRequestQueue.get(context);
        // The user token from the bean is sent in the query string alongside the test id.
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

                            // Success requires this message, compared without case; anything else
                            // shows a toast. A missing key throws JSONException, which is only
                            // printed, so no chooser opens.
                            if (response.getString("msg").equalsIgnoreCase("Test shared successfully"))
                            {
                                String url = response.getString("share_link");
                                String share_count = response.getString("shareCount");
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_SEND);
                                i.putExtra(Intent.EXTRA_TEXT, url);
                                i.putExtra(Intent.EXTRA_SUBJECT,"vivo_info");
                                i.setType("text/plain");
                                // The chooser opens with an empty title from the adapter's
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
                        // Failures only close the dialog and write a fixed log line.
                        Log.e("Volley", "Error");
                    }
                }
        ){  @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Headers mark the request as JSON and as an XMLHttpRequest, though the GET has no
            // body.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("X-Requested-With", "XMLHttpRequest");
            return headers;
        }
        };
        // The request is sent asynchronously; its listeners run later on the main thread.
        requestQueue.add(jsonObjectRequest);

    }

}
