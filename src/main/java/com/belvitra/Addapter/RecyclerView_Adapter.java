/*
 * Shows each subject's name in a plain TextView created in code, reading straight from the list it
 * was given without copying it.
 */
package com.belvitra.Addapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitra.Bean.Subjects;

import java.util.ArrayList;

/** Rows of the course's subjects, each showing the subject name. */
public class RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<Subjects> subjects;

    public RecyclerView_Adapter(Context context, ArrayList<Subjects> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // TextView gets no layout file or params of its own.
        return new RecyclerView.ViewHolder(new TextView(context)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(subjects.get(position).getSubject_name());
    }

    @Override
    public int getItemCount() {
        // Reads the size live, so the caller must notify the adapter after changing the shared
        // list.
        return subjects.size();
    }
}
