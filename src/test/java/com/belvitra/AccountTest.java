/*
 * Drives the app through Robolectric, signed in or as a guest, to check four things: that settings
 * saved from the Settings screen reach the server, come back on later visits and feed the
 * instructions and run clocks; the FAQ text; registration with OTP verification; and a rejected
 * session token. The static helpers open Settings only after its course list has loaded, change a
 * spinner and let layout report it, and read which fragment, spinner entry or switch is showing.
 * OtherListsTest reuses settings and select from here.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.belvitra.Bean.RelatedColorBean;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Account;

/** Settings, FAQ, registration and OTP. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /** Settings from the menu, once its course list (and a signed-in user's settings) arrived. */
    static SettingsActivity settings(MainActivity main) {
        SettingsActivity s = (SettingsActivity) menu(main, R.id.nav_settings);
        // Settings counts as ready only once the course spinner exists, has an adapter and the
        // loading dialog has closed, so that later selections act on the loaded lists.
        waitUntil("the courses", () -> s.coursespinner != null && s.coursespinner.getAdapter() != null && !s.dialog.isShowing());
        return s;
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // layout reports the selection
    }

    /**
     * Home is detected by the fragment in the content frame being a HomeActivity, not by the
     * toolbar title.
     */
    static boolean onHome(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeActivity;
    }

    static String selected(MainActivity main, int spinner) {
        return ((Spinner) main.findViewById(spinner)).getSelectedItem().toString();
    }

    static boolean checked(MainActivity main, int id) {
        return ((Switch) main.findViewById(id)).isChecked();
    }

    /**
     * Course position 1 is Railway Exams, time position 2 is "30" and question position 3 is "40";
     * the switches are toggled from their loaded state.
     */
    @Test
    public void signedInSettingsAndCourseAreSavedAndRestoredFromTheServer() {
        MainActivity main = signIn();
        SettingsActivity s = settings(main);
        assertFalse(s.timebased.isChecked());
        select(s.coursespinner, 1);
        select(s.timespinner, 2);
        select(s.questionspinner, 3);
        s.repet.performClick();
        s.timebased.performClick();
        s.save.performClick();
        // Saving goes back to Home, which then loads the new course's details, so the title
        // changes only after that answer arrives.
        waitUntil("Home", () -> onHome(main));
        waitUntil("the new course's details", () -> "Railway Exams".equals(String.valueOf(main.getSupportActionBar().getTitle())));
        waitUntil("its cards", () -> main.findViewById(R.id.card_view2).getVisibility() == View.VISIBLE);
        // The Railway course shows card_view2 but hides card_view8, so the saved course decides
        // which Home cards appear.
        assertEquals(View.GONE, main.findViewById(R.id.card_view8).getVisibility());

        SettingsActivity again = settings(main);
        // A fresh Settings screen starts from the server's copy, so the switch turns on only after
        // those settings arrive.
        waitUntil("the saved switches", () -> again.timebased.isChecked());
        assertTrue(checked(main, R.id.repetitive));
        // The sound switch was never touched and stays off after the round trip.
        assertFalse(checked(main, R.id.sound));
        assertEquals("Railway Exams", selected(main, R.id.spinner_course));
        assertEquals("30", selected(main, R.id.spinner_time));
        assertEquals("40", selected(main, R.id.spinner_questions));
        assertEquals("Railway Exams", signIn().getSupportActionBar().getTitle().toString()); // signing in again answers the saved course
    }

    /**
     * Time position 2 gives "30" and question position 1 gives "20"; the instructions and the run
     * clock must pick up these saved values.
     */
    @Test
    public void savedSettingsReachTheInstructionsAndTheRunsClock() {
        MainActivity main = signIn();
        SettingsActivity s = settings(main);
        select(s.timespinner, 2);
        select(s.questionspinner, 1);
        s.repet.performClick();
        s.save.performClick();
        waitUntil("the course details", () -> onHome(main) && shown(main.findViewById(R.id.content_frame), R.id.card_view6));
        Instructions_page page = instructions(open(main, R.id.card_view6, AllSubject.class, 2), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The practice's instructions preset their spinners and repetitive switch from the saved
        // settings.
        assertTrue(((Switch) page.findViewById(R.id.repetitive_switch)).isChecked()); // the server's "1"
        assertEquals("30 20", ((Spinner) page.findViewById(R.id.spinner_time)).getSelectedItem() + " " + ((Spinner) page.findViewById(R.id.spinner_questions)).getSelectedItem());
        // A question-bank practice starts its clock from the saved 30 minutes.
        assertEquals("30", start(page).test.getDuration()); // the minutes its clock started with
        // Mock Test 1 still shows its own 10 minutes, so saved settings do not override a test's
        // fixed time.
        assertEquals("10 Minutes", text(instructions(open(main, R.id.card_view1, MockTest.class, 4), 0), R.id.timer_text));
        settings(main);
        assertEquals("30 20", selected(main, R.id.spinner_time) + " " + selected(main, R.id.spinner_questions));

        // the user leaves for the FAQ before the save is answered: the FAQ stays
        s = settings(main);
        select(s.timespinner, 1);
        s.save.performClick();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.nav_faq, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        // Waits until the server's copy for user "1" holds the new duration, so the answer has
        // certainly been sent.
        waitUntil("the save", () -> "20".equals(Account.settings.get("1").optString("default_duartion")));
        // A further second lets any late answer handling run; the FAQ must still be showing
        // afterwards, so a late save answer does not switch the screen back to Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Faq);
    }

    /**
     * A guest's save first needs the phone-state permission; until it is granted, Settings stays
     * open and nothing is stored.
     */
    @Test
    public void guestSaveNeedsPhoneStateThenKeepsTheValuesAndReturnsHome() {
        MainActivity main = guest();
        SettingsActivity s = settings(main);
        s.repet.performClick();
        select(s.questionspinner, 2);
        s.save.performClick();
        // The first Save only requests READ_PHONE_STATE, and one second later Home has still not
        // been shown.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(onHome(main));

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(main.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false); // as from Android 10, the device id is for system apps only
        // With the device id unavailable, the guest is identified by this ANDROID_ID value.
        android.provider.Settings.Secure.putString(main.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f2c9a7e41d3b086"); // as every device has
        s.save.performClick();
        waitUntil("Home", () -> onHome(main));
        // The push token is stored under "guest:" plus the ANDROID_ID, carrying the current course
        // id "1" and the app's package as app_id.
        assertTrue(Account.pushTokens.entrySet().stream().anyMatch(t -> t.getKey().equals("guest:5f2c9a7e41d3b086")
                && t.getValue().optString("course_id").equals("1") && t.getValue().optString("app_id").equals("com.belvitra")));
        settings(main);
        assertTrue(checked(main, R.id.repetitive));
        // Question position 2 was "30", and the guest's values survive a reopened Settings.
        assertEquals("30", selected(main, R.id.spinner_questions));
    }

    /**
     * Mock Test 1 has 3 questions and a fixed 10 minutes; turning on time per question replaces
     * that total.
     */
    @Test
    public void theTimePerQuestionSetOnTheInstructionsIsRestoredThereAndTimesTheRun() {
        // Mock Test 1: 3 questions, 10 minutes
        MockTest mock = open(signIn(), R.id.card_view1, MockTest.class, 4);
        Switch time = instructions(mock, 0).findViewById(R.id.time_switch);
        assertFalse(time.isChecked());
        time.performClick();
        // Reopening the instructions must show the switch still on, so the choice is kept between
        // visits.
        Instructions_page page = instructions(mock, 0);
        assertTrue(((Switch) page.findViewById(R.id.time_switch)).isChecked());
        select(page.findViewById(R.id.seekBar), 1);
        // With 3 questions, a clock of 6 minutes means the entry at position 1 gives 2 minutes per
        // question.
        assertEquals("6", start(page).test.getDuration()); // the minutes its clock started with
    }

    @Test
    public void faqShowsTheTextStoredAtSignInAndTheToolbarNamesEachMenuScreen() {
        MainActivity main = guest();
        Faq faq = (Faq) menu(main, R.id.nav_faq);
        assertEquals("FAQ", main.getSupportActionBar().getTitle().toString());
        // The WebView is loaded with Base64-encoded HTML, so the test decodes it as UTF-8 before
        // searching for the FAQ text.
        String html = new String(Base64.decode(shadowOf(faq.webView).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(html.contains("Why are some tests locked?") && html.contains("such as 25%"));
        menu(main, R.id.nav_transactions);
        // Transactions has no title of its own, so the toolbar shows the menu item's name.
        assertEquals("Transactions", main.getSupportActionBar().getTitle().toString()); // a screen with no title of its own
    }

    /**
     * A guest reaches registration from the dialog that a locked Mock Test row shows, and a unique
     * email is made from nanoTime so repeated runs never collide.
     */
    @Test
    public void aGuestRegistersVerifiesTheCodeAndSignsIn() {
        MockTest mock = open(guest(), R.id.card_view1, MockTest.class, 4);
        tap(mock, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.register_btn).performClick();
        NewUserRegister reg = next(mock, NewUserRegister.class);
        String email = "new" + System.nanoTime() + "@example.com";
        ((EditText) reg.findViewById(R.id.name)).setText("Ravi");
        ((EditText) reg.findViewById(R.id.email)).setText(email);
        ((EditText) reg.findViewById(R.id.mobile)).setText("9000000001");
        ((EditText) reg.findViewById(R.id.password)).setText("secret1");
        reg.findViewById(R.id.register).performClick();
        OTP otp = next(reg, OTP.class);
        String userId = otp.getIntent().getStringExtra("userid");
        // Account.otp reads the code the server issued for this user id, so the test can type both
        // a wrong and a right one.
        int code = Account.otp(userId);
        signIn(email, "secret1");
        // Signing in before verification is refused with a toast, and no MainActivity is expected.
        waitUntil("the refusal", () -> "Please verify your mobile number with the OTP first".equals(ShadowToast.getTextOfLatestToast()));

        otp.findViewById(R.id.send).performClick(); // nothing typed yet
        assertEquals("Enter the OTP", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        ((EditText) otp.findViewById(R.id.otp)).setText(String.valueOf(code == 9999 ? 1000 : code + 1));
        otp.findViewById(R.id.send).performClick();
        // Counting toasts from before the wrong attempt tells each server answer apart, even when
        // consecutive toasts could read alike.
        waitUntil("the refusal", () -> ShadowToast.shownToastCount() == toasts + 1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Invalid OTP"));
        ((EditText) otp.findViewById(R.id.otp)).setText(String.valueOf(code));
        otp.findViewById(R.id.send).performClick();
        waitUntil("the answer", () -> ShadowToast.shownToastCount() == toasts + 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Mobile number verified"));

        // Once verified, the same credentials sign in and store the user id that registration
        // returned.
        assertEquals(userId, new RelatedColorBean(home(signIn(email, "secret1"))).getUser_id());
    }

    /**
     * Replacing the stored token with "expired" makes the next authenticated request fail,
     * whichever screen sends it.
     */
    @Test
    public void aRejectedTokenResetsTheSessionToSignIn() {
        MainActivity main = signIn();
        RelatedColorBean bean = new RelatedColorBean(main);
        bean.setUsertoken("expired");
        menu(main, R.id.nav_settings);
        Intent login = started(main, LoginActivity.class);
        // Login starts in a new, cleared task, and main finishes, so Back cannot return to the
        // signed-out session.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(main.isFinishing());
        // The stored token goes back to "default" and the user id to an empty string.
        assertEquals("default", bean.getUsertoken());
        assertEquals("", bean.getUser_id());
    }
}
