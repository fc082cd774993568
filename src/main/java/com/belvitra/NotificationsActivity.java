/*
 * Fills the item_details layout from the launching intent: title and date go straight into their
 * views, and the optional text extras are joined in a fixed order into one HTML string for the
 * description.
 */
package com.belvitra;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the notification whose fields NotifiActivity passes as extras. */
public class NotificationsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_details);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.published_date)).setText(getIntent().getStringExtra("pubDate"));
        // Only extras that are present are added, each followed by a <br>. With just "body" and
        // "url" set, the text is body<br>url<br>. A missing title or pubDate shows as empty text.
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"subtitle", "body", "description", "author", "sourcetitle", "url"}) {
            if (getIntent().getStringExtra(key) != null) text.append(getIntent().getStringExtra(key)).append("<br>");
        }
        ((TextView) findViewById(R.id.desc)).setText(Html.fromHtml(text.toString()));
    }
}
