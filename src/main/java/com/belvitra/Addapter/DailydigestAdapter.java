/*
 * Binds a list of daily digest entries into list rows and lets the user open or share each one.
 * getView inflates a row only when no recycled view is given, then fills in the title, a
 * reformatted date, the HTML description and an optional image, and wires clicks to the details
 * screen or to ArtcleShare. ArtcleShare shows a progress dialog and sends one GET through the
 * app-wide Volley queue. On a success message it hands the returned link to the system share
 * chooser. The color bean made at first inflation is shared by every later row and by the share
 * request, which reads the user token from it.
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
import com.belvitra.Bean.dailydigest;
import com.belvitra.DailydigestDetails;
import com.belvitra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DailydigestAdapter extends BaseAdapter {

    /**
     * Backing list. Count, item lookup and every click handler read it by position, so it must not
     * be null, and changes to it show up on the next getView or click.
     */
    List<dailydigest> getdigests;
    private Typeface fontAwesomeFont;
    int no_of_questions;

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return getdigests.size();
    }

    private Context context;
    private Dialog dialog;
    private ProgressDialog dialog1;
    /**
     * Built only on the first inflation in getView and then reused for all rows. Both getView and
     * ArtcleShare read colors and the token from it, and a share click can only come from a row
     * that getView has already bound.
     */
    private RelatedColorBean relatedColorBean;
    private RequestQueue requestQueue;

    public DailydigestAdapter(List<dailydigest> getdigests, Context context) {
        this.getdigests = getdigests;
        this.context = context;

    }

    @Override
    public Object getItem(int position) {
        return getdigests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, not digest ids, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row arrives with the previous item's content and listeners. Only a null
        // convertView causes inflation, and every view below is set again on each call so a reused
        // row shows the current item.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.dailydigest_adapter, parent, false);
            // This is the only place the bean is assigned, so the color and token reads below
            // depend on one inflation having already happened in this adapter.
            relatedColorBean = new RelatedColorBean(context);
        }

        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        TextView published_date = (TextView) convertView.findViewById(R.id.published_date);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        WebView desc = (WebView) convertView.findViewById(R.id.desc);
        ImageView daily_digest_img = (ImageView) convertView.findViewById(R.id.daily_digest_img);
        TextView artcle_share = (TextView) convertView.findViewById(R.id.artcle_share);

        artcle_share.setText(context.getResources().getString(R.string.share_icon));
        artcle_share.setTypeface(fontAwesomeFont);
        // Color.parseColor throws IllegalArgumentException if the bean's primary color string is
        // not a color format it accepts, such as #RRGGBB.
        artcle_share.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));
        // Sharing needs a user token. When the token equals "default" in any letter case, the
        // share view is set to GONE and takes no space in the row.
        if ((!relatedColorBean.getUsertoken().equalsIgnoreCase("default"))) {
            artcle_share.setVisibility(View.VISIBLE);

        } else {
            artcle_share.setVisibility(View.GONE);

        }
        title.setText(getdigests.get(position).getTitle());

        final TextView read_more = (TextView) convertView.findViewById(R.id.read_more);
        read_more.setTextColor(context.getResources().getColor(R.color.colorAccent));
        // parseDateToddMMyyyy returns null when the timestamp does not match its pattern, and
        // setText(null) leaves the date view empty.
        published_date.setText(parseDateToddMMyyyy(getdigests.get(position).getCreated_at()));
        // CRLF pairs are stripped before loading. The MIME type carries an explicit UTF-8 charset,
        // and the null encoding means the string is not treated as base64.
        desc.loadData(getdigests.get(position).getDescription().replace("\r\n", ""), "text/html; charset=UTF-8", null);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout);
        // The whole row and the read-more link open the same details screen with the same extras.
        // The position is captured as final, so the id is read from the list at click time.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DailydigestDetails.class);
                i.putExtra("already_refered", "notrefer");
                i.putExtra("id", getdigests.get(position).getId());
                context.startActivity(i);
            }

        });
        artcle_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share request uses the digest's own id, not the row position.
                ArtcleShare(getdigests.get(position).getId());
            }
        });
        read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DailydigestDetails.class);
                i.putExtra("already_refered", "notrefer");
                i.putExtra("id", getdigests.get(position).getId());
                context.startActivity(i);
            }
        });
        // An image name equal to the text "null" in any case hides the image view. Any other value
        // is appended to the storage path and loaded by Picasso.
        if (getdigests.get(position).getImage().equalsIgnoreCase("null")) {
            daily_digest_img.setVisibility(View.GONE);
        } else {
            daily_digest_img.setVisibility(View.VISIBLE);
            // Picasso loads asynchronously. A new load into the same recycled view replaces any
            // earlier pending request for it.
            Picasso.with(context).load("https://portal.example/public/storage/dailydigestimages/" + getdigests.get(position).getImage()).into(daily_digest_img);
        }
        return convertView;

    }

    /**
     * Shows a progress dialog, asks the server for a share link for this article, then opens the
     * system share chooser. Every call shares the app's one queue.
     */
    private void ArtcleShare(String id) {
        // The queue comes from the app-wide holder on every call, and the field keeps only the
        // latest reference.
        requestQueue = AppRequestQueue.get(context);
        // API 21 and above use a custom dialog with a transparent background, while older versions
        // use a spinner ProgressDialog. The chosen object is kept in a field so the listeners
        // below, which run later on the main thread, can dismiss the same one.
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
        // The id and the bean's token go into the query string as they are. type=article separates
        // this call from the job alert share, which sends type=jobalert.
        String url = "https://portal.example/api/user/share/" + id + "?type=article&token=" + relatedColorBean.getUsertoken();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Showing is wrapped because creating the dialog above may have failed. Any
                // exception is printed and the request is still sent.
                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            dialog1.show();
        }
        // This is a GET with no body. Exactly one of the two listeners runs for it, and each one
        // dismisses the dialog before doing anything else.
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
                            // The chooser opens only when "msg" matches the success text ignoring
                            // case and both "share_link" and "shareCount" are present. A missing
                            // key throws JSONException, which is printed and shows nothing, and
                            // any other message shows a toast.
                            String message = response.getString("msg");

                            if (message.equalsIgnoreCase("Article shared successfully")) {
                                String share_link = response.getString("share_link");
                                String share_count = response.getString("shareCount");
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_SEND);
                                // The link is sent as plain text, and the chooser lets the user
                                // pick the target app.
                                i.putExtra(Intent.EXTRA_TEXT, share_link);
                                i.putExtra(Intent.EXTRA_SUBJECT, "vivo_info");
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
                // Only a fixed tag and word are logged, not the details of the VolleyError.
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
        // Adding the request to the queue starts it asynchronously, so this method returns before
        // either listener runs.
        requestQueue.add(jsonObjReq);
    }

    /**
     * Parses a timestamp in the input pattern and rewrites it as day, short month name, year and
     * 12-hour time with an AM/PM marker, so 14:05 becomes 2:05 PM. Both formatters use the default
     * locale and time zone, so the clock time is not shifted and month names follow the device
     * language. Returns null if parsing fails.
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
     * On exactly API 21 an AppCompatButton is tinted through its support method. Every other case,
     * including API 21 with a plain TextView, goes through ViewCompat. The method is static and
     * uses no adapter state.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }

    }
}
