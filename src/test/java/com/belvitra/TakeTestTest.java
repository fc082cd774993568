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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Tests;

/** A test's instructions, its run through the palette and question screen (web and plain text), time running out (scoring and practice: ResultsTest). */
@RunWith(RobolectricTestRunner.class)
public class TakeTestTest extends AppTest {

    static String paletteRow(Activity palette, int i) {
        ListView list = palette.findViewById(R.id.list);
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }

    /** Question i in the palette's question screen (RemeaningWebQues, or RemeaningQuestions for a plain-text test). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T question(Exampreview_inWebView palette, int i) {
        ((ListView) palette.findViewById(R.id.list)).performItemClick(null, i, i);
        return next(palette, (Class<T>) palette.questionScreen());
    }

    /** Saves question q and returns the palette it goes back to, of the kind palette is. */
    static Exampreview_inWebView save(Activity q, Exampreview_inWebView palette) {
        q.findViewById(R.id.saveques).performClick();
        return next(q, palette.getClass());
    }

    /** Opens question i, taps the options given, saves, and returns the palette it goes back to. */
    static Exampreview_inWebView answer(Exampreview_inWebView palette, int i, int... options) {
        Activity q = question(palette, i);
        for (int option : options) q.findViewById(option).performClick();
        return save(q, palette);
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
    public void aPlainTextPaperTakesItsChoicesAndSendsAReport() throws Exception {
        // Previous Paper 2023, plain text (keys B, B, C; 1 mark, 0.25 off a wrong answer): Q1 reported and right, Q2 wrong, Q3 right
        Exampreview_inWebView palette = start(instructions(open(signIn(), R.id.card_view, PreviousPapersPost.class, 3), 1));
        RemeaningQuestions q = question(palette, 0);
        q.findViewById(R.id.refer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.question_layout).performClick();
        waitUntil("the server's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("your report has been sent"));
        assertEquals("{\"user_id\":\"1\",\"question_id\":\"703\",\"remarks\":\"question has an error\"}", Tests.REPORTS.get(0).toString());
        assertEquals(q.getString(R.string.solid_refer), text(q, R.id.refer));
        q.findViewById(R.id.b).performClick();
        palette = answer(answer(save(q, palette), 1, R.id.a), 2, R.id.c);
        assertEquals("Q3  Answered", paletteRow(palette, 2));
        palette.findViewById(R.id.submit).performClick();
        started(palette, ResultScreen.class);
        assertEquals(1.75, new JSONObject(new RelatedColorBean(palette).getPerfomance()).getJSONObject("Performance Details").getDouble("marks_secured"), 0);
    }

    @Test
    public void timeRunningOutInAQuestionScoresTheAnswersSoFar() throws Exception {
        realTimers();
        // Mock Test 1 (keys B, C, c+a; 10 minutes): Q1 right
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
