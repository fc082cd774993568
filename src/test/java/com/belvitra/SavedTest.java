package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Saved;
import backend.Tests;

/** Jobs 22-25: saved questions and articles, job alerts, daily digest, transactions, notifications. */
@RunWith(RobolectricTestRunner.class)
public class SavedTest extends AppTest {
    static final JSONObject SEED;

    static {
        try {
            SEED = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), "UTF-8"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @After
    public void forget() {
        Tests.ATTEMPTS.removeIf(a -> a.optString("mark").equals("SavedTest"));
        Saved.ARTICLES.clear();
    }

    /** The list that the menu item puts in MainActivity's content frame, once it has rows rows. */
    static ListView menuList(MainActivity main, int item, int list, int rows) {
        ListView l = menu(main, item).getView().findViewById(list);
        waitUntil("the list", () -> l.getAdapter() != null && l.getAdapter().getCount() == rows);
        return l;
    }

    /** A submitted attempt (test or quiz) of the signed-in user with question q bookmarked, and question other not. */
    static void attempt(String testId, String getstr, Object q, Object other) throws Exception {
        Tests.ATTEMPTS.add(new JSONObject().put("mark", "SavedTest").put("user_id", "1").put("test_id", testId).put("getstr", getstr)
                .put("answers", new JSONArray().put(new JSONObject().put("question_id", q).put("option_selected", "A").put("isaddedafter", true))
                        .put(new JSONObject().put("question_id", other).put("option_selected", "").put("isaddedafter", false)))
                .put("performance", new JSONObject()));
    }

    @Test
    public void questionBookmarkedInASubmittedTestIsSavedAndOpensWithItsAnswer() throws Exception {
        JSONObject test = SEED.getJSONArray("tests").getJSONObject(0), quiz = SEED.getJSONArray("quizzes").getJSONObject(0);
        JSONObject q = test.getJSONArray("questions").getJSONObject(1);
        attempt(test.getString("test_id"), "MockTest", q.get("question_id"), test.getJSONArray("questions").getJSONObject(0).get("question_id"));
        attempt(quiz.getString("quiz_id"), "quiz", quiz.getJSONArray("questions").getJSONObject(0).get("question_id"), quiz.getJSONArray("questions").getJSONObject(1).get("question_id"));
        MainActivity main = signIn();

        ListView list = menuList(main, R.id.nav_saved_questions, R.id.referlist1, 1);
        list.performItemClick(null, 0, 0);
        ReferAnswer_Screen answer = next(main, ReferAnswer_Screen.class);
        waitUntil("the answer", () -> text(answer, R.id.answer).length() > 0);
        assertTrue(text(answer, R.id.question).contains(q.getString("question")));
        assertEquals("Answer: " + q.getString("answer").toUpperCase(), text(answer, R.id.answer));

        menuList(main, R.id.nav_quiz_questions, R.id.referlist1, 1);
    }

    @Test
    public void digestArticleSavedToReferLaterIsListedAndOpensWithoutTheAction() throws Exception {
        MainActivity main = signIn();
        menuList(main, R.id.nav_saved_articles, R.id.dailydigest_list, 0);
        ListView list = menuList(main, R.id.nav_daily_digest, R.id.dailydigest_list, 2);
        JSONObject article = SEED.getJSONArray("digests").getJSONObject(1);
        row(list, 1).findViewById(R.id.read_more).performClick();
        DailydigestDetails details = next(main, DailydigestDetails.class);
        waitUntil("the article", () -> text(details, R.id.title).equals(article.optString("title")));
        View refer = details.findViewById(R.id.refer_later);
        refer.performClick();
        waitUntil("the article saved", () -> refer.getVisibility() == View.GONE);

        list = menuList(main, R.id.nav_saved_articles, R.id.dailydigest_list, 1);
        assertEquals(article.optString("title"), text(row(list, 0), R.id.title));
        row(list, 0).findViewById(R.id.layout).performClick();
        DailydigestDetails saved = next(main, DailydigestDetails.class);
        waitUntil("the saved article", () -> text(saved, R.id.title).equals(article.optString("title")));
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

    @Test
    public void transactionsListTheUsersCreditsAndPurchases() {
        ListView list = menuList(signIn(), R.id.nav_transactions, R.id.dailydigest_list, 2);
        assertEquals("Added", text(row(list, 0), R.id.title));
        assertEquals("+100", text(row(list, 0), R.id.text) + text(row(list, 0), R.id.amount));
        assertEquals("Paid", text(row(list, 1), R.id.title));
        assertEquals("25 Nov 2026", text(row(list, 1), R.id.date));
    }

    /** NotifiActivity as a tap on the seed's notification n starts it, with View pressed. */
    static NotifiActivity notification(int n) throws Exception {
        JSONObject o = SEED.getJSONArray("notifications").getJSONObject(n);
        Intent intent = new Intent();
        for (java.util.Iterator<String> k = o.keys(); k.hasNext(); ) { String key = k.next(); intent.putExtra(key, o.optString(key)); }
        NotifiActivity a = Robolectric.buildActivity(NotifiActivity.class, intent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return a;
    }

    @Test
    public void notificationRoutesAGuestBySubtitleAndShowsItToASignedInUser() throws Exception {
        guest();
        assertEquals("1", started(notification(1), RevisionTests.class).getStringExtra("is_revision"));

        signIn();
        NotificationsActivity shown = next(notification(0), NotificationsActivity.class);
        assertEquals("New mock test", text(shown, R.id.title));
        assertTrue(text(shown, R.id.desc).contains("Mock Test 2 is now open."));
    }
}
