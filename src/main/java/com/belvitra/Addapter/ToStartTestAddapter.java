/*
 * Lists test titles as plain rows whose title shows a toast naming the test when tapped. getView
 * inflates a new row on every call and ignores convertView, so no row is recycled.
 */
package com.belvitra.Addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitra.R;
import com.belvitra.ToStartTest;

public class ToStartTestAddapter extends BaseAdapter {

    String[] result;
    Context context;
    /**
     * Static, so every instance shares it, and each constructor call replaces it with one from its
     * own context.
     */
    private static LayoutInflater inflater = null;

    public ToStartTestAddapter(ToStartTest starttest, String[] testTitles) {
        result = testTitles;
        context = starttest;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the title string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tv;
        TextView img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.tostarttestaddapter, null);
        holder.tv = (TextView) rowView.findViewById(R.id.text);

        holder.img = (TextView) rowView.findViewById(R.id.taketest);


        holder.tv.setText(result[position]);


        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures position, so the toast always names the title this row was
                // built for.
                Toast.makeText(context, "You Clicked " + result[position], Toast.LENGTH_LONG).show();

            }
        });
        return rowView;
    }

}
