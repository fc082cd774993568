package com.belvitra;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvitra.Addapter.ReviewWebAdapter;
import com.belvitra.Bean.TestDetails;

/** ResultScreen's "Preview": the finished test's questions, each marked right, wrong or unanswered by ReviewWebAdapter. */
public class ReviewWebview extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        setTitle(getIntent().getStringExtra("title"));
        TestDetails test = (TestDetails) getIntent().getSerializableExtra("test_details");
        ((ListView) findViewById(R.id.listview)).setAdapter(new ReviewWebAdapter(test.getQuestiondetails(), this));
    }
}
