/*
 * Robolectric tests that drive a signed-in or guest app through its saved-items screens: questions
 * bookmarked during a test run, digest articles saved to read later, job alerts and tapped push
 * notifications. Expected text is read from SEED, which is parsed once when the class loads, so
 * the tests and the backend check against the same fixture. The static helpers menuList, bookmark
 * and saved are shared, and TestListsTest calls menuList for its transactions screen. One test
 * writes into the backend's Saved.ARTICLES map directly, then pauses and resumes MainActivity so
 * the open list has to reload.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Saved;


/** Saved questions and articles, job alerts, daily digest, notifications (transactions: TestListsTest). */
@RunWith(RobolectricTestRunner.class)
public class SavedTest extends AppTest {
    /**
     * Parsed once per class load from a path relative to the working directory, so the tests must
     * run from a directory where stubs/backend/seed.json resolves.
     */
    static final JSONObject SEED;

    static {
        try {
            SEED = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), "UTF-8"));
        } catch (Exception e) {
            // A static final field must be assigned or the initializer must throw, so a missing or
            // malformed seed file stops the class from loading and every test here errors out.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The list that the menu item puts in MainActivity's content frame, once it has rows rows. */
    static ListView menuList(MainActivity main, int item, int list, int rows) {
        ListView l = menu(main, item).getView().findViewById(list);
        // The adapter is null until the screen has its data, and the count must equal rows
        // exactly, so menuList with 0 rows waits for an adapter that is set but empty.
        waitUntil("the list", () -> l.getAdapter() != null && l.getAdapter().getCount() == rows);
        return l;
    }

    /** Bookmarks question i of the plain-text test or quiz that row of list screen a opens, and submits the run. */
    static void bookmark(Activity a, int row, int i, Class<? extends Activity> end) {
        Exampreview_inWebView palette = start(instructions(a, row));
        Activity q = TakeTestTest.question(palette, i);
        // The flag icon marks the question that is open; it takes effect once the question is
        // saved and the run is submitted.
        q.findViewById(R.id.flagicon).performClick();
        TakeTestTest.save(q, palette).findViewById(R.id.submit).performClick();
        // The end screen depends on the list: ResultScreen after a previous paper and ExamtimeLeft
        // after a daily quiz, as the first test passes them.
        started(palette, end);
    }

    /** Whether the list's only row is the question, saved at a date and time. */
    static boolean saved(ListView list, String question) {
        // The question text goes into the regex unescaped, so a '.' or '(' in it would match
        // loosely; "Question 704, saved 2026-12-18 09:00:00" is a full match.
        return ((TextView) row(list, 0)).getText().toString().matches(question + ", saved \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d");
    }

    @Test
    public void questionsBookmarkedInPlainTextRunsAreSavedAndOpenWithTheirAnswers() {
        MainActivity main = signIn();
        // Row 1 of the three previous papers and question index 1, which the saved list then shows
        // as Question 704.
        bookmark(open(main, R.id.card_view, PreviousPapersPost.class, 3), 1, 1, ResultScreen.class); // Previous Paper 2023, Q2
        ListView list = menuList(main, R.id.nav_saved_questions, R.id.referlist1, 1);
        assertTrue(saved(list, "Question 704"));
        list.performItemClick(null, 0, 0);
        ReferAnswer_Screen answer = next(main, ReferAnswer_Screen.class);
        waitUntil("the answer", () -> text(answer, R.id.answer).length() > 0);
        assertTrue(text(answer, R.id.question).startsWith("Choose the synonym of 'rapid'."));
        assertEquals("Answer: B", text(answer, R.id.answer));

        menu(main, R.id.nav_home);
        // The menu goes back to home first, so the card that opens the quizzes is on screen.
        bookmark(open(main, R.id.card_view7, QuizzesActivity.class, 2), 1, 0, ExamtimeLeft.class); // Daily Quiz: Synonyms, Q1
        assertTrue(saved(menuList(main, R.id.nav_quiz_questions, R.id.referlist1, 1), "Question 718"));
    }

    @Test
    public void digestArticleSavedToReferLaterIsListedAndOpensWithoutTheAction() throws Exception {
        MainActivity main = signIn();
        // The same ListView is kept in none, so the later count check passes only if the screen
        // refills this adapter rather than building a new list.
        ListView none = menuList(main, R.id.nav_saved_articles, R.id.dailydigest_list, 0);
        assertTrue(shown(main.findViewById(R.id.content_frame), R.id.nodata));
        // Writes straight into the backend's saved-articles map without going through the app, so
        // only a reload can show the new row.
        Saved.ARTICLES.put("1", new LinkedHashMap<>(Map.of("1", "2026-12-18 09:00:00"))); // saved on another device meanwhile
        // The pause and resume cycle is the only trigger here for the saved-articles screen to
        // fetch again.
        controllers.get(main).pause().resume(); // the user comes back to the app
        waitUntil("the list again", () -> none.getAdapter().getCount() == 1);
        assertFalse(shown(main.findViewById(R.id.content_frame), R.id.nodata));

        // Row 1 of the two digest rows matches index 1 of the seed's digests array.
        ListView list = menuList(main, R.id.nav_daily_digest, R.id.dailydigest_list, 2);
        JSONObject article = SEED.getJSONArray("digests").getJSONObject(1);
        row(list, 1).findViewById(R.id.read_more).performClick();
        DailydigestDetails details = next(main, DailydigestDetails.class);
        waitUntil("the article", () -> text(details, R.id.title).equals(article.optString("title")));
        View refer = details.findViewById(R.id.refer_later);
        refer.performClick();
        // Hiding refer_later is the visible sign that the save call has come back.
        waitUntil("the article saved", () -> refer.getVisibility() == View.GONE);

        // Two rows now: the one put into the map earlier and this article, which is expected in
        // row 1.
        list = menuList(main, R.id.nav_saved_articles, R.id.dailydigest_list, 2);
        assertEquals(article.optString("title"), text(row(list, 1), R.id.title));
        row(list, 1).findViewById(R.id.layout).performClick();
        DailydigestDetails saved = next(main, DailydigestDetails.class);
        waitUntil("the saved article", () -> text(saved, R.id.title).equals(article.optString("title")));
        // An article opened from the saved list hides the refer-later action.
        assertEquals(View.GONE, saved.findViewById(R.id.refer_later).getVisibility());
    }

    @Test
    public void jobAlertOpensItsDetailsAndSharesItsLink() throws Exception {
        MainActivity main = signIn();
        ListView list = menuList(main, R.id.nav_job_alerts, R.id.dailydigest_list, 2);
        JSONObject alert = SEED.getJSONArray("job_alerts").getJSONObject(0);
        assertEquals(alert.optString("title"), text(row(list, 0), R.id.title));
        row(list, 0).findViewById(R.id.layout).performClick();
        JobAlertDetails details = next(main, JobAlertDetails.class);
        waitUntil("the alert", () -> text(details, R.id.title).equals(alert.optString("title")));
        assertTrue(text(details, R.id.desc).startsWith("Applications open"));

        row(list, 0).findViewById(R.id.alert_share).performClick();
        assertTrue(shared(main).contains("/jobalert/" + alert.optString("id")));
    }

    /** NotifiActivity as a tap on notification o starts it, with View pressed. */
    static NotifiActivity notification(JSONObject o) throws Exception {
        Intent intent = new Intent();
        // Each JSON key becomes a string extra through optString, so numbers arrive as text, the
        // way the tests expect notification extras.
        for (java.util.Iterator<String> k = o.keys(); k.hasNext(); ) { String key = k.next(); intent.putExtra(key, o.optString(key)); }
        NotifiActivity a = Robolectric.buildActivity(NotifiActivity.class, intent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return a;
    }

    @Test
    public void notificationRoutesAGuestBySubtitleAndShowsItToASignedInUser() throws Exception {
        guest();
        JSONObject revise = SEED.getJSONArray("notifications").getJSONObject(1);
        assertEquals("1", started(notification(revise), RevisionTests.class).getStringExtra("is_revision"));
        JSONObject bare = new JSONObject(revise.toString());
        bare.remove("subtitle");
        // Without a subtitle the guest gets no screen after View.
        assertNull(shadowOf(notification(bare)).getNextStartedActivity()); // no section to open

        signIn();
        NotificationsActivity shown = next(notification(SEED.getJSONArray("notifications").getJSONObject(0)), NotificationsActivity.class);
        assertEquals("New mock test", text(shown, R.id.title));
        assertTrue(text(shown, R.id.desc).contains("Mock Test 2 is now open."));
    }
}
