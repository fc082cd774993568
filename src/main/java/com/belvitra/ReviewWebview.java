package com.belvitra;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvitra.Addapter.testreviewadapter;
import com.belvitra.Bean.TestDetails;

/** ResultScreen's "Preview": the finished test's questions, each marked right, wrong or unanswered (a multiple choice by its letters) by testreviewadapter. */
public class ReviewWebview extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        setTitle(getIntent().getStringExtra("title"));
        TestDetails test = (TestDetails) getIntent().getSerializableExtra("test_details");
        ((ListView) findViewById(R.id.listview)).setAdapter(new testreviewadapter(test.getQuestiondetails(), this));
    }
}
