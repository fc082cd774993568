package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Account;
import backend.Backend;
import backend.Papers;
import backend.Results;
import backend.Saved;
import backend.Tests;

/** Runs the app from its start against the backend stand-in, over real HTTPS. */
public abstract class AppTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** CountDownTimers made after this run by the main looper's clock (idleFor); reset after each test. */
    public static void realTimers() {
        System.setProperty("robolectric.useRealCountDownTimer", "true");
    }

    /** Fake timers again, and the stand-in's state (one server for every test) as at its start, with billing unpaid. */
    @After
    public void reset() {
        System.clearProperty("robolectric.useRealCountDownTimer");
        Account.settings.clear();
        Papers.paid = false;
        Papers.PURCHASES.clear();
        Tests.ATTEMPTS.clear();
        Tests.REPORTS.clear();
        Results.REWARDS.clear();
        Saved.ARTICLES.clear();
    }

    /** Lets the main looper run (Volley delivers there) until cond holds. */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    public static MainActivity signIn() {
        return home(signIn("student@example.com", "exam2026"));
    }

    /** The sign-in screen after Sign in was pressed with these credentials. */
    public static LoginActivity signIn(String email, String password) {
        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    public static MainActivity guest() {
        LoginActivity login = login();
        login.findViewById(R.id.guest).performClick();
        return home(login);
    }

    /** The MainActivity that login started, once Home has its course details. */
    static MainActivity home(LoginActivity login) {
        MainActivity main = next(login, MainActivity.class);
        waitUntil("course details", () -> ((TextView) main.findViewById(R.id.user_status)).length() > 0);
        return main;
    }

    /** The intent of the next activity that from starts, which must be cls. */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent[] started = new Intent[1];
        waitUntil(cls.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The controllers of the activities that next() made, to pause and resume them as the system does. */
    public static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    /** The activity that from started next, created and resumed with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, started(from, cls)).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** The list screen a Home card opens, once it shows rows items. */
    public static <T extends Activity> T open(MainActivity main, int card, Class<T> cls, int rows) {
        main.findViewById(card).performClick();
        T a = next(main, cls);
        ListView list = a.findViewById(R.id.listview);
        waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return a;
    }

    public static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    public static View row(Activity a, int i) {
        return row((ListView) a.findViewById(R.id.listview), i);
    }

    public static void tap(Activity a, int i) {
        ((ListView) a.findViewById(R.id.listview)).performItemClick(row(a, i), i, i);
    }

    /** The instructions of test i on list screen a, once its details arrived. */
    public static Instructions_page instructions(Activity a, int i) {
        tap(a, i);
        Instructions_page page = next(a, Instructions_page.class);
        waitUntil("the test details", () -> text(page, R.id.question_text).length() > 0);
        return page;
    }

    /** Start on the instructions: the question palette (the plain-text one for an is_manual test), after the screen that loads the questions. */
    public static Exampreview_inWebView start(Instructions_page page) {
        page.findViewById(R.id.start_test).performClick();
        Class<? extends Exampreview_inWebView> palette = "1".equals(page.getIntent().getStringExtra("is_manual")) ? Exam_preview.class : Exampreview_inWebView.class;
        return next(next(page, StartTestCheckBox_webview.class), palette);
    }

    /** The fragment a menu item, tapped in the toolbar's menu, shows in MainActivity's content frame. */
    public static Fragment menu(MainActivity main, int item) {
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The text a share tap on from offers through the system chooser. */
    public static String shared(Activity from) {
        Intent[] chooser = new Intent[1];
        waitUntil("the share chooser", () -> (chooser[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        return ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    public static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
