/*
 * Tests the helpers that every request rests on, without any screen. Sign.getSign builds a
 * signature from string parts. The setParams variants of NetAccess add the token and the sign to a
 * parameter map. NetResult.isSuccess judges an answer and shows a toast when it fails, which the
 * test reads back through ShadowToast.
 */
package com.pelralia.jt.main.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.android.volley.NoConnectionError;
import com.pelralia.jt.main.AppTest;
import com.pelralia.jt.main.utils.Sign;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules every request rests on: its signature, its parameters and how its answer is judged. */
public class NetworkRulesTest extends AppTest {
    /**
     * NetAccess and NetResult both take this context, and setParams2 reads the saved token through
     * it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signIsTheMd5OfThePartsInSortedOrder() {
        assertEquals("f2e49af795161e14acf9d9245473a368", Sign.getSign("b2", "a1"));
        // Swapping the parts gives the same sign, so callers may pass the parts in any order.
        assertEquals(Sign.getSign("a1", "b2"), Sign.getSign("b2", "a1"));
    }

    @Test
    public void paramsVariantsAddTheTokenAndSign() {
        login(TOKEN, PHONE);
        Map<String, String> plain = new HashMap<>();
        // setParams leaves a sign that is already in the map unchanged.
        plain.put("sign", "given");
        new NetAccess(context).setParams(plain);
        assertEquals("given", plain.get("sign"));

        Map<String, String> withSavedToken = new HashMap<>();
        // setParams2 adds the token that login() saved and signs it as the single part "token"
        // followed by its value.
        new NetAccess(context).setParams2(withSavedToken);
        assertEquals(TOKEN, withSavedToken.get("token"));
        assertEquals(Sign.getSign("token" + TOKEN), withSavedToken.get("sign"));

        // setParams3 and setParams4 must agree: the sign covers each entry as its key followed by
        // its value.
        for (boolean four : new boolean[] {false, true}) {
            Map<String, String> entries = new HashMap<>();
            entries.put("type", "1");
            entries.put("token", TOKEN);
            if (four) {
                new NetAccess(context).setParams4(entries);
            } else {
                new NetAccess(context).setParams3(entries);
            }
            assertEquals(Sign.getSign("type1", "token" + TOKEN), entries.get("sign"));
        }
    }

    @Test
    public void resultIsSuccessOnlyForSuccessOne() {
        // success "1" counts as success even with an empty msg and an empty data array.
        assertTrue(NetResult.isSuccess(context, true, "{\"success\":\"1\",\"msg\":\"\",\"data\":[]}", null));
        // A refusal is no success and shows the answer's msg as a toast.
        assertFalse(NetResult.isSuccess(context, true, "{\"success\":\"0\",\"msg\":\"验证码错误\"}", null));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // When the request failed, the Volley error gives the network-failure toast.
        assertFalse(NetResult.isSuccess(context, false, null, new NoConnectionError()));
        assertEquals("网络请求失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // A body that is not JSON gives the parse-failure toast.
        assertFalse(NetResult.isSuccess(context, true, "<html>", null));
        assertEquals("数据解析失败", ShadowToast.getTextOfLatestToast());
    }
}
