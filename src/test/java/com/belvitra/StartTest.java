/*
 * Robolectric tests of how the app starts: signing in to the home cards, a refused password that
 * keeps LoginActivity open, a guest reaching a card's screen, and a card tapped with no network.
 * Each test starts from the AppTest helpers signIn or guest.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.belvitra.Bean.RelatedColorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void signInReachesHomeWithTheCourseCards() {
        MainActivity main = signIn();
        assertEquals("Banking Exams", main.getSupportActionBar().getTitle().toString());
        for (int card : new int[] {R.id.card_view2, R.id.card_view6, R.id.card_view7, R.id.card_view8}) {
            assertTrue(shown(main.findViewById(R.id.content_frame), card));
        }
        assertEquals("Free member", ((TextView) main.findViewById(R.id.user_status)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = signIn("student@example.com", "wrong");
        // The toast comes only after the server replies, so reading it straight away could find
        // null.
        waitUntil("the message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void guestReachesHomeAndACardOpensItsScreen() {
        MainActivity main = guest();
        // For a guest the stored user token is "default".
        assertEquals("default", new RelatedColorBean(main).getUsertoken());
        main.findViewById(R.id.card_view1).performClick();
        // A mock test card opened by a guest carries is_revision "0".
        assertEquals("0", started(main, MockTest.class).getStringExtra("is_revision"));
    }

    @Test
    public void offlineACardShowsTheRedSnackbar() {
        MainActivity main = signIn();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app treats the device as offline, so the card tap below
        // starts no screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.card_view).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // The snackbar is shown through posted main-looper work, so the looper is idled before
        // snackbar_text is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = main.findViewById(R.id.snackbar_text);
        assertEquals("Sorry! Not connected to internet", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
    }
}
