/*
 * Robolectric tests of the mock and revision test lists: each row's lock and what a tap does, the
 * click sound being released, the Volley queue being reused, the registration popup for guests,
 * the schedule and syllabus screens, and a purchase before and after payment. Some tests change
 * backend static state directly, Tests.ATTEMPTS before a list opens and Papers.paid between two
 * purchase taps, so the order of steps inside each test matters. Rows are read and tapped through
 * the AppTest helpers row and tap.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.Papers;
import backend.Tests;

/** Mock and revision test lists, schedule & syllabus, purchase and the transactions it makes. */
@RunWith(RobolectricTestRunner.class)
public class TestListsTest extends AppTest {

    /**
     * A row counts as locked when its test_share view is shown, the same check for mock and
     * revision rows.
     */
    static boolean locked(Activity a, int i) {
        return shown(row(a, i), R.id.test_share);
    }

    @Test
    public void mockTestsShowTheirLockAndEachTapFollowsItsRule() throws Exception {
        // Recording an attempt by user 1 on test 2 before the list opens makes row 1 show its
        // review view and send a tap to TestResultProcess instead of the instructions.
        Tests.ATTEMPTS.add(new JSONObject().put("user_id", "1").put("test_id", "2").put("answers", new JSONArray()));
        MockTest mock = open(signIn(), R.id.card_view1, MockTest.class, 4);
        assertEquals("Mock Test 1", text(row(mock, 0), R.id.list_names));
        assertEquals("3 Questions", text(row(mock, 0), R.id.quests));
        assertEquals(View.VISIBLE, row(mock, 1).findViewById(R.id.revietest).getVisibility());
        assertEquals(View.GONE, row(mock, 0).findViewById(R.id.revietest).getVisibility());
        assertFalse(locked(mock, 0));
        assertTrue(locked(mock, 2));
        assertFalse(locked(mock, 3));

        // Four rows, four rules: row 0 is open, row 1 has been attempted, row 2 is locked and row
        // 3 is not live yet.
        tap(mock, 0);
        assertEquals("1", started(mock, Instructions_page.class).getStringExtra("test"));
        tap(mock, 1);
        assertEquals("2", started(mock, TestResultProcess.class).getStringExtra("test_id"));
        tap(mock, 2);
        assertEquals("3", started(mock, GrandTestBuyProductUpdate.class).getStringExtra("test_id"));
        tap(mock, 3);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // A test whose live date is still ahead gets an alert in place of a started screen.
        assertEquals("Stay tuned! This test goes live on (01 Jan 2099)", shadowOf(alert).getMessage().toString());
        assertEquals(null, shadowOf(mock).getNextStartedActivity());
    }

    @Test
    public void revisionTestsFollowTheSameRules() {
        RevisionTests rev = open(signIn(), R.id.card_view8, RevisionTests.class, 2);
        assertEquals("Revision Test 1", text(row(rev, 0), R.id.list_names));
        assertFalse(locked(rev, 0));
        assertTrue(locked(rev, 1));
        tap(rev, 0);
        assertEquals("5", started(rev, Instructions_page.class).getStringExtra("test"));
        tap(rev, 1);
        Intent buy = started(rev, BuyProductUpdate.class);
        assertEquals("6", buy.getStringExtra("test_id"));
        assertEquals("1", buy.getStringExtra("is_revision"));
    }

    @Test
    public void aTapReleasesItsClickSoundAndTheListOpenedAgainSharesTheAppsOneQueue() {
        // Every player reports a 10 ms duration and no preparation delay, so the click sound
        // finishes well within the 1 s idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps the shadow of each MediaPlayer created, so the one made by the tap can be found by
        // its index.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = signIn();
        AccountTest.settings(main).sound.performClick(); // sound on
        menu(main, R.id.nav_home);
        RevisionTests rev = open(main, R.id.card_view8, RevisionTests.class, 2);
        int before = players.size();
        tap(rev, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before + 1, players.size());
        // END is the state of a released player, so the tap's player was freed after it played,
        // not left open.
        assertEquals(ShadowMediaPlayer.State.END, players.get(before).getState());

        // If reopening the list built a new RequestQueue, Volley would start more
        // NetworkDispatcher threads and the count would grow.
        long threads = volleyThreads();
        open(main, R.id.card_view8, RevisionTests.class, 2);
        assertEquals(threads, volleyThreads());
    }

    static long volleyThreads() {
        // Counts live threads that are Volley network dispatchers, which subclass Thread.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void guestsSeeEveryTestLockedAndATapOffersRegistration() {
        MockTest mock = open(guest(), R.id.card_view1, MockTest.class, 4);
        assertTrue(locked(mock, 0));
        // A guest gets no buy button, only the registration popup on tap.
        assertEquals(View.GONE, mock.findViewById(R.id.buy).getVisibility());
        tap(mock, 0);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // The message is a view in the dialog's own layout, so it is read from the window's decor
        // view.
        assertEquals("Please register to unlock the tests", text(popup.getWindow().getDecorView(), R.id.register_earn));
        popup.findViewById(R.id.register_btn).performClick();
        started(mock, NewUserRegister.class);
    }

    @Test
    public void aScheduleEntryOpensItsSyllabus() {
        RevisionTests rev = open(signIn(), R.id.card_view8, RevisionTests.class, 2);
        rev.findViewById(R.id.syllabus_click).performClick();
        ModelpapersSyllabus schedule = next(rev, ModelpapersSyllabus.class);
        ListView list = schedule.findViewById(R.id.listview);
        waitUntil("the schedule", () -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getCount());
        // Entry 3 of the six schedule rows opens Mock Test 4.
        list.performItemClick(null, 3, 3);
        TestSyllabusDetails details = next(schedule, TestSyllabusDetails.class);
        assertEquals("Mock Test 4", text(details, R.id.list_names));
        assertEquals("3 Questions, 10 Minutes, live on 01 Jan 2099\n\nFull syllabus: all subjects.", text(details, R.id.display));
    }

    @Test
    public void anUnpaidPurchaseLeavesTheTestLockedAndOnlyAPaidOneUnlocksItAndIsAmongTheTransactions() {
        MainActivity main = signIn();
        MockTest mock = open(main, R.id.card_view1, MockTest.class, 4);
        tap(mock, 2);
        GrandTestBuyProductUpdate buy = next(mock, GrandTestBuyProductUpdate.class);
        assertEquals("Mock Test 3", text(buy, R.id.title));
        buy.findViewById(R.id.buy).performClick();
        // The display stays empty until the billing reply comes back, so any text means it has
        // answered.
        waitUntil("the billing answer", () -> text(buy, R.id.display).length() > 0);
        assertEquals("Payment not completed. The test stays locked.", text(buy, R.id.display));
        mock = open(main, R.id.card_view1, MockTest.class, 4);
        assertTrue(locked(mock, 2));
        assertEquals(View.VISIBLE, mock.findViewById(R.id.buy).getVisibility());
        // An unpaid purchase must not show up as a transaction: the list is waited for with zero
        // rows.
        SavedTest.menuList(main, R.id.nav_transactions, R.id.dailydigest_list, 0);
        menu(main, R.id.nav_home);

        // Papers.paid is a static flag in the backend, so it stays set for whatever runs after
        // this line in the same process.
        Papers.paid = true; // as only a test may: the billing stand-in now answers paid
        // The same GrandTestBuyProductUpdate instance is tapped again, now getting the paid reply.
        buy.findViewById(R.id.buy).performClick();
        waitUntil("the paid answer", () -> text(buy, R.id.display).startsWith("Payment successful"));
        mock = open(main, R.id.card_view1, MockTest.class, 4);
        assertFalse(locked(mock, 2));
        assertEquals(View.GONE, mock.findViewById(R.id.buy).getVisibility());
        tap(mock, 2);
        started(mock, Instructions_page.class);
        ListView transactions = SavedTest.menuList(main, R.id.nav_transactions, R.id.dailydigest_list, 1);
        // The four row fields are joined with only two spaces, text and amount having none between
        // them, to match the one expected string.
        assertEquals("Paid -10 Bought Mock Test 3", text(row(transactions, 0), R.id.title) + " " + text(row(transactions, 0), R.id.text)
                + text(row(transactions, 0), R.id.amount) + " " + text(row(transactions, 0), R.id.remarks));
    }
}
