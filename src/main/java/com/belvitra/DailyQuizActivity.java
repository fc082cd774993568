package com.belvitra;

import android.widget.ListAdapter;

import com.belvitra.Addapter.SubjectDailyquizAdapter;
import com.belvitra.Bean.DailyQuiz;

import java.util.List;

/** The quiz list ExamtimeLeft's "Quizzes" returns to: QuizzesActivity's list and taps, with SubjectDailyquizAdapter rows. */
public class DailyQuizActivity extends QuizzesActivity {
    @Override
    ListAdapter adapter(List<DailyQuiz> quizlist) {
        return new SubjectDailyquizAdapter(quizlist, this);
    }
}
