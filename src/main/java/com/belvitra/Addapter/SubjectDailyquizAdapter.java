/*
 * Binds one row per daily quiz, showing its name, question count, duration and course image, then
 * decides whether the row shows its take-test area or a lock icon. The lock rule depends on
 * whether the stored user token is "default", and on unlock limits, reward status and a reward-ad
 * switch read from a fresh RelatedColorBean on each bind; later checks override earlier ones. For
 * logged-in users the bind can also write a reward status back into the list item. A private
 * helper shows a no-connection dialog, using a plain alert below Lollipop and a custom Material
 * dialog from Lollipop on.
 */
package com.belvitra.Addapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.RequestQueue;
import com.belvitra.Bean.DailyQuiz;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.R;

import java.io.InputStream;
import java.util.List;

public class SubjectDailyquizAdapter extends BaseAdapter {

    /**
     * Rows come straight from this list; getView reads each item and may set its reward status, so
     * the caller's objects change as rows are bound.
     */
    List<DailyQuiz> getpost;
    RelatedColorBean relatedColorBean;
    private Context context;
    /**
     * Recreated from the asset on every bind, and again when a row is locked.
     */
    private Typeface fontAwesomeFont;
    /**
     * Reassigned each time nointernet runs; the try-again button cancels whichever dialog is
     * stored here at click time.
     */
    Dialog dialog1;
    RequestQueue requestQueue;
    private Dialog dialog;
    private ProgressDialog dialog2;
    @Override
    public int getCount() {
        return getpost.size();
    }

    public SubjectDailyquizAdapter(List<DailyQuiz> getpost,Context context){
        this.getpost = getpost;
        this.context = context;

    }

    @Override
    public Object getItem(int position) {
        return getpost.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v;
        if (convertView == null){

            LayoutInflater inflater = (LayoutInflater)this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.previous_papers_adapter, parent, false);
        } else {
            v = convertView;
        }
        // Colour strings from this bean go through Color.parseColor, which throws
        // IllegalArgumentException for an unparseable value.
        relatedColorBean = new RelatedColorBean(context);
        fontAwesomeFont = Typeface.createFromAsset( context.getAssets(), "fontawesome-webfont.ttf" );

        final TextView course_name_tvv = (TextView)v.findViewById(R.id.post_name);
        course_name_tvv.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        final TextView share = (TextView)v.findViewById(R.id.share);
        final TextView no_of_Tests = (TextView)v.findViewById(R.id.quests);
        final TextView duration_ques = (TextView)v.findViewById(R.id.duration);
        // Counts and durations are appended as text, e.g. 10 becomes "10 Questions" and 15 becomes
        // "15 Minutes".
        no_of_Tests.setText(getpost.get(position).getNo_of_questions() +" Questions");
        duration_ques.setText(getpost.get(position).getDuration() +" Minutes");


        course_name_tvv.setText(getpost.get(position).getQuiz_name());
        LinearLayout taketest = (LinearLayout)v.findViewById(R.id.taketest);
        ImageView  list_image = (ImageView)v.findViewById(R.id.list_image);
        TextView ques_next = (TextView)v.findViewById(R.id.ques_next);
        TextView lock = (TextView)v.findViewById(R.id.lock);
        TextView play_icon = (TextView)v.findViewById(R.id.play_icon);
        ques_next.setTypeface(fontAwesomeFont);
        play_icon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
        play_icon.setTypeface(fontAwesomeFont);
        relatedColorBean = new RelatedColorBean(context);
        // The image asset named in the settings is opened and closed by try-with-resources; any
        // failure, such as a missing file, is ignored and leaves the image view as it was, which
        // on a recycled row is the previous image.
        try (InputStream ims = context.getAssets().open(relatedColorBean.getCourse_image())) {
            Drawable d = Drawable.createFromStream(ims, null);
            list_image.setImageDrawable(d);
        } catch (Exception ex) {

        }

        // Only the first N tests are unlocked; guests and logged-in users have separate limits
        if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            // Position is zero-based, so position <= N - 1 unlocks the first N rows: with N = 3,
            // rows 0 to 2 show take-test and row 3 onward shows the lock. A non-numeric limit
            // makes parseInt throw NumberFormatException.
            if (position <= Integer.parseInt(relatedColorBean.getGuest_no_of_tests_to_unlock().toString()) - 1) {
                taketest.setVisibility(View.VISIBLE);
                lock.setVisibility(View.GONE);
            }else{
                fontAwesomeFont = Typeface.createFromAsset( context.getAssets(), "fontawesome-webfont.ttf" );
                lock.setText(context.getResources().getString(R.string.lock_icon));
                lock.setTypeface(fontAwesomeFont);
                lock.setTextSize(25);
                lock.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                taketest.setVisibility(View.GONE);
                lock.setVisibility(View.VISIBLE);
            }

        }else{
            // Same rule, using the limit for logged-in users.
            if (position <= Integer.parseInt(relatedColorBean.getLogin_no_of_tests_to_unlock().toString()) - 1) {
                taketest.setVisibility(View.VISIBLE);
                lock.setVisibility(View.GONE);
            }else{
                fontAwesomeFont = Typeface.createFromAsset( context.getAssets(), "fontawesome-webfont.ttf" );
                lock.setText(context.getResources().getString(R.string.lock_icon));
                lock.setTypeface(fontAwesomeFont);
                lock.setTextSize(25);
                lock.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                taketest.setVisibility(View.GONE);
                lock.setVisibility(View.VISIBLE);
            }

            // A status of 0 within the limit is set to 1 on the list item, so later binds of that
            // row take the else branch; a non-zero status unlocks the row whatever its position.
            if (getpost.get(position).getAd_reward_status() == 0) {
                if (position <= Integer.parseInt(relatedColorBean.getLogin_no_of_tests_to_unlock().toString()) - 1) {
                    getpost.get(position).setAd_reward_status(1);
                    lock.setVisibility(View.GONE);
                } else {
                    lock.setVisibility(View.VISIBLE);
                }
            } else {
                lock.setVisibility(View.GONE);
                taketest.setVisibility(View.VISIBLE);
            }

            // A reward-ad switch of "0" unlocks every row for logged-in users, overriding the
            // checks above; guests never reach this check.
            if (relatedColorBean.getReward_ad_enable().equalsIgnoreCase("0")){
                lock.setVisibility(View.GONE);
                taketest.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }




    /**
     * The version check matters because Theme_Material_Light_Dialog_NoActionBar exists only from
     * Lollipop (API 21) on.
     */
    private void nointernet() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

                builder.setMessage("Please check your data/WiFi  connection and try again later");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } catch (Exception ea) {
                ea.printStackTrace();
            }
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            dialog1 = new Dialog(context,android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            dialog1.setContentView(R.layout.internetconnection);
            // Touching outside does not close the dialog; the try-again button cancels it.
            dialog1.setCanceledOnTouchOutside(false);
            TextView title = ((TextView)dialog1.findViewById(R.id.title));
            title.setText(R.string.network_title);
            TextView text = ((TextView)dialog1.findViewById(R.id.text));
            text.setText("Please check your data/WiFi \n connection and try again later");
            Button tryagain = (Button) dialog1.findViewById(R.id.positive_button);

            tryagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.cancel();

                }
            });
            dialog1.show();
        }

    }




}
