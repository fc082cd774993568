/*
 * Plays whole runs with real count-down timers and checks the scores that marking rules give, the
 * result screen, its answer preview with coloured options and passages, the same attempt reopened
 * from the test list, immediate marking in practice, and a session rejected both on opening an
 * attempt and on submitting. The helpers here fetch list rows, read colours and submit after 65
 * seconds; answering uses TakeTestTest's helpers.
 */
package com.belvitra;

import static com.belvitra.TakeTestTest.answer;
import static com.belvitra.TakeTestTest.paletteRow;
import static com.belvitra.TakeTestTest.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.Bean.RelatedColorBean;

import java.time.Duration;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Results;
import backend.Tests;

/** A run scored and shown again as an earlier attempt, the result screen and its preview, practice marking and its end. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends AppTest {

    @Before
    public void timers() {
        // Real timers let idleFor advance each run's clock, so elapsed times like 65 seconds show
        // up on the result screens.
        realTimers();
    }

    /** Row i as the list shows it (bound afresh when off screen). */
    static View row(Activity a, int list, int i) {
        ListView l = a.findViewById(list);
        waitUntil("the rows", () -> l.getChildCount() > 0);
        // Rows off screen are not children of the list, so they are bound afresh through the
        // adapter.
        return i < l.getChildCount() ? l.getChildAt(i) : l.getAdapter().getView(i, null, l);
    }

    /** The colour of a right answer: the server's FonticonSecondaryColor, stored at sign-in. */
    static int right(Activity a) {
        // The right-answer colour is read from the colour stored at sign-in, so the test follows
        // whatever the server sends.
        return Color.parseColor(new RelatedColorBean(a).getFonticonSecondaryColor());
    }

    static int textColor(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    static int background(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    /** Submits after 65 s on the clock and returns the screen that ends the run. */
    static <T extends Activity> T run(Exampreview_inWebView palette, Class<T> end) {
        // 65 seconds shows up as "1 m : 5" on result screens and "01:05" on the practice end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        palette.findViewById(R.id.submit).performClick();
        return next(palette, end);
    }

    @Test
    public void theResultScreenShowsTheStandInsScoreAndGoesHome() {
        // Previous Paper 2024 (keys B, C; 1 mark, 0.25 off a wrong answer): Q1 wrong, Q2 left
        ResultScreen rs = run(answer(start(instructions(open(signIn(), R.id.card_view, PreviousPapersPost.class, 3), 0)), 0, R.id.a), ResultScreen.class);
        // Q1 wrong costs 0.25 and Q2 left costs nothing, so the score is -0.25 of 2 marks.
        assertEquals("-0.25 / 2", text(rs, R.id.res_score) + " " + text(rs, R.id.res_total_marks1));
        // One of 2 questions was attempted, and none of the attempted ones was right, so accuracy
        // is 0.
        assertEquals("1 / 2 1 m : 5 0", text(rs, R.id.res_attempt) + " " + text(rs, R.id.res_total_questions) + " " + text(rs, R.id.res_time) + " " + text(rs, R.id.res_acc));
        assertEquals("0 / 1 1 / 1", text(rs, R.id.res_correct) + " " + text(rs, R.id.res_atem) + " " + text(rs, R.id.res_incorrect) + " " + text(rs, R.id.res_atem1));
        Canvas canvas = new Canvas(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888));
        rs.findViewById(R.id.piechart).draw(canvas); // slices: correct, incorrect, unanswered
        // 0 correct, 1 incorrect and 1 unanswered out of 2 give sweeps of 0, 180 and 180 degrees.
        assertEquals("0.0 180.0 180.0", shadowOf(canvas).getDrawnArc(0).sweepAngle + " " + shadowOf(canvas).getDrawnArc(1).sweepAngle + " " + shadowOf(canvas).getDrawnArc(2).sweepAngle);
        // The reward for test "11" is recorded for user "1" after the result is shown.
        waitUntil("the reward", () -> Results.REWARDS.getOrDefault("1", Set.of()).contains("11"));
        rs.findViewById(R.id.performanceshare).performClick();
        Intent share = shadowOf(rs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme()); // a file: URI is refused from Android 7
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Going Home clears the activities above MainActivity and finishes the result screen.
        rs.findViewById(R.id.homeres).performClick();
        Intent home = started(rs, MainActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(rs.isFinishing());
    }

    @Test
    public void aRunIsScoredByTheTestsMarkingRulesMarkedInThePreviewAndShownAgainAsAnEarlierAttempt() {
        // Mock Test 1 (keys B, C, c+a; 1 mark, 0.25 off a wrong answer; Q2 with a passage):
        // Q1 left, Q2 wrong, Q3 right with its options in another order (b tapped on and off again)
        MainActivity main = signIn();
        // Q2 answered with a, which is wrong; Q1 is left.
        Exampreview_inWebView palette = answer(start(instructions(open(main, R.id.card_view1, MockTest.class, 4), 0)), 1, R.id.a);
        // Q3 taps c, b, a, b: b toggles on and off again, leaving c and a, which matches the key
        // c+a despite the order.
        palette = answer(palette, 2, R.id.cc, R.id.cb, R.id.ca, R.id.cb);
        assertEquals("Q1  Not answered|Q3  Answered", paletteRow(palette, 0) + "|" + paletteRow(palette, 2));
        ResultScreen rs = run(palette, ResultScreen.class);
        // Q3 right (+1) and Q2 wrong (-0.25) give 0.75 of 3; one right out of 2 attempted gives
        // accuracy 50.
        assertEquals("0.75 / 3 50", text(rs, R.id.res_score) + " " + text(rs, R.id.res_total_marks1) + " " + text(rs, R.id.res_acc));
        rs.findViewById(R.id.preview).performClick();
        ReviewWebview review = next(rs, ReviewWebview.class);
        View p1 = row(review, R.id.listview, 0), p2 = row(review, R.id.listview, 1), p3 = row(review, R.id.listview, 2);
        assertEquals(review.getResources().getColor(R.color.unanswerd), background(p1, R.id.b));
        // In the preview, a wrong choice is red and the key shows the right-answer colour.
        assertEquals(Color.RED + " " + right(review), background(p2, R.id.a) + " " + background(p2, R.id.c));
        // Q3's chosen keys a and c are green, and the unchosen b stays transparent.
        assertEquals(Color.GREEN + " " + Color.TRANSPARENT + " " + Color.GREEN, background(p3, R.id.a) + " " + background(p3, R.id.b) + " " + background(p3, R.id.c));
        assertEquals("A. ", text(p3, R.id.a)); // the coloured labels show their letters
        p2.findViewById(R.id.btn).performClick(); // the passage opens in the row's web view
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A shop sold 40 pens on Monday and 60 pens on Tuesday.", shadowOf((WebView) p2.findViewById(R.id.passage_ques)).getLastLoadData().data);
        MockTest mock = open(main, R.id.card_view1, MockTest.class, 4);
        tap(mock, 0);
        // The test now has an attempt, so tapping its row opens TestResultProcess instead of the
        // instructions.
        TestResultProcess tpr = next(mock, TestResultProcess.class);
        waitUntil("the attempt", () -> ((ListView) tpr.findViewById(R.id.quest_list)).getAdapter() != null);
        // The stored attempt gives the same score, 2 of 3 attempted, the same 65-second time and
        // accuracy 50.
        assertEquals("0.75 / 3 2 / 3 1 m : 5 50", text(tpr, R.id.score) + " " + text(tpr, R.id.total_marks) + " " + text(tpr, R.id.attempt) + " "
                + text(tpr, R.id.total_questions) + " " + text(tpr, R.id.time) + " " + text(tpr, R.id.acc));
        // Correct and incorrect each count 1 out of the 2 attempted.
        assertEquals("1 / 2 1 / 2", text(tpr, R.id.correct) + " " + text(tpr, R.id.unanswered1) + " " + text(tpr, R.id.incorrect) + " " + text(tpr, R.id.unanswered2));
        View q1 = row(tpr, R.id.quest_list, 0), q2 = row(tpr, R.id.quest_list, 1), q3 = row(tpr, R.id.quest_list, 2);
        assertEquals(tpr.getResources().getColor(R.color.unanswerd), background(q1, R.id.b));
        assertEquals(tpr.getResources().getColor(R.color.incorrect), background(q2, R.id.a));
        assertEquals(right(tpr), background(q2, R.id.c));
        assertEquals(Color.GREEN + " " + Color.TRANSPARENT + " " + Color.GREEN, background(q3, R.id.a) + " " + background(q3, R.id.b) + " " + background(q3, R.id.c));
        q2.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A shop sold 40 pens on Monday and 60 pens on Tuesday.", shadowOf((WebView) q2.findViewById(R.id.passage_ques)).getLastLoadData().data);
        ((ListView) tpr.findViewById(R.id.quest_list)).performItemClick(q3, 2, 2); // the same attempt, at the tapped question
        TestResultProcess again = next(tpr, TestResultProcess.class);
        waitUntil("the attempt again", () -> ((ListView) again.findViewById(R.id.quest_list)).getAdapter() != null);
        assertEquals("0.75 / 3", text(again, R.id.score) + " " + text(again, R.id.total_marks));
        assertEquals(2, ((ListView) again.findViewById(R.id.quest_list)).getSelectedItemPosition());
    }

    @Test
    public void practiceMarksAChoiceAtOnceAndEndsWithTimeSpentAndQuestionsDone() {
        // the question bank's first set, a practice (2 questions; Q1's key B): Q1 answered wrong
        RemeaningWebQues q = question(start(instructions(open(signIn(), R.id.card_view6, AllSubject.class, 2), 0)), 0);
        q.findViewById(R.id.a).performClick();
        // Choosing a, which is wrong, turns it red, turns the key b green and reveals the
        // explanation.
        assertEquals(q.getResources().getColor(R.color.red), ((TextView) q.findViewById(R.id.a)).getCurrentTextColor());
        assertEquals(q.getResources().getColor(R.color.green), ((TextView) q.findViewById(R.id.b)).getCurrentTextColor());
        assertEquals(View.VISIBLE, q.findViewById(R.id.expalnation1).getVisibility());
        q.findViewById(R.id.saveques).performClick();
        ExamtimeLeft end = run(next(q, Exampreview_inWebView.class), ExamtimeLeft.class);
        // 65 seconds were spent and 1 question was done.
        assertEquals("01:05 1", text(end, R.id.timeleft) + " " + text(end, R.id.quesleft));
        end.findViewById(R.id.forward).performClick();
        Intent more = started(end, StartTestCheckBox_webview.class);
        // Forward starts another practice of the same set, id 31, under "AllSubject".
        assertEquals("AllSubject 31", more.getStringExtra("getstr") + " " + more.getStringExtra("subject_id"));
        end.findViewById(R.id.homebtn).performClick();
        started(end, MainActivity.class);
    }

    @Test
    public void aSessionTheServerNoLongerKnowsGoesBackToLogin() throws Exception {
        // A seeded attempt on test "1" makes tapping Mock Test 1 open its result, which needs the
        // now-expired token.
        Tests.ATTEMPTS.add(new JSONObject().put("user_id", "1").put("test_id", "1").put("answers", new JSONArray()));
        MockTest mock = open(signIn(), R.id.card_view1, MockTest.class, 4);
        new RelatedColorBean(mock).setUsertoken("expired"); // as if the server had dropped the session
        tap(mock, 0);
        TestResultProcess tpr = next(mock, TestResultProcess.class);
        started(tpr, LoginActivity.class);
        // The rejected token sends the user to login and resets the stored token to "default".
        assertEquals("default", new RelatedColorBean(tpr).getUsertoken());

        // a submission the server refuses, the clock still running until then
        Exampreview_inWebView palette = start(instructions(open(signIn(), R.id.card_view, PreviousPapersPost.class, 3), 0));
        new RelatedColorBean(palette).setUsertoken("expired");
        // The clock text is read before the refused submit; two seconds later it must have
        // changed, so the run keeps timing until login takes over.
        String clock = text(palette, R.id.timeconsumed1);
        palette.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(clock, text(palette, R.id.timeconsumed1));
        started(palette, LoginActivity.class);
        // The refusal shows the session-expired toast and resets the token, just as opening the
        // attempt did.
        assertEquals("Your session has been expired. Please login again", ShadowToast.getTextOfLatestToast());
        assertEquals("default", new RelatedColorBean(palette).getUsertoken());
    }
}
