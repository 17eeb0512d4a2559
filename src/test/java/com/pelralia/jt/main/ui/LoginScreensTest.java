/*
 * Tests the logged-out paths. MessageActivity sends a visitor to LoginActivity, and LoginActivity
 * logs in with a phone and a code. LoginPhoneActivity binds a phone to the NEW_TOKEN account,
 * whether the phone is free or held by another account. The held case drives two PopupWindows in
 * turn: a question that a touch outside or cancel closes, and, after confirm, a success note that
 * only its own button closes. Each success path ends in assertBoundAndClosed, which checks the
 * result code, the saved session, the API's record and the URL the WebView loaded last.
 */
package com.pelralia.jt.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import com.pelralia.jt.main.AppTest;
import com.pelralia.jt.main.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The message centre when logged out, logging in, and binding a phone to an account. */
public class LoginScreensTest extends AppTest {
    private static final String NEW_TOKEN = "tk-e81b27"; // user 3, no phone yet
    private static final String HELD_PHONE = "13900139002"; // user 2's phone

    @Test
    public void messageCentreLoggedOutOpensLogin() {
        MessageActivity screen = Robolectric.setupActivity(MessageActivity.class);
        // With no saved token, the screen starts the login and finishes itself.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginWithPhoneAndCode() throws Exception {
        LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
        type(screen, R.id.edit_phone, PHONE);
        click(screen, R.id.get_code);
        waitForToast("验证码已发送至" + PHONE);
        // Uses the code the API made for this phone.
        type(screen, R.id.code, api.lastCode(PHONE));
        click(screen, R.id.btn_commit);
        waitFor(screen::isFinishing);
        // A successful login writes both the token and the phone into preferences.
        assertEquals(TOKEN, pref("token"));
        assertEquals(PHONE, pref("user_phone"));
    }

    private LoginPhoneActivity bindPhone(String loginType, String phone) throws Exception {
        Intent intent = new Intent().putExtra("token", NEW_TOKEN).putExtra("loginType", loginType);
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class, intent).setup().get();
        type(screen, R.id.edit_phone, phone);
        // Inviter 1, which bindPhoneSavesPhoneAndInviter later finds as the user's tid.
        type(screen, R.id.tv_tid, "1");
        click(screen, R.id.get_code);
        waitForToast("验证码已发送至" + phone);
        type(screen, R.id.code, api.lastCode(phone));
        click(screen, R.id.btn_commit);
        return screen;
    }

    private void assertBoundAndClosed(LoginPhoneActivity screen, String phone) throws Exception {
        waitFor(screen::isFinishing);
        // 2 is the result code the screen sets after a bind.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals(NEW_TOKEN, pref("token"));
        assertEquals(phone, pref("user_phone"));
        assertEquals(phone, api.user("token", NEW_TOKEN).getString("phone"));
        // After binding, the WebView loads the shop page with the new token in its query.
        assertEquals("http://api.shop.example/?act=api&ctrl=is_app&token=" + NEW_TOKEN,
                shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void bindPhoneSavesPhoneAndInviter() throws Exception {
        LoginPhoneActivity screen = bindPhone(null, "13600136003");
        assertBoundAndClosed(screen, "13600136003");
        assertEquals("1", api.user("token", NEW_TOKEN).getString("tid"));
    }

    @Test
    public void quickLoginWithAFreePhoneBindsIt() throws Exception {
        assertBoundAndClosed(bindPhone("quickLogin", "13600136003"), "13600136003");
    }

    @Test
    public void quickLoginWithAHeldPhoneAsksThenJoinsTheAccounts() throws Exception {
        LoginPhoneActivity screen = bindPhone("quickLogin", HELD_PHONE);
        // With null as previous, any popup that is showing counts as the first question.
        PopupWindow ask = waitForPopup(null);
        // Outside touches reach a popup as ACTION_OUTSIDE on its root view.
        touchOutside(ask);
        assertFalse("a touch outside closes the question", ask.isShowing());
        // Committing again raises a new question popup, distinct from the one just closed.
        click(screen, R.id.btn_commit);
        ask = waitForPopup(ask);
        // Cancel closes the question and leaves the screen open.
        assertTrue(ask.getContentView().findViewById(R.id.tv_association_cancel).performClick());
        assertFalse(ask.isShowing());
        assertFalse(screen.isFinishing());

        click(screen, R.id.btn_commit);
        ask = waitForPopup(ask);
        // Confirm joins the accounts, and the success popup follows.
        assertTrue(ask.getContentView().findViewById(R.id.tv_association_confirm).performClick());
        PopupWindow success = waitForPopup(ask);
        // The user that held the phone (token tk-52c0d4) is gone from the API's users.
        assertNull("the other account is joined into this one", api.user("token", "tk-52c0d4"));
        touchOutside(success);
        // A touch outside leaves the success popup showing.
        assertTrue("only its own button closes it", success.isShowing());
        assertTrue(success.getContentView().findViewById(R.id.tv_association_know).performClick());
        assertBoundAndClosed(screen, HELD_PHONE);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static PopupWindow waitForPopup(PopupWindow previous) throws Exception {
        // The latest popup must be new and showing; previous keeps a closed popup from being
        // returned again.
        waitFor(() -> latestPopup() != null && latestPopup() != previous && latestPopup().isShowing());
        return latestPopup();
    }

    private static void touchOutside(PopupWindow popup) {
        // Down time and event time are both now, and the position is (0,0).
        long now = SystemClock.uptimeMillis();
        popup.getContentView().getRootView()
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
    }
}
