package com.pelralia.jt.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import apistub.ApiStub;
import com.pelralia.jt.main.utils.SPUtils;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the API stand-in for each test; helpers to act on a screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String TOKEN = "tk-7f3a91"; // user 1 of stubs/api-data.json
    protected static final String PHONE = "13800138001";
    protected ApiStub api;

    @Before
    public void startApi() throws Exception {
        api = ApiStub.start();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    protected static void login(String token, String phone) {
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", token);
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "user_phone", phone);
    }

    protected static String pref(String key) {
        return SPUtils.getPrefString(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Runs the main looper (where Volley delivers) until the condition holds, for 20 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
