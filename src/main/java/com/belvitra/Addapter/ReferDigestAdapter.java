/*
 * Binds saved digest articles into dailydigest_adapter rows, reusing the row view when the list
 * hands one back. Each row shows the title, a date formatted by DailydigestAdapter, the HTML
 * description in a WebView and an optional image that Picasso fetches from the server's digest
 * image folder. Tapping either the row or its read-more control starts DailydigestDetails with the
 * article id and a marker saying the article is already saved.
 */
package com.belvitra.Addapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.Bean.Refer;
import com.belvitra.DailydigestDetails;
import com.belvitra.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/** Saved digest articles in DailydigestAdapter's row; a tap opens the article as already saved. */
public class ReferDigestAdapter extends BaseAdapter {
    List<Refer> postlist;
    Context context;

    public ReferDigestAdapter(List<Refer> postlist, Context context) {
        this.postlist = postlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return postlist.size();
    }

    @Override
    public Object getItem(int position) {
        return postlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dailydigest_adapter, parent, false);
        }
        // Every field is bound again on each call, since a recycled row still holds the previous
        // article's values.
        Refer refer = postlist.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(refer.getTitle());
        ((TextView) convertView.findViewById(R.id.published_date)).setText(new DailydigestAdapter(null, context).parseDateToddMMyyyy(refer.getCreated_at()));
        ((WebView) convertView.findViewById(R.id.desc)).loadData(refer.getDescription().replace("\r\n", ""), "text/html; charset=UTF-8", null);
        ImageView image = (ImageView) convertView.findViewById(R.id.daily_digest_img);
        // An image name equal to the text "null", in any case, means no image; otherwise the view
        // is made visible again, because a recycled row may have been hidden for an earlier
        // article.
        if (refer.getImage().equalsIgnoreCase("null")) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            Picasso.with(context).load("https://portal.example/public/storage/dailydigestimages/" + refer.getImage()).into(image);
        }
        // One listener serves both tap targets; it reads the list at tap time through the captured
        // position.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article's id, not the saved record's.
                Intent i = new Intent(context, DailydigestDetails.class);
                i.putExtra("already_refered", "refered");
                i.putExtra("id", postlist.get(position).getArticleId());
                context.startActivity(i);
            }
        };
        convertView.findViewById(R.id.layout).setOnClickListener(open);
        convertView.findViewById(R.id.read_more).setOnClickListener(open);
        return convertView;
    }
}
