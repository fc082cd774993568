/*
 * Binds daily tests to list rows and decides, per row, whether the user may take the test, review
 * it, or only sees a lock icon. Guest or logged-in status is read from the token in
 * RelatedColorBean; each group has its own count of leading rows that are unlocked, and for
 * logged-in users the item's ad reward status, its attempt count and the reward-ad switch can
 * change that outcome. Tapping the share icon calls Test_share, which shows a progress dialog,
 * asks the server for a share link and opens the system share chooser with it. RelatedColorBean is
 * created when a row is inflated and reused by later binds and by Test_share.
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
import com.belvitra.Bean.Posts;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DaillyTestAdapter extends BaseAdapter {
    private ArrayList<Posts> postlist;

    List<Posts> getpost;
    private Context context;
    RelatedColorBean relatedColorBean;

    /**
     * Unlock limits parsed from settings on each bind; a row at position p is open when p is less
     * than the limit.
     */
    int unlock_tests, login_unlock_tests;
    private RequestQueue requestQueue;
    /**
     * Only one of the two is used on a device: dialog on Lollipop and later, dialog1 below it; the
     * same version check picks which one is shown and later dismissed.
     */
    private Dialog dialog;
    private ProgressDialog dialog1;
    Typeface fontAwesomeFont;

    @Override
    public int getCount() {
        return getpost.size();
    }

    public DaillyTestAdapter(List<Posts> getpost, Context context) {
        this.getpost = getpost;
        postlist = new ArrayList<>();
        this.context = context;

    }

    @Override
    public Object getItem(int i) {
        return getpost.get(i);
    }

    @Override
    public long getItemId(int i){
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The settings object is made only when a new row is inflated; binds that reuse a view
            // rely on one made earlier, and Test_share uses whichever was made last.
            relatedColorBean = new RelatedColorBean(context);
            view = inflater.inflate(R.layout.dailytest_adapter, viewGroup, false);

        }

        TextView postName = (TextView) view.findViewById(R.id.post_name);
        TextView lockIcon = (TextView) view.findViewById(R.id.lock_icon);
        final TextView questiontext = (TextView) view.findViewById(R.id.quests);
        final TextView durationtext = (TextView) view.findViewById(R.id.duration);
        // Shown exactly as stored on the item, with no unit text added.
        questiontext.setText(getpost.get(position).getNo_questions());
        durationtext.setText(getpost.get(position).getDuration());
        postName.setText(getpost.get(position).getTest_name());
        final LinearLayout takeTestLayout = (LinearLayout) view.findViewById(R.id.taketest);
        final LinearLayout reviewTestLayout = (LinearLayout) view.findViewById(R.id.revietest);

        // The play, share and lock icons are text drawn in this font, which is read from assets on
        // every bind.
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        TextView playIcon = (TextView) view.findViewById(R.id.play_icon);
        // Color.parseColor throws IllegalArgumentException if the stored colour string is not a
        // valid colour.
        playIcon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
        playIcon.setTypeface(fontAwesomeFont);

        TextView share = (TextView) view.findViewById(R.id.test_share);
        share.setText(context.getResources().getString(R.string.share_icon));
        share.setTypeface(fontAwesomeFont);
        share.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));


        // Guests and logged-in users unlock a different number of tests
        if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            // An empty setting falls back to one unlocked test; any other value must parse as an
            // int or parseInt throws. With a setting of 3, positions 0, 1 and 2 are open and
            // position 3 gets the lock.
            if (relatedColorBean.getGuest_no_of_tests_to_unlock().toString() != null && !relatedColorBean.getGuest_no_of_tests_to_unlock().toString().equalsIgnoreCase("")) {
                unlock_tests = Integer.parseInt(relatedColorBean.getGuest_no_of_tests_to_unlock().toString());
            } else {
                unlock_tests = 1;
            }
            // Guests never see the share icon, locked or not.
            if (position <= unlock_tests - 1) {
                share.setVisibility(View.GONE);
                lockIcon.setVisibility(View.GONE);
                takeTestLayout.setVisibility(View.VISIBLE);
            } else {
                fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
                lockIcon.setText(context.getResources().getString(R.string.lock_icon));
                lockIcon.setTypeface(fontAwesomeFont);
                lockIcon.setTextSize(25);
                lockIcon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                lockIcon.setVisibility(View.VISIBLE);
                takeTestLayout.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
            }

        } else {
            // Same fallback as for guests: an empty logged-in limit means only the first test is
            // open.
            if (relatedColorBean.getLogin_no_of_tests_to_unlock().toString() != null && !relatedColorBean.getLogin_no_of_tests_to_unlock().toString().equalsIgnoreCase("")) {
                login_unlock_tests = Integer.parseInt(relatedColorBean.getLogin_no_of_tests_to_unlock().toString());
            } else {
                login_unlock_tests = 1;
            }
            // Logged-in users get the share icon on open rows only.
            if (position <= login_unlock_tests - 1) {
                share.setVisibility(View.VISIBLE);
                lockIcon.setVisibility(View.GONE);
                takeTestLayout.setVisibility(View.VISIBLE);
            } else {
                fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
                lockIcon.setText(context.getResources().getString(R.string.lock_icon));
                lockIcon.setTypeface(fontAwesomeFont);
                lockIcon.setTextSize(25);
                lockIcon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                lockIcon.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
                takeTestLayout.setVisibility(View.GONE);
            }

            // This block overrides the visibility set just above. With status 0 the position limit
            // decides, and an open row also has its status set to 1 on the item itself, so later
            // binds of that item take the else branch, which shows it as open whatever its
            // position.
            if (getpost.get(position).getAd_reward_status() == 0) {
                if (position <= login_unlock_tests - 1) {
                    getpost.get(position).setAd_reward_status(1);
                    lockIcon.setVisibility(View.GONE);
                    takeTestLayout.setVisibility(View.VISIBLE);
                    reviewTestLayout.setVisibility(View.GONE);
                    // A test already attempted swaps the take layout for the review layout.
                    if(getpost.get(position).getAttempts()>0)
                    {
                        takeTestLayout.setVisibility(View.GONE);
                        reviewTestLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Locked: neither action is offered, only the lock.
                    takeTestLayout.setVisibility(View.GONE);
                    reviewTestLayout.setVisibility(View.GONE);
                    lockIcon.setVisibility(View.VISIBLE);
                }
            } else {
                lockIcon.setVisibility(View.GONE);
                takeTestLayout.setVisibility(View.VISIBLE);
                reviewTestLayout.setVisibility(View.GONE);
                if (getpost.get(position).getAttempts() > 0) {
                    takeTestLayout.setVisibility(View.GONE);
                    reviewTestLayout.setVisibility(View.VISIBLE);
                }
            }

            // With reward ads switched off ("0"), every logged-in row has the lock hidden and the
            // take layout shown; review and share keep what was set above.
            if (relatedColorBean.getReward_ad_enable().equalsIgnoreCase("0")) {
                lockIcon.setVisibility(View.GONE);
                takeTestLayout.setVisibility(View.VISIBLE);
            }
        }


        // position is final, so the listener shares the item this row was bound to; a recycled
        // view gets a fresh listener on each bind.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Test_share(getpost.get(position).getTest_id());
            }
        });

        return view;
    }


    private void Test_share(String test_id) {
        requestQueue = AppRequestQueue.get(context);
        // The test id and user token go in the query string; type=test marks a test share, while
        // DailyQuizAdapter sends type=quiz to the same endpoint.
        String test_share = "https://quizhub.example/api/user/share/" + test_id + "?type=test&token=" + relatedColorBean.getUsertoken();

        // Lollipop and later get a custom untitled dialog on a transparent window, older versions
        // a spinner ProgressDialog. If building the dialog throws, the error is only printed and
        // the catch around show absorbs the resulting failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            dialog1.show();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                test_share, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // The dialog is dismissed before parsing so it closes even when the reply
                        // lacks the expected keys.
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
                            // Only this message, ignoring case, opens the chooser; any other msg
                            // shows a toast. shareCount is read but not kept, yet a reply without
                            // it throws JSONException before the chooser opens.
                            if (response.getString("msg").equalsIgnoreCase("Test shared successfully")) {
                                String link = response.getString("share_link");
                                response.getString("shareCount");

                                // A plain-text ACTION_SEND wrapped in a chooser lets the user pick
                                // any app that accepts text.
                                Intent ninjaShareIntent = new Intent();
                                ninjaShareIntent.setAction(Intent.ACTION_SEND);
                                ninjaShareIntent.putExtra(Intent.EXTRA_TEXT, link);
                                ninjaShareIntent.putExtra(Intent.EXTRA_SUBJECT, "vivo_info");
                                ninjaShareIntent.setType("text/plain");

                                context.startActivity(Intent.createChooser(ninjaShareIntent, ""));
                            } else {
                                Toast.makeText(context, "sorry,we are working on this feature", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is closed and the error is only logged; the user gets no
                // message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
