/*
 * Robolectric tests of app start-up: the splash hands off to MainActivity, first-run registration
 * against the StandInServerRule server, the error panel and its retry when the API address has
 * nothing listening, a later launch that already holds a uin, bottom-bar paging, and hiding the
 * keyboard on an outside tap. Registration results are read back from the default MMKV store under
 * mmkv_user_uin and mmkv_user_session_key. Server answers reach the views only as the main looper
 * runs, so each test either idles the looper or polls with waitFor. waitFor and home are public
 * and static because other test classes reuse them.
 */
package com.zenreren.dislike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.R;
import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.fragment.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenreren.dislike.ui.setting.feedback.FeedbackFragment;

import org.robolectric.shadows.ShadowInputMethodManager;

import java.net.ServerSocket;
import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each test gets a fresh rule; tests that need an account already in place call its register()
     * before building MainActivity.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /** Runs the main looper until the check passes, letting the server's answers arrive. */
    public static void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time; once it passes, the loop fails the test
        // with an AssertionError instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!check.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs what the main looper has queued, so results posted from other threads reach the
            // views; the 10 ms sleep gives those threads time before the check runs again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Returns null until MainActivity has added the fragment tagged HomeFragment, so the tests
     * treat a non-null result as the sign that start-up finished.
     */
    public static Fragment home(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
    }

    @Test
    public void firstLaunchGoesFromTheSplashToARegisteredHome() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the paused main looper's clock 600 ms ahead and runs every task due by then; the
        // splash must have started its next activity within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Robolectric records started intents instead of launching them, so the splash's hand-off
        // is read back here and replayed in the next step.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // MainActivity is built from that very intent, as the system would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> home(main) != null);
        // First-run registration must leave a ten-digit uin and a 32-character session key in the
        // default MMKV store.
        assertTrue(MMKV.defaultMMKV().decodeString("mmkv_user_uin").matches("\\d{10}"));
        assertEquals(32, MMKV.defaultMMKV().decodeString("mmkv_user_session_key").length());
        assertEquals(View.GONE, main.findViewById(R.id.launch_error).getVisibility());
    }

    @Test
    public void anUnreachableServerShowsTheErrorPanelAndRetryRegistersAgain() throws Exception {
        int port;
        // Binding port 0 asks the system for a free port; closing the socket at once leaves that
        // port with nothing listening.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // With the API address pointed at that dead port, the first registration cannot connect,
        // and the error panel is expected.
        System.setProperty("dislike.api.url", "http://127.0.0.1:" + port + "/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = main.findViewById(R.id.launch_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The session key is already stored after the failed attempt; the check after the retry
        // requires the retry to reuse it.
        String psk = MMKV.defaultMMKV().decodeString("mmkv_user_session_key");

        // A server now starts on the same port, so the unchanged address answers when retry is
        // tapped.
        StandInServer late = StandInServer.start(port);
        try {
            main.findViewById(R.id.retry_button).performClick();
            waitFor(() -> home(main) != null);
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(psk, MMKV.defaultMMKV().decodeString("mmkv_user_session_key"));
            assertNotNull(MMKV.defaultMMKV().decodeString("mmkv_user_uin"));
        } finally {
            late.stop();
        }
    }

    @Test
    public void aLaterLaunchWithAStoredUinShowsHomeAtOnce() throws Exception {
        // Registers before launch; the uin this leaves in MMKV is read so the test can check that
        // the launch keeps it.
        server.register();
        String uin = MMKV.defaultMMKV().decodeString("mmkv_user_uin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A single idle with no waitFor means Home must appear without waiting for any server
        // answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home(main));
        assertEquals(uin, MMKV.defaultMMKV().decodeString("mmkv_user_uin"));
    }

    @Test
    public void theBottomBarSwitchesTheThreePagesAndMarksTheOneShown() throws Exception {
        server.register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation_view);
        assertEquals(3, pager.getAdapter().getCount());

        // items is indexed by page number: page 0 is the left item, 1 the right item and 2 the add
        // item.
        int[] items = {R.id.navigation_left_item, R.id.navigation_right_item, R.id.navigation_add_item};
        // Pages are visited in the order 1, 2, 0 so that, starting from page 0, each click moves
        // to a different page and each check sees a real switch.
        for (int page : new int[]{1, 2, 0}) {
            bar.findViewById(items[page]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            // The menu item at the page's index must be the checked one, so menu order and page
            // order have to match.
            assertTrue(bar.getMenu().getItem(page).isChecked());
        }
    }

    @Test
    public void aTapOutsideTheFocusedFieldHidesTheKeyboard() throws Exception {
        server.register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The feedback screen is pushed only to get an editable field, R.id.feedBack, to focus.
        main.pushFragment(FeedbackFragment.create());
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = main.findViewById(R.id.feedBack);
        field.requestFocus();
        // Robolectric keeps the activity's focused view apart from the view tree's
        shadowOf(main).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        ShadowInputMethodManager shadowKeyboard = shadowOf(keyboard);
        // The shadow records showSoftInput, so the keyboard counts as shown before the tap.
        assertTrue(shadowKeyboard.isSoftInputVisible());

        // a finger on the screen puts the window in touch mode
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(Looper.getMainLooper()).idle();
        // An ACTION_DOWN at (5000, 5000), far outside the field on the default screen, with down
        // and event times of 0.
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5000, 5000, 0);
        // The tap reaches no part of the field, so the activity's own touch handling must clear
        // focus and hide the keyboard.
        main.dispatchTouchEvent(tap);
        assertFalse(field.isFocused());
        assertFalse(shadowKeyboard.isSoftInputVisible());
    }
}
