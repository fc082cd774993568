/*
 * Displays one test's details from the serializable syllabusdetails bean in the starting intent:
 * its test name fills the heading, and SyllabusAdapter.summary of the bean, a blank line and its
 * syllabus text fill the body.
 */
package com.belvitra;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvitra.Addapter.SyllabusAdapter;
import com.belvitra.Bean.syllabusdetails;

/**
 * Shows one test's schedule and syllabus, passed by ModelpapersSyllabus under "syllabus_details".
 */
public class TestSyllabusDetails extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syllabusdetails);
        // The extra must be present, because the next two lines read the bean without a null
        // check.
        syllabusdetails details = (syllabusdetails) getIntent().getSerializableExtra("syllabus_details");
        ((TextView) findViewById(R.id.list_names)).setText(details.getTest_name());
        ((TextView) findViewById(R.id.display)).setText(SyllabusAdapter.summary(details) + "\n\n" + details.getSyllabus());
    }
}
