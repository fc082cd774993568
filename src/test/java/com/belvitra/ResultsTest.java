package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.Bean.RelatedColorBean;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Results;
import backend.Tests;

/** Jobs 14-16: the result screen and its preview, an earlier attempt, the end of a practice run. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends AppTest {

    @After
    public void forget() {
        Tests.ATTEMPTS.clear();
        Results.REWARDS.clear();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row i of a list, bound. */
    static View row(Activity a, int list, int i) {
        ListView l = a.findViewById(list);
        return l.getAdapter().getView(i, null, l);
    }

    /** The colour of a right answer: the server's FonticonSecondaryColor, stored at sign-in. */
    static int right(Activity a) {
        return Color.parseColor(new RelatedColorBean(a).getFonticonSecondaryColor());
    }

    static int textColor(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    static int background(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    /** Mock Test 1 run from Home: Q1 right (B), Q2 wrong (A), Q3 left, submitted after 65 s; the result screen it opens. */
    static ResultScreen result() {
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        try {
            Exampreview_inWebView palette = TakeTestTest.answer(TakeTestTest.answer(TakeTestTest.start(TakeTestTest.instructions()), 0, R.id.b), 1, R.id.a);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
            palette.findViewById(R.id.submit).performClick();
            return next(palette, ResultScreen.class);
        } finally {
            System.clearProperty("robolectric.useRealCountDownTimer");
        }
    }

    @Test
    public void theResultScreenShowsTheStandInsScoreAndGoesHome() {
        ResultScreen rs = result();
        // scored by the test's rules: 1 right (+1), 1 wrong (-0.25), 1 unanswered
        assertEquals("0.75", text(rs, R.id.res_score));
        assertEquals("/ 3", text(rs, R.id.res_total_marks1));
        assertEquals("2", text(rs, R.id.res_attempt));
        assertEquals("/ 3", text(rs, R.id.res_total_questions));
        assertEquals("1 m : 5", text(rs, R.id.res_time));
        assertEquals("1 / 2 1 / 2 50", text(rs, R.id.res_correct) + " " + text(rs, R.id.res_atem) + " " + text(rs, R.id.res_incorrect) + " " + text(rs, R.id.res_atem1) + " " + text(rs, R.id.res_acc));
        rs.findViewById(R.id.homeres).performClick();
        Intent home = started(rs, MainActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(rs.isFinishing());
    }

    @Test
    public void previewMarksEachAnswerRightWrongOrUnanswered() {
        ResultScreen rs = result();
        rs.findViewById(R.id.preview).performClick();
        ReviewWebview review = next(rs, ReviewWebview.class);
        assertEquals(3, ((ListView) review.findViewById(R.id.listview)).getAdapter().getCount());
        View q1 = row(review, R.id.listview, 0), q2 = row(review, R.id.listview, 1), q3 = row(review, R.id.listview, 2);
        assertEquals(right(review), textColor(q1, R.id.b));
        assertEquals(Color.RED, textColor(q2, R.id.a));
        assertEquals(right(review), textColor(q2, R.id.c));
        assertEquals(review.getResources().getColor(R.color.unanswerd), textColor(q3, R.id.a));
        // Q2 has a passage: it opens in the row's web view
        q2.findViewById(R.id.btn).performClick();
        assertEquals("A shop sold 40 pens on Monday and 60 pens on Tuesday.", shadowOf((WebView) q2.findViewById(R.id.passage_ques)).getLastLoadData().data);
    }

    @Test
    public void anEarlierAttemptShowsItsFiguresAndColouredRows() {
        result();
        MainActivity main = signIn();
        main.findViewById(R.id.card_view1).performClick();
        MockTest mock = next(main, MockTest.class);
        ListView tests = mock.findViewById(R.id.listview);
        waitUntil("the tests", () -> tests.getAdapter() != null && tests.getAdapter().getCount() > 0);
        tests.performItemClick(null, 0, 0);
        TestResultProcess tpr = next(mock, TestResultProcess.class);
        waitUntil("the attempt", () -> ((ListView) tpr.findViewById(R.id.quest_list)).getAdapter() != null);
        assertEquals("0.75 / 3 2 / 3 1 m : 5 50", text(tpr, R.id.score) + " " + text(tpr, R.id.total_marks) + " " + text(tpr, R.id.attempt) + " "
                + text(tpr, R.id.total_questions) + " " + text(tpr, R.id.time) + " " + text(tpr, R.id.acc));
        assertEquals("1 / 2 1 / 2", text(tpr, R.id.correct) + " " + text(tpr, R.id.unanswered1) + " " + text(tpr, R.id.incorrect) + " " + text(tpr, R.id.unanswered2));
        View q1 = row(tpr, R.id.quest_list, 0), q2 = row(tpr, R.id.quest_list, 1), q3 = row(tpr, R.id.quest_list, 2);
        assertEquals(right(tpr), background(q1, R.id.b));
        assertEquals(tpr.getResources().getColor(R.color.incorrect), background(q2, R.id.a));
        assertEquals(right(tpr), background(q2, R.id.c));
        assertEquals("Q3", ((TextView) q3.findViewById(R.id.quest_no)).getText().toString());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsGoesBackToLogin() throws Exception {
        Tests.ATTEMPTS.add(new org.json.JSONObject().put("user_id", "1").put("test_id", "1"));
        MainActivity main = signIn();
        main.findViewById(R.id.card_view1).performClick();
        MockTest mock = next(main, MockTest.class);
        ListView tests = mock.findViewById(R.id.listview);
        waitUntil("the tests", () -> tests.getAdapter() != null && tests.getAdapter().getCount() > 0);
        new RelatedColorBean(mock).setUsertoken("expired");
        tests.performItemClick(null, 0, 0);
        TestResultProcess tpr = next(mock, TestResultProcess.class);
        started(tpr, LoginActivity.class);
        assertEquals("default", new RelatedColorBean(tpr).getUsertoken());
    }
}
