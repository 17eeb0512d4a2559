/*
 * Tests list screens by reading their rows from adapters. items() returns only the data rows,
 * without footers, so counts compare directly with the rows the API delivered. The message centre
 * tests wait on the static MessageActivity.bind. They clear it first, so the wait sees only the
 * value set during this run.
 */
package com.pelralia.jt.main.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import com.pelralia.jt.main.AppTest;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.enty.HighReturn;
import com.pelralia.jt.main.enty.HotBrand;
import com.pelralia.jt.main.enty.MyMessage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The message centre (logged in), the favourites and the mall rebates. */
public class ListScreensTest extends AppTest {

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(ListView list) {
        List<T> items = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Footers sit after the data rows, so the loop stops at count minus footer count; a null
        // adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            items.add((T) adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void messageCentreShowsFourRowsThenTheUserInfo() throws Exception {
        login(TOKEN, PHONE);
        MessageActivity.bind = null;
        MessageActivity screen = Robolectric.setupActivity(MessageActivity.class);
        assertEquals("消息中心", text(screen, R.id.tv_title));
        // bind turning "1" shows that the user info answer has been handled for this user; the
        // next test's user gives "0".
        waitFor(() -> "1".equals(MessageActivity.bind));
        List<MyMessage> rows = items(screen.findViewById(R.id.message_list));
        String[] titles = {"双十二返利加倍", "返利到账", "返利助手", "客服中心"};
        // Titles and icons are checked row by row, in order.
        int[] icons = {R.drawable.m1, R.drawable.m2, R.drawable.assistant, R.drawable.service};
        assertEquals(4, rows.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], rows.get(i).getTitle());
            assertEquals(icons[i], rows.get(i).getIcon());
        }
    }

    @Test
    public void messageCentreWithoutOwnMessages() throws Exception {
        login("tk-52c0d4", "13900139002");
        MessageActivity.bind = null;
        MessageActivity screen = Robolectric.setupActivity(MessageActivity.class);
        waitFor(() -> "0".equals(MessageActivity.bind));
        List<MyMessage> rows = items(screen.findViewById(R.id.message_list));
        // For a user whose bind is "0", the second row carries a different title.
        assertEquals("我的消息", rows.get(1).getTitle());
    }

    @Test
    public void favouritesComeTwentyAPageUntilTheEnd() throws Exception {
        login(TOKEN, PHONE);
        MyFavoriteActivity screen = Robolectric.setupActivity(MyFavoriteActivity.class);
        ListView list = screen.findViewById(R.id.favorite_list);
        // One page of 20 rows, plus the load-more footer.
        waitFor(() -> items(list).size() == 20);
        assertEquals(1, list.getFooterViewsCount());
        assertEquals("纯棉T恤", ((HighReturn) items(list).get(0)).getTitle());
        // Position 20 is the footer; dragging from there loads page 2.
        list.setSelection(20);
        swipeUp(list);
        waitFor(() -> items(list).size() == 23);
        assertEquals("拖鞋", ((HighReturn) items(list).get(22)).getTitle());
        // A last page of 3 rows removes the footer.
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void mallReturnShowsTheMallsAndTheirRebates() throws Exception {
        MallReturnActivity screen = Robolectric.setupActivity(MallReturnActivity.class);
        assertEquals("商城返利", text(screen, R.id.tv_title));
        // The first tab's fragment, tagged "0", whose view is the ListView itself.
        ListView list = (ListView) screen.getSupportFragmentManager().findFragmentByTag("0").getView();
        // Four malls, taken from the API's malls list.
        waitFor(() -> items(list).size() == 4);
        HotBrand first = (HotBrand) items(list).get(0);
        assertEquals("天猫", first.getName());
        // The rebate comes back as a string.
        assertEquals("10", first.getReturnbili());
    }
}
