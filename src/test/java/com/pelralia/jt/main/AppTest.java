/*
 * Base class for the Robolectric tests of the app. Before each test it starts a fresh ApiStub,
 * which points the JVM's HTTP proxy at itself so the app's requests reach it, and it stops that
 * server after the test. Subclasses save a session into shared preferences with login, then drive
 * views with type, click and swipeUp. They block with waitFor until an asynchronous answer shows
 * on screen. The static helpers all use the one main looper and the application from
 * RuntimeEnvironment, so they work on whichever activity a test has open.
 */
package com.pelralia.jt.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import apistub.ApiStub;
import com.pelralia.jt.main.utils.SPUtils;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Starts the API stand-in for each test; helpers to act on a screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * TOKEN and PHONE belong to the same user: logging in with PHONE yields TOKEN, as
     * LoginScreensTest checks, and tests look that user up in api by TOKEN.
     */
    protected static final String TOKEN = "tk-7f3a91"; // user 1 of stubs/api-data.json
    protected static final String PHONE = "13800138001";
    /**
     * A new instance for each test, so data that one test changes (updated fields, joined
     * accounts) never reaches the next; tests read its answered count and the codes it sent.
     */
    protected ApiStub api;

    @Before
    public void startApi() throws Exception {
        // start() reads the seed data again and moves http.proxyPort to the new server's port.
        api = ApiStub.start();
    }

    @After
    public void stopApi() {
        // Runs after every test, including those that already stopped the server to make requests
        // fail.
        api.stop();
    }

    /**
     * Writes the same preference keys that a real login writes, as loginWithPhoneAndCode asserts,
     * so a screen opened afterwards finds a session.
     */
    protected static void login(String token, String phone) {
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", token);
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "user_phone", phone);
    }

    protected static String pref(String key) {
        // Missing keys read as "", so assertions compare against an empty string rather than null.
        return SPUtils.getPrefString(RuntimeEnvironment.getApplication(), key, "");
    }

    /**
     * Runs the main looper (where Volley delivers) until the condition holds, for 20 s at most. The
     * clock moves 16 ms a round, and a round runs a bounded number of tasks: an animation that
     * re-posts itself (the pull-to-refresh header's) would never end on a clock that stands still.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is on the real clock (nanoTime), because the loop itself moves the
        // Robolectric clock.
        long deadline = System.nanoTime() + 20_000_000_000L;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            // The cap of 1000 ends a round early when tasks keep arriving, and the round ends
            // sooner once the looper is idle.
            for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // The real sleep gives Volley's background threads time to post their answers onto the
            // main looper between rounds.
            Thread.sleep(5);
        }
        // Checked once more after the loop, so a timeout fails the test with "timed out" instead
        // of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast counts, so a toast that comes later hides the one a test waits
        // for.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so a button without a
        // handler fails here; idle then runs whatever the click posted.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the view's content up and lets go slowly (no fling), as a user scrolls. */
    protected static void swipeUp(View view) {
        shadowOf(Looper.getMainLooper()).idle(); // lays out what was scrolled to
        // All event times are offsets from one down time t: m[0] is the offset in ms, m[1] the
        // fraction of the height, m[2] the action.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Traced: the finger goes from 90% to 50% of the height in 1000 ms, then to 10% by 1100
        // ms, rests there until 1600 ms and lifts at 2000 ms, so the moves just before ACTION_UP
        // are still and release gives no fling.
        float[][] moves = {{0, 0.9f, MotionEvent.ACTION_DOWN}, {1000, 0.5f, MotionEvent.ACTION_MOVE},
                {1100, 0.1f, MotionEvent.ACTION_MOVE}, {1600, 0.1f, MotionEvent.ACTION_MOVE},
                {2000, 0.1f, MotionEvent.ACTION_UP}};
        for (float[] m : moves) {
            // Coordinates are local to the view, with x at its horizontal middle and metaState 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) m[0], (int) m[2], x, view.getHeight() * m[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // lets a spring-back settle
    }

    protected static String text(Activity activity, int id) {
        // A view that is not a TextView throws ClassCastException; an id that is not found gives a
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
