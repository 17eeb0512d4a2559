/*
 * Tests the nickname screen: a saved nickname ends up on the user record, and an empty one is
 * refused before any request. A refused token and a dead server both leave the screen open with a
 * toast.
 */
package com.pelralia.jt.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelralia.jt.main.AppTest;
import com.pelralia.jt.main.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ModifyNickActivityTest extends AppTest {

    @Test
    public void savesTheNickname() throws Exception {
        login(TOKEN, PHONE);
        ModifyNickActivity screen = Robolectric.setupActivity(ModifyNickActivity.class);
        type(screen, R.id.nick_text, "大白");
        click(screen, R.id.btn_commit);
        waitFor(screen::isFinishing);
        assertEquals("大白", api.user("token", TOKEN).getString("nickname"));
    }

    @Test
    public void emptyNicknameIsNotSent() {
        login(TOKEN, PHONE);
        ModifyNickActivity screen = Robolectric.setupActivity(ModifyNickActivity.class);
        click(screen, R.id.btn_commit);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api.answered);
    }

    @Test
    public void refusalOrNetworkFailureShowsAToastAndKeepsTheScreen() throws Exception {
        // An unknown token, so the API itself refuses the update even though the network works.
        login("tk-unknown", PHONE);
        ModifyNickActivity screen = Robolectric.setupActivity(ModifyNickActivity.class);
        type(screen, R.id.nick_text, "大白");
        click(screen, R.id.btn_commit);
        waitForToast("用户不存在或登录已过期");
        // The same screen is clicked again, now with no server to answer.
        api.stop();
        click(screen, R.id.btn_commit);
        waitForToast("网络请求失败，请检查网络");
        assertFalse(screen.isFinishing());
    }
}
