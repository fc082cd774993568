/*
 * Binds daily quizzes to list rows, showing name, question count and duration, and deciding per
 * row whether the take layout or a lock icon is shown. Guests are told apart by the token in
 * RelatedColorBean, and each group has its own count of leading rows that are unlocked; for
 * logged-in users the item's ad reward status and the reward-ad switch can open more rows. The
 * share icon calls quiz_share, which shows a progress dialog, asks the server for a share link and
 * opens the system share chooser. setButtonTint is a static helper that applies a background tint
 * to a TextView.
 */
package com.belvitra.Addapter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.AppRequestQueue;
import com.belvitra.Bean.DailyQuiz;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyQuizAdapter extends BaseAdapter {

/**
 * Reassigned on every getView call, so these hold the views of the row bound most recently.
 */
TextView Name;
    TextView questions,duration;

    List<DailyQuiz> gettestresult;
    private Context context;
    RelatedColorBean relatedColorBean;

    private RequestQueue requestQueue;
    private Dialog dialog;
    private ProgressDialog dialog1;

    private Typeface fontAwesomeFont;

    @Override
    public int getCount() {
        return gettestresult.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, so changes to it show up in getCount and
     * getView.
     */
    public DailyQuizAdapter(List<DailyQuiz> gettestresult, Context context) {
        this.gettestresult = gettestresult;

        this.context = context;

    }

    @Override
    public Object getItem(int i) {
        return gettestresult.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // RelatedColorBean is created only when a row is inflated; binds of recycled views and
        // quiz_share use the last one made.
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dailyquiz_adapter, viewGroup, false);
            relatedColorBean = new RelatedColorBean(context);
        }
        // Read from assets on every bind; the share, play, next and lock icons are text drawn in
        // this font.
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        Name = (TextView) view.findViewById(R.id.quiz_name);
        questions = (TextView) view.findViewById(R.id.no_ofquestions);
        duration = (TextView) view.findViewById(R.id.duration);


        TextView quesNext = (TextView) view.findViewById(R.id.ques_next);
        TextView lock = (TextView) view.findViewById(R.id.lock);

       TextView playIcon = (TextView) view.findViewById(R.id.play_icon);

        quesNext.setTypeface(fontAwesomeFont);
        // An invalid colour string in settings makes parseColor throw, which fails the whole bind.
        playIcon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
        playIcon.setTypeface(fontAwesomeFont);

        final LinearLayout takeTestLayout= (LinearLayout) view.findViewById(R.id.taketest);


        TextView share = (TextView) view.findViewById(R.id.quiz_share);
        share.setText(context.getResources().getString(R.string.share_icon));
        share.setTypeface(fontAwesomeFont);
        share.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));

        Name.setText(gettestresult.get(i).getQuiz_name());
        // The unit words are added here: a quiz with 25 questions and a duration of 15 reads 25
        // Questions and 15 Minutes.
        questions.setText(gettestresult.get(i).getNo_of_questions() + " Questions");
        duration.setText(gettestresult.get(i).getDuration()+" Minutes");

        // The final index makes the listener share the item this row was bound to. The share
        // icon's visibility is never changed here, so locked rows keep it too.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quiz_share(gettestresult.get(i).getQuiz_id());
            }
        });
        // Guests and logged-in users unlock a different number of quizzes
        if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {

            // There is no fallback here: an empty or non-numeric limit makes parseInt throw
            // NumberFormatException. With a limit of 2, indexes 0 and 1 are open and index 2 is
            // locked.
            if (i <= Integer.parseInt(relatedColorBean.getGuest_no_of_tests_to_unlock().toString()) - 1) {
                takeTestLayout.setVisibility(View.VISIBLE);
                lock.setVisibility(View.GONE);
            } else {

                fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
                lock.setText(context.getResources().getString(R.string.lock_icon));
                lock.setTypeface(fontAwesomeFont);
                lock.setTextSize(25);
                lock.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                takeTestLayout.setVisibility(View.GONE);
                lock.setVisibility(View.VISIBLE);
            }

        } else {

            // The same rule, using the logged-in limit.
            if (i <= Integer.parseInt(relatedColorBean.getLogin_no_of_tests_to_unlock().toString()) - 1) {
                takeTestLayout.setVisibility(View.VISIBLE);
                lock.setVisibility(View.GONE);

            } else {

                fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
                lock.setText(context.getResources().getString(R.string.lock_icon));
                lock.setTypeface(fontAwesomeFont);
                lock.setTextSize(25);
                lock.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                takeTestLayout.setVisibility(View.GONE);
                lock.setVisibility(View.VISIBLE);

            }

            // Adjusts the result above. Status 0 on an open row is set to 1 on the item, so later
            // binds of it take the else branch; status 0 on a locked row keeps it locked. Any
            // other status opens the row whatever its position.
            if (gettestresult.get(i).getAd_reward_status() == 0) {
                if (i <= Integer.parseInt(relatedColorBean.getLogin_no_of_tests_to_unlock().toString()) - 1) {
                    gettestresult.get(i).setAd_reward_status(1);
                    lock.setVisibility(View.GONE);
                } else {
                    lock.setVisibility(View.VISIBLE);
                }
            } else {
                lock.setVisibility(View.GONE);
                takeTestLayout.setVisibility(View.VISIBLE);
            }

            // Reward ads switched off ("0") open every logged-in row.
            if(relatedColorBean.getReward_ad_enable().equalsIgnoreCase("0"))
            {
                lock.setVisibility(View.GONE);
                takeTestLayout.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }


    private void quiz_share(String quiz_id) {
        requestQueue = AppRequestQueue.get(context);
        // type=quiz marks a quiz share; DaillyTestAdapter sends type=test to the same endpoint.
        String quiz_url = "https://quizhub.example/api/user/share/" +quiz_id + "?type=quiz&token=" + relatedColorBean.getUsertoken();



        // Lollipop and later use a custom dialog, older versions a ProgressDialog; the same check
        // later picks which one to dismiss.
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
                quiz_url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // Dismissed before parsing so the dialog closes even if the reply lacks
                        // the expected keys.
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
                            // Only this message, ignoring case, opens the chooser; shareCount must
                            // also be present or getString throws and the chooser never opens.
                            if (response.getString("msg").equalsIgnoreCase("Quiz shared successfully")) {
                                String link = response.getString("share_link");
                                response.getString("shareCount");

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
                // On failure the dialog is closed and the error only logged; the user sees no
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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setButtonTint(TextView button, ColorStateList tint) {

        // Exactly API 21 with an AppCompatButton uses the support tint; every other case,
        // including a plain TextView on 21, goes through ViewCompat.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            // AppCompatButton -only- use supportBackgroundTintList
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }

    }

}
