package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

/** Jobs 11-13: a test's instructions, its run through the palette and question screen, time running out (scoring and practice: ResultsTest). */
@RunWith(RobolectricTestRunner.class)
public class TakeTestTest extends AppTest {

    @After
    public void forgetAttempts() {
        Tests.ATTEMPTS.clear();
    }

    static String paletteRow(Activity palette, int i) {
        ListView list = palette.findViewById(R.id.list);
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }

    static RemeaningWebQues question(Exampreview_inWebView palette, int i) {
        ((ListView) palette.findViewById(R.id.list)).performItemClick(null, i, i);
        return next(palette, RemeaningWebQues.class);
    }

    /** Opens question i, taps the options given, saves, and returns the palette it goes back to. */
    static Exampreview_inWebView answer(Exampreview_inWebView palette, int i, int... options) {
        RemeaningWebQues q = question(palette, i);
        for (int option : options) q.findViewById(option).performClick();
        q.findViewById(R.id.saveques).performClick();
        return next(q, Exampreview_inWebView.class);
    }

    @Test
    public void instructionsShowTheTestAndStartListsItsQuestions() {
        // Mock Test 1 (3 questions, 1 mark each, 0.25 off a wrong answer)
        Instructions_page page = instructions(open(signIn(), R.id.card_view1, MockTest.class, 4), 0);
        assertEquals("3 Questions", text(page, R.id.question_text));
        assertEquals("10 Minutes", text(page, R.id.timer_text));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.instruction1)).getLastLoadData().data.contains("each wrong answer takes 0.25"));
        Exampreview_inWebView palette = start(page);
        assertEquals(3, ((ListView) palette.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("Q1  Not answered", paletteRow(palette, 0));
    }

    @Test
    public void timeRunningOutInAQuestionScoresTheAnswersSoFar() throws Exception {
        realTimers();
        // Mock Test 1 (keys B, C, a+c; 10 minutes): Q1 right
        RemeaningWebQues q = question(start(instructions(open(signIn(), R.id.card_view1, MockTest.class, 4), 0)), 0);
        q.findViewById(R.id.b).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Exampreview_inWebView palette = next(q, Exampreview_inWebView.class);
        started(palette, ResultScreen.class);
        JSONObject perf = new JSONObject(new RelatedColorBean(palette).getPerfomance()).getJSONObject("Performance Details");
        assertEquals(1.0, perf.getDouble("marks_secured"), 0);
        assertEquals(2, perf.getInt("no_of_unanswered"));
        assertEquals("600000", perf.getString("time_taken"));
    }
}
