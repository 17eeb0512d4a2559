/*
 * Tests three list fragments fed by the API. Each test attaches a fragment, with string arguments,
 * to a bare FragmentActivity and waits for the first page. It then drags the list past its end to
 * load the next page and, in some tests, pulls to refresh. The grid helpers read rows through
 * getOriginalAdapter, so header and footer views are not counted. The ListView and RecyclerView
 * checks count the load-more row as well. Counts such as 20, 23 and 21 follow from pages of 20
 * rows over the seeded data.
 */
package com.pelralia.jt.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import com.pelralia.jt.main.AppTest;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.enty.HighReturn;
import com.pelralia.jt.main.enty.HotBrand;
import com.pelralia.jt.main.ui.BrandDetailActivity;
import com.pelralia.jt.main.widget.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrFrameLayout;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The goods grid, the bills and the upcoming brands, each added to a plain host screen. */
public class ListFragmentsTest extends AppTest {
    /**
     * The activity hosting the fragment shown last; upcomingBrandsPageByPageAndATapOpensTheBrand
     * reads the activities started from it.
     */
    private FragmentActivity host;

    /**
     * args are key/value pairs taken two at a time, so "type","1" gives type=1; an odd count
     * throws ArrayIndexOutOfBoundsException.
     */
    private <T extends Fragment> T show(T fragment, String... args) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < args.length; i += 2) {
            bundle.putString(args[i], args[i + 1]);
        }
        fragment.setArguments(bundle);
        host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its view exists when show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String title(GridViewWithHeaderAndFooter grid, int position) {
        // Position 0 is the first goods row, because the wrapper that adds the header and footer
        // is skipped.
        return ((HighReturn) grid.getOriginalAdapter().getItem(position)).getTitle();
    }

    private static int count(GridViewWithHeaderAndFooter grid) {
        // A null adapter means nothing has loaded yet; 0 lets waitFor keep polling.
        return grid.getOriginalAdapter() == null ? 0 : grid.getOriginalAdapter().getCount();
    }

    @Test
    public void goodsOfACategoryComePageByPageAndRefresh() throws Exception {
        AllFragment all = show(new AllFragment(), "type", "1", "arg", "1", "screen", "0", "sort", "1",
                "low_price", "", "high_price", "", "keyword", "");
        GridViewWithHeaderAndFooter grid = all.getView().findViewById(R.id.high_grid);
        // A first page of 20 rows with one footer means more may follow.
        waitFor(() -> count(grid) == 20);
        assertEquals("纯棉T恤", title(grid, 0));
        assertEquals(1, grid.getFooterViewCount());
        // Selecting the last row puts the grid at its end, so the drag in swipeUp can reach the
        // load-more trigger.
        grid.setSelection(grid.getCount() - 1);
        swipeUp(grid);
        waitFor(() -> count(grid) == 23);
        // Page 2 held only 3 rows (fewer than 20), which ends the list, so the load-more footer is
        // removed.
        assertEquals(0, grid.getFooterViewCount());

        ((PtrFrameLayout) all.getView().findViewById(R.id.rotate_header_grid_view_frame)).autoRefresh();
        waitFor(() -> count(grid) == 20);
        assertEquals(1, grid.getFooterViewCount());
    }

    @Test
    public void screenedGoodsAreFilteredAndSorted() throws Exception {
        // Sort 3 with prices from 20 to 40 leaves three goods, and the rows at both ends of that
        // order are checked.
        AllFragment all = show(new AllFragment(), "type", "1", "arg", "1", "screen", "1", "sort", "3",
                "low_price", "20", "high_price", "40", "keyword", "");
        GridViewWithHeaderAndFooter grid = all.getView().findViewById(R.id.high_grid);
        waitFor(() -> count(grid) == 3);
        assertEquals("双肩包", title(grid, 0));
        assertEquals("蓝牙耳机", title(grid, 2));
    }

    @Test
    public void screenedGoodsKeepTheirOrderOnTheNextPageAndOnRefresh() throws Exception {
        AllFragment all = show(new AllFragment(), "type", "1", "arg", "1", "screen", "1", "sort", "3",
                "low_price", "", "high_price", "", "keyword", "");
        GridViewWithHeaderAndFooter grid = all.getView().findViewById(R.id.high_grid);
        waitFor(() -> count(grid) == 20);
        // Under sort 3 the row that led the unscreened first page ends up last, at 22, after page
        // 2 is appended; this shows the next page keeps the same order.
        assertEquals("拖鞋", title(grid, 0));
        grid.setSelection(grid.getCount() - 1);
        swipeUp(grid);
        waitFor(() -> count(grid) == 23);
        assertEquals("纯棉T恤", title(grid, 22));

        PtrFrameLayout frame = all.getView().findViewById(R.id.rotate_header_grid_view_frame);
        frame.autoRefresh();
        // The wait also covers the end of the refresh, so the assertion reads the rows the refresh
        // left.
        waitFor(() -> count(grid) == 20 && !frame.isRefreshing());
        assertEquals("拖鞋", title(grid, 0));
    }

    @Test
    public void billsLoadWhenTheirTabIsShownThenPageByPage() throws Exception {
        // Bills need a session, because the API answers them only for a known token.
        login(TOKEN, PHONE);
        BillFragment bills = show(new BillFragment(), "type", "1");
        RecyclerView list = bills.getView().findViewById(R.id.recyclerview);
        // answered counts the requests the server has served; zero shows that the fragment sent
        // none while its tab was hidden.
        assertEquals("nothing is loaded before the tab is shown", 0, api.answered);
        // Marks the fragment visible, as a ViewPager adapter does when its tab is selected.
        bills.setUserVisibleHint(true);
        // 21 means a page of 20 bills plus the load-more row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        // Position 20 is the load-more row, where the drag has to start.
        list.scrollToPosition(20);
        swipeUp(list);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
    }

    @Test
    public void upcomingBrandsPageByPageAndATapOpensTheBrand() throws Exception {
        ComingBrandFragment coming = show(new ComingBrandFragment());
        ListView list = coming.getView().findViewById(R.id.hot_brand_list);
        // 21 means 20 brands plus the footer, which this adapter counts.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        list.setSelection(20);
        // Position 20 is the footer, so a tap on it must start no activity.
        list.performItemClick(null, 20, 0);
        assertNull("the load-more row opens no brand", shadowOf(host).getNextStartedActivity());
        swipeUp(list);
        // 24 means 23 brands plus the footer; the next drag gets an empty page, which drops the
        // footer and leaves 23.
        waitFor(() -> list.getAdapter().getCount() == 24);
        list.setSelection(23);
        swipeUp(list);
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(23, list.getAdapter().getCount());

        HotBrand first = (HotBrand) list.getAdapter().getItem(0);
        // A tap on the first brand starts BrandDetailActivity with that brand's dp_id and image in
        // its extras; building the activity from this same intent checks what the detail screen
        // shows from it.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(first.getDp_id(), intent.getStringExtra("dp_id"));
        BrandDetailActivity detail = Robolectric.buildActivity(BrandDetailActivity.class, intent).setup().get();
        assertEquals("优衣库", text(detail, R.id.tv_title));
        assertEquals("最高返5%", text(detail, R.id.tv_percent));
        // The banner is set only after an asynchronous image load, hence the wait.
        waitFor(() -> ((ImageView) detail.findViewById(R.id.iv_banner)).getDrawable() != null);
        assertNotNull(intent.getStringExtra("img"));
    }
}
