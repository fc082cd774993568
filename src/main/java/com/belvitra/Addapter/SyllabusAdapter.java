/*
 * Fills one syllabusdetails row per test with the test name and a one-line summary. The summary
 * comes from the static method that TestSyllabusDetails also calls, so both screens show the same
 * wording.
 */
package com.belvitra.Addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.Bean.syllabusdetails;
import com.belvitra.R;

import java.util.List;

/**
 * One row per test of the course: its name, and its questions, duration and live date.
 */
public class SyllabusAdapter extends BaseAdapter {
    List<syllabusdetails> getsyllabus;
    Context context;

    public SyllabusAdapter(List<syllabusdetails> getsyllabus, Context context) {
        this.getsyllabus = getsyllabus;
        this.context = context;
    }

    @Override
    public int getCount() {
        return getsyllabus.size();
    }

    @Override
    public Object getItem(int i) {
        return getsyllabus.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; both text views are set on every call
            // so a reused row shows the current test.
            convertView = LayoutInflater.from(context).inflate(R.layout.syllabusdetails, viewGroup, false);
        }
        ((TextView) convertView.findViewById(R.id.list_names)).setText(getsyllabus.get(i).getTest_name());
        ((TextView) convertView.findViewById(R.id.display)).setText(summary(getsyllabus.get(i)));
        return convertView;
    }

    /** The line shown under a test's name, here and in TestSyllabusDetails. */
    public static String summary(syllabusdetails s) {
        // e.g. "50", "60" and a live_on value give "50 Questions, 60 Minutes, live on " followed
        // by that value; a null field appears as "null".
        return s.getNo_of_questions() + " Questions, " + s.getDuration() + " Minutes, live on " + s.getLive_on();
    }
}
