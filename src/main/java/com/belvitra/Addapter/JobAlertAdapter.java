/*
 * Binds a list of job alerts into list rows and lets the user open or share each one. getView
 * inflates a row only when no recycled view is given, then fills in the title, a reformatted
 * published date, the HTML description and an optional icon, and wires clicks to the details
 * screen or to AlertShare. AlertShare shows a progress dialog and sends one GET through the
 * app-wide Volley queue. On a success message it opens the system share chooser with the returned
 * link. The color bean made at first inflation is shared by later rows and by the share request,
 * which reads the user token from it.
 */
package com.belvitra.Addapter;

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
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.jobAlerts;
import com.belvitra.JobAlertDetails;
import com.belvitra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JobAlertAdapter extends BaseAdapter {

    /**
     * Backing list. Count, lookup and every click handler index into it by position, so it must
     * not be null, and changes to it show up on the next bind or click.
     */
    List<jobAlerts> getjobalerts;
    private Typeface fontAwesomeFont;
    /**
     * Assigned only when getView inflates a new row, then reused for every row and for
     * AlertShare's token.
     */
    RelatedColorBean relatedColorBean;

    @Override
    public int getCount() {
        // The row count is the list size, and an empty list shows no rows.
        return getjobalerts.size();
    }

    private Context context;
    private Dialog dialog;
    private ProgressDialog dialog1;
    private RequestQueue requestQueue;

    public JobAlertAdapter(List<jobAlerts> getjobalerts, Context context) {
        this.getjobalerts = getjobalerts;
        this.context = context;

    }

    @Override
    public Object getItem(int position) {
        return getjobalerts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions rather than alert ids, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous item's content and listeners. Only a null convertView
        // causes inflation, and each view below is set again on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.jobalert_adapter, parent, false);
            relatedColorBean = new RelatedColorBean(context);
        }

        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView published_date = (TextView) convertView.findViewById(R.id.published_date);
        WebView desc = (WebView) convertView.findViewById(R.id.desc);
        ImageView icon = (ImageView) convertView.findViewById(R.id.jobalert_icon);
        final TextView read_more = (TextView) convertView.findViewById(R.id.read_more);
        TextView job_alert_share = (TextView) convertView.findViewById(R.id.alert_share);

        job_alert_share.setText(context.getResources().getString(R.string.share_icon));
        job_alert_share.setTypeface(fontAwesomeFont);
        // Color.parseColor throws IllegalArgumentException when the bean's primary color string is
        // not a color format it accepts, such as #RRGGBB.
        job_alert_share.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));
        // The share view is GONE when the user token equals "default" in any letter case, because
        // the share request needs a real token.
        if ((!relatedColorBean.getUsertoken().equalsIgnoreCase("default"))) {
            job_alert_share.setVisibility(View.VISIBLE);

        } else {
            job_alert_share.setVisibility(View.GONE);

        }
        read_more.setTextColor(context.getResources().getColor(R.color.colorAccent));
        title.setText(getjobalerts.get(position).getTitle());
        // The published date is reformatted, and a timestamp that fails to parse gives null, which
        // leaves the view empty.
        published_date.setText(parseDateToddMMyyyy(getjobalerts.get(position).getPublished_date()));
        // Unlike the digest adapter, CRLF pairs are kept in the description. The charset sits in
        // the MIME type, and the null encoding means the data is not treated as base64.
        desc.loadData(getjobalerts.get(position).getDescription(), "text/html; charset=UTF-8",null);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout);
        LinearLayout imalogo = (LinearLayout) convertView.findViewById(R.id.imalogo);
        // The row and the read-more link both open the details screen with only the alert id. The
        // position is final, so the id is read from the list when the click happens.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, JobAlertDetails.class);
                i.putExtra("id", getjobalerts.get(position).getId());
                context.startActivity(i);
            }
        });
        read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, JobAlertDetails.class);

                i.putExtra("id", getjobalerts.get(position).getId());
                context.startActivity(i);
            }
        });
        job_alert_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share request uses the alert's own id, not the row position.
                AlertShare(getjobalerts.get(position).getId());
            }
        });

        // An icon value equal to "null" in any letter case hides the whole logo container.
        // Otherwise the icon name is appended to the storage path and loaded into the inner image
        // view.
        if (getjobalerts.get(position).getIcon().equalsIgnoreCase("null")) {

            imalogo.setVisibility(View.GONE);
        } else {
            imalogo.setVisibility(View.VISIBLE);
            // Picasso loads asynchronously, and a new load into the same recycled view replaces
            // any earlier pending request for it.
            Picasso.with(context).load("https://portal.example/public/storage/jobalertsimages/"+getjobalerts.get(position).getIcon()).into(icon);
        }
        return convertView;

    }
    /**
     * Reads the input pattern and writes day, short month name, year and 12-hour time with an
     * AM/PM marker, so 09:30 becomes 9:30 AM. Both formatters use the default locale and time
     * zone, so the time is not shifted. A ParseException gives null.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd MMM yyyy h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            str = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Shows a progress dialog, fetches a share link for this job alert, then opens the share
     * chooser. Every call shares the app's one queue.
     */
    private void AlertShare(String id) {
        // The app-wide queue is fetched again on each call, and the field only keeps the latest
        // reference.
        requestQueue = AppRequestQueue.get(context);
        // API 21 and above use a custom dialog with a transparent background, while older versions
        // use a spinner ProgressDialog. The field holds whichever was made so that the later
        // listeners can dismiss it.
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

            //sets the progress to be displayed.
            dialog1.setProgress(0); //Initial Progress is Zero
            dialog1.setMax(100); //Maximum Progress is 100
        }
        // The id and token go into the query string as they are. type=jobalert separates this call
        // from the article share, which sends type=article.
        String url = "https://portal.example/api/user/share/" + id + "?type=jobalert&token=" + relatedColorBean.getUsertoken();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Showing is wrapped because creating the dialog may have failed. The exception is
                // printed and the request is sent anyway.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            dialog1.show();
        }
        // This is a GET with no body. Exactly one listener runs for it on the main thread, and
        // both dismiss the dialog first.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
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
                            // The chooser opens only when "msg" matches the job alert success text
                            // ignoring case and both "share_link" and "shareCount" exist. A
                            // missing key raises JSONException, which is printed and nothing is
                            // shown, and any other message gives a toast.
                            String message = response.getString("msg");

                            if (message.equalsIgnoreCase("Job alert shared successfully")) {
                                String share_link = response.getString("share_link");
                                String share_count = response.getString("shareCount");
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_SEND);
                                // The share link is sent as plain text, and the chooser lets the
                                // user pick the target app.
                                i.putExtra(Intent.EXTRA_TEXT, share_link);
                                i.putExtra(Intent.EXTRA_SUBJECT,"vivo_info");
                                i.setType("text/plain");
                                context.startActivity(Intent.createChooser(i, ""));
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
                // hide the progress dialog
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialog1.dismiss();
                }
                // Only a fixed tag and word are logged, without the details of the VolleyError.
                Log.e("Volley", "Error");
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        // The request is queued and runs asynchronously, and this method returns before any
        // listener fires.
        requestQueue.add(jsonObjReq);
    }

    /**
     * On exactly API 21 an AppCompatButton gets its tint through the support method. Every other
     * case, including plain TextViews, uses ViewCompat. The method is static and touches no
     * adapter state.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }

    }
}
