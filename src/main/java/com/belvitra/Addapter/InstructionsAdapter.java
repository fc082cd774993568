/*
 * Turns each Subjects item into one line of text in Android's stock simple_list_item_1 row,
 * letting ArrayAdapter inflate and recycle the view and then overwriting the text it set.
 */
package com.belvitra.Addapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvitra.Bean.Subjects;

import java.util.List;

/** One row per subject of a subject-wise test: its name, number of questions and duration. */
public class InstructionsAdapter extends ArrayAdapter<Subjects> {

    public InstructionsAdapter(List<Subjects> subjects, Context context) {
        super(context, android.R.layout.simple_list_item_1, subjects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1 is a lone TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        Subjects subject = getItem(position);
        // e.g. name Physics, 25 and 30 give "Physics   25 Questions   30 Minutes".
        row.setText(subject.getSubject_name() + "   " + subject.getNo_of_questions() + " Questions   " + subject.getDuration() + " Minutes");
        return row;
    }
}
