/*
 * Builds one text row per saved question from refer_adapter, reusing a recycled view when given
 * one; the list is read live, not copied.
 */
package com.belvitra.Addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.Bean.Refer;
import com.belvitra.R;

import java.util.List;

/** One row per saved question: its question id and when it was saved (the record has only ids and dates); the host handles taps. */
public class ReferLaterAdapter extends BaseAdapter {
    List<Refer> postlist;
    Context context;

    public ReferLaterAdapter(List<Refer> postlist, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of refer_adapter is cast to TextView when the text is set, so that layout
            // must be a bare TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.refer_adapter, parent, false);
        }
        ((TextView) convertView).setText("Question " + postlist.get(position).getQuestion_id() + ", saved " + postlist.get(position).getAdded_on());
        // e.g. question id 42 gives "Question 42, saved " followed by added_on as sent; a null
        // field prints as "null".
        return convertView;
    }
}
