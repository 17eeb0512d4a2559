/*
 * Tests the account screens. Each test opens an activity with a title extra, drives it as a user
 * would, and checks the user record the API now holds. Phone and e-mail go through verifyWithCode,
 * which takes the code from api.lastCode rather than from a message; it tries a wrong code first,
 * then the right one. The Alipay tests cover the form's local checks, the account screen loading
 * the account and its images, and its action sheet. They also cover failure cases in which the
 * screen must stay open.
 */
package com.pelralia.jt.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.pelralia.jt.main.AppTest;
import com.pelralia.jt.main.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing the phone, e-mail and Alipay account of the logged-in user. */
public class AccountScreensTest extends AppTest {

    private static <T extends Activity> T open(Class<T> screen) {
        // Every screen gets the same title extra; only phoneIsBoundWithTheCodeSentToIt checks that
        // it is shown.
        return Robolectric.buildActivity(screen, new Intent().putExtra("title", "绑定手机")).setup().get();
    }

    /** Asks for a code for what is typed in edit_phone, checks a wrong one is refused, commits the right one. */
    private void verifyWithCode(Activity screen, String username) throws Exception {
        type(screen, R.id.edit_phone, username);
        click(screen, R.id.get_code);
        waitForToast("验证码已发送至" + username);
        // Once a code is sent, the button is disabled and shows a countdown that ends in the
        // seconds unit.
        assertFalse(screen.findViewById(R.id.get_code).isEnabled());
        assertTrue(text(screen, R.id.get_code).endsWith("秒"));
        String code = api.lastCode(username);
        // The wrong code is sure to differ from the six-digit code that was sent: 111111 when the
        // sent code happens to be 000000, otherwise 000000.
        type(screen, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.btn_commit);
        waitForToast("验证码错误");
        // A refused code must keep the screen open for another try.
        assertFalse(screen.isFinishing());
        type(screen, R.id.code, code);
        click(screen, R.id.btn_commit);
        // The screen closes itself once the API accepts the code.
        waitFor(screen::isFinishing);
    }

    @Test
    public void phoneIsBoundWithTheCodeSentToIt() throws Exception {
        login(TOKEN, PHONE);
        ModifyPhoneActivity screen = open(ModifyPhoneActivity.class);
        assertEquals("绑定手机", text(screen, R.id.tv_title));
        verifyWithCode(screen, "13700137007");
        // The new phone is now stored on the user that TOKEN belongs to.
        assertEquals("13700137007", api.user("token", TOKEN).getString("phone"));
    }

    @Test
    public void badPhoneOrEmailIsNotSent() {
        // No login here, since both format checks must refuse the input before any request is
        // sent.
        ModifyPhoneActivity phone = open(ModifyPhoneActivity.class);
        // Ten digits, one fewer than PHONE has.
        type(phone, R.id.edit_phone, "1380013800");
        click(phone, R.id.get_code);
        assertEquals("请输入正确的手机！", ShadowToast.getTextOfLatestToast());
        ModifyEmailActivity email = open(ModifyEmailActivity.class);
        // Nothing follows the @.
        type(email, R.id.edit_phone, "someone@");
        click(email, R.id.get_code);
        assertEquals("请输入正确的邮箱！", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a request.
        assertEquals(0, api.answered);
    }

    @Test
    public void networkFailureShowsAToastAndKeepsTheScreen() throws Exception {
        // With the server stopped, the request through the proxy cannot connect, as with no
        // network.
        api.stop();
        ModifyPhoneActivity screen = open(ModifyPhoneActivity.class);
        type(screen, R.id.edit_phone, "13700137007");
        click(screen, R.id.get_code);
        waitForToast("网络请求失败，请检查网络");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emailIsBoundWithTheCodeSentToIt() throws Exception {
        login(TOKEN, PHONE);
        verifyWithCode(open(ModifyEmailActivity.class), "hong@mail.test");
        assertEquals("hong@mail.test", api.user("token", TOKEN).getString("email"));
    }

    @Test
    public void alipayAccountAndNameAreSaved() throws Exception {
        login(TOKEN, PHONE);
        ModifyAlipayActivity screen = open(ModifyAlipayActivity.class);
        // An empty account is refused first.
        click(screen, R.id.btn_commit);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.alipay_tv, "hong@alipay.example");
        // A name of one character is refused; the two-character name below passes.
        type(screen, R.id.alipay_name, "李");
        click(screen, R.id.btn_commit);
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
        // Both refusals were local, so no request went out.
        assertEquals(0, api.answered);
        type(screen, R.id.alipay_name, "李红");
        click(screen, R.id.btn_commit);
        waitFor(screen::isFinishing);
        // The user record keeps the account in zfb_au and the name in realname.
        assertEquals("hong@alipay.example", api.user("token", TOKEN).getString("zfb_au"));
        assertEquals("李红", api.user("token", TOKEN).getString("realname"));
    }

    @Test
    public void manageAlipayShowsTheAccountAndOpensTheChange() throws Exception {
        login(TOKEN, PHONE);
        ManageAlipayActivity screen = open(ManageAlipayActivity.class);
        // The account is filled in from the API's answer, so the test waits for it.
        waitFor(() -> text(screen, R.id.tv_alipay_account).equals("xiaohong@alipay.example"));
        assertEquals("支付宝账号", text(screen, R.id.tv_alipay));
        assertEquals("李小红", text(screen, R.id.tv_real_name));
        // The icon and the background are images loaded asynchronously; a bitmap background shows
        // that the loaded image was set.
        waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_alipay)).getDrawable() != null
                && screen.findViewById(R.id.ll_alipay_bg).getBackground() instanceof BitmapDrawable);

        // The manage link opens a dialog sheet whose title quotes the account.
        click(screen, R.id.tv_manage_alipay_account);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("您可以对帐号为xiaohong@alipay.example的支付宝进行操作",
                text(sheet, R.id.tv_dialog_title));
        // Cancel dismisses the sheet.
        assertTrue(sheet.findViewById(R.id.tv_cancel).performClick());
        assertFalse(sheet.isShowing());

        click(screen, R.id.tv_manage_alipay_account);
        // Replacement binding opens ModifyAlipayActivity with its own title and the phone saved at
        // login.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_replacement_binding).performClick());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModifyAlipayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("修改支付宝", next.getStringExtra("title"));
        assertEquals(PHONE, next.getStringExtra("phone"));
    }

    @Test
    public void manageAlipayWithNoAccountOrNoAnswerKeepsTheScreen() throws Exception {
        // A user whom the test expects to have no Alipay account.
        login("tk-52c0d4", "13900139002");
        ManageAlipayActivity screen = open(ManageAlipayActivity.class);
        // Right after opening, the latest dialog is the loading dialog; its dismissal shows the
        // answer was handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        click(screen, R.id.tv_manage_alipay_account);
        // No sheet opens, so the loading dialog is still the latest.
        assertSame("no sheet without an account", loading, ShadowDialog.getLatestDialog());
        // The same check follows when no answer comes at all.
        api.stop();
        ManageAlipayActivity failed = open(ManageAlipayActivity.class);
        waitForToast("网络请求失败，请检查网络");
        click(failed, R.id.tv_manage_alipay_account);
        assertFalse(screen.isFinishing() || failed.isFinishing());
    }

    @Test
    public void manageAlipayWithoutPhoneCloses() {
        // An empty phone counts as no phone.
        login(TOKEN, "");
        ManageAlipayActivity screen = open(ManageAlipayActivity.class);
        assertEquals("请绑定手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertNotNull(screen);
    }

    /**
     * The Dialog counterpart of AppTest.text, which takes an Activity.
     */
    private static String text(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }
}
