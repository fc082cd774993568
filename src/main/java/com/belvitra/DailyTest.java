package com.belvitra;

import android.widget.ListAdapter;

import com.belvitra.Addapter.DaillyTestAdapter;
import com.belvitra.Bean.Posts;

import java.util.List;

/** The course's daily tests: PreviousPapersPost's list and taps, on the daily tests' path, with DaillyTestAdapter rows. */
public class DailyTest extends PreviousPapersPost {
    {
        path = "https://quizhub.example/api/dailytests";
        getstr = "DailyTest";
        type_test = "Weekly";
    }

    @Override
    ListAdapter adapter(List<Posts> postlist) {
        return new DaillyTestAdapter(postlist, this);
    }
}
