package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.Bean.RelatedColorBean;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Tests;

/** Jobs 11-13: a test's instructions, its run through the palette and question screen, and its scoring. */
@RunWith(RobolectricTestRunner.class)
public class TakeTestTest extends AppTest {

    @After
    public void forgetAttempts() {
        Tests.ATTEMPTS.clear();
    }

    /** Mock Test 1 (3 questions, 1 mark each, 0.25 off a wrong answer), opened from Home as the test user. */
    static Instructions_page instructions() {
        MainActivity main = signIn();
        main.findViewById(R.id.card_view1).performClick();
        MockTest mock = next(main, MockTest.class);
        ListView tests = mock.findViewById(R.id.listview);
        waitUntil("the tests", () -> tests.getAdapter() != null && tests.getAdapter().getCount() > 0);
        tests.performItemClick(null, 0, 0);
        Instructions_page page = next(mock, Instructions_page.class);
        waitUntil("the test details", () -> text(page, R.id.question_text).length() > 0);
        return page;
    }

    static Exampreview_inWebView start(Instructions_page page) {
        page.findViewById(R.id.start_test).performClick();
        return next(next(page, StartTestCheckBox_webview.class), Exampreview_inWebView.class);
    }

    static String paletteRow(Activity palette, int i) {
        ListView list = palette.findViewById(R.id.list);
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }

    static RemeaningWebQues open(Exampreview_inWebView palette, int i) {
        ((ListView) palette.findViewById(R.id.list)).performItemClick(null, i, i);
        return next(palette, RemeaningWebQues.class);
    }

    /** Opens question i, taps the options given, saves, and returns the palette it goes back to. */
    static Exampreview_inWebView answer(Exampreview_inWebView palette, int i, int... options) {
        RemeaningWebQues q = open(palette, i);
        for (int option : options) q.findViewById(option).performClick();
        q.findViewById(R.id.saveques).performClick();
        return next(q, Exampreview_inWebView.class);
    }

    /** Submits and returns what ResultScreen will show: the performance stored from the server's reply. */
    static JSONObject submit(Exampreview_inWebView palette) throws Exception {
        palette.findViewById(R.id.submit).performClick();
        started(palette, ResultScreen.class);
        return new JSONObject(new RelatedColorBean(palette).getPerfomance());
    }

    @Test
    public void instructionsShowTheTestAndStartListsItsQuestions() {
        Instructions_page page = instructions();
        assertEquals("3 Questions", text(page, R.id.question_text));
        assertEquals("10 Minutes", text(page, R.id.timer_text));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.instruction1)).getLastLoadData().data.contains("each wrong answer takes 0.25"));
        Exampreview_inWebView palette = start(page);
        assertEquals(3, ((ListView) palette.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("Q1  Not answered", paletteRow(palette, 0));
    }

    @Test
    public void aRunIsScoredByTheTestsMarkingRules() throws Exception {
        Exampreview_inWebView palette = answer(start(instructions()), 0, R.id.b);
        palette = answer(palette, 1, R.id.a);
        assertEquals("Q1  Answered", paletteRow(palette, 0));
        assertEquals("Q3  Not answered", paletteRow(palette, 2));
        JSONObject perf = submit(palette);
        JSONObject counts = perf.getJSONObject("Performance Details");
        assertEquals(0.75, counts.getDouble("marks_secured"), 0);
        assertEquals("1 1 1", counts.getInt("no_of_correct") + " " + counts.getInt("no_of_incorrect") + " " + counts.getInt("no_of_unanswered"));
        assertEquals("3", perf.getString("total_test_marks"));
        assertEquals("50", perf.getString("accuracy"));
        assertEquals("1", Tests.ATTEMPTS.get(0).getString("user_id"));
        assertEquals("B|A|", chosen(0) + "|" + chosen(1) + "|" + chosen(2));
    }

    /** The option stored for question i of the first attempt. */
    static String chosen(int i) throws Exception {
        return Tests.ATTEMPTS.get(0).getJSONArray("answers").getJSONObject(i).getString("option_selected");
    }

    @Test
    public void aMultipleChoiceIsRightWithAllItsOptionsInAnyOrder() throws Exception {
        Exampreview_inWebView palette = answer(start(instructions()), 2, R.id.cc, R.id.cb, R.id.ca, R.id.cb);
        assertEquals("Q3  Answered", paletteRow(palette, 2));
        JSONObject perf = submit(palette).getJSONObject("Performance Details");
        assertEquals(1.0, perf.getDouble("marks_secured"), 0);
        assertEquals(2, perf.getInt("no_of_unanswered"));
        assertEquals("c,a", chosen(2));
    }

    @Test
    public void practiceMarksAChoiceAtOnceAndEndsAtThePracticeScreen() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.card_view6).performClick();
        AllSubject sets = next(main, AllSubject.class);
        ListView list = sets.findViewById(R.id.listview);
        waitUntil("the question-bank sets", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        RemeaningWebQues q = open(start(next(sets, Instructions_page.class)), 0);
        q.findViewById(R.id.a).performClick();
        assertEquals(q.getResources().getColor(R.color.red), ((TextView) q.findViewById(R.id.a)).getCurrentTextColor());
        assertEquals(q.getResources().getColor(R.color.green), ((TextView) q.findViewById(R.id.b)).getCurrentTextColor());
        assertEquals(View.VISIBLE, q.findViewById(R.id.expalnation1).getVisibility());
        q.findViewById(R.id.saveques).performClick();
        Exampreview_inWebView palette = next(q, Exampreview_inWebView.class);
        palette.findViewById(R.id.submit).performClick();
        assertEquals("AllSubject", started(palette, ExamtimeLeft.class).getStringExtra("refertest"));
        assertEquals(0, new JSONObject(new RelatedColorBean(palette).getPerfomance()).getJSONObject("Performance Details").getInt("no_of_correct"));
    }

    @Test
    public void timeRunningOutInAQuestionScoresTheAnswersSoFar() throws Exception {
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        try {
            RemeaningWebQues q = open(start(instructions()), 0);
            q.findViewById(R.id.b).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
            Exampreview_inWebView palette = next(q, Exampreview_inWebView.class);
            started(palette, ResultScreen.class);
            JSONObject perf = new JSONObject(new RelatedColorBean(palette).getPerfomance()).getJSONObject("Performance Details");
            assertEquals(1.0, perf.getDouble("marks_secured"), 0);
            assertEquals(2, perf.getInt("no_of_unanswered"));
            assertEquals("600000", perf.getString("time_taken"));
        } finally {
            System.clearProperty("robolectric.useRealCountDownTimer");
        }
    }
}
