/*
 * Drives the health-tips screen under Robolectric and checks its paged list against the test
 * server. Each test builds HotDealActivity, calls TestEnv.settle after every load, and reads the
 * list through titles. One test cuts the network for a single up-pull and then restores it. The
 * other pages to the end of the first plate, switches to the second plate, opens a tip and shares
 * it from the detail screen.
 */
package com.taltatra.mdnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltatra.mdnote.activity.HotDealActivity;
import com.taltatra.mdnote.adapter.HotDealAdapter;
import com.taltatra.rhbase.template.ShareWebviewActivity;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Health tips: two plates paged by pulling up, a tip's detail page and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class HotDealActivityTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    /**
     * Collects the titles of the adapter's rows in adapter order. The list hands out its
     * HotDealAdapter wrapped in a HeaderViewListAdapter, so getWrappedAdapter is needed to reach
     * the typed adapter, and header rows are not counted.
     */
    private static List<String> titles(PullToRefreshListView list) {
        HotDealAdapter adapter = (HotDealAdapter) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter())
                .getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add(adapter.getItem(i).getTitle());
        return out;
    }

    @Test
    public void aFailedNextPageKeepsTheLoadedTipsAndIsAskedForAgain() {
        HotDealActivity activity = Robolectric.buildActivity(HotDealActivity.class).setup().get();
        TestEnv.settle();
        PullToRefreshListView list = activity.findViewById(R.id.rlv_1);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is kept before it is cleared, so the same object can be put back
        // for the second pull.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        // The -600 pull is the up-pull that asks for the next page. With no active network it
        // fails, and the three first-page tips must stay.
        BbsActivityTest.pull(list, -600);
        TestEnv.settle();
        assertEquals(3, titles(list).size());

        // Restoring the network and pulling again must fetch the page the failed pull missed, so
        // the count moves from 3 to 4.
        network.setActiveNetworkInfo(online);
        BbsActivityTest.pull(list, -600);
        TestEnv.settle();
        assertEquals(4, titles(list).size());
    }

    @Test
    public void pagesThroughBothPlatesOpensATipAndSharesIt() {
        HotDealActivity activity = Robolectric.buildActivity(HotDealActivity.class).setup().get();
        TestEnv.settle();
        PullToRefreshListView list = activity.findViewById(R.id.rlv_1);
        // The first plate's first page holds three tips and the next page adds one, giving four. A
        // further pull finds nothing more.
        assertEquals(3, titles(list).size());
        assertEquals("宝宝发烧时怎样测体温", titles(list).get(0));

        BbsActivityTest.pull(list, -600);
        TestEnv.settle();
        assertEquals(4, titles(list).size());
        // Selecting position 4 and idling the main looper lets the list settle at its bottom
        // before the next up-pull.
        list.getRefreshableView().setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        BbsActivityTest.pull(list, -600);
        TestEnv.settle();
        // With no more tips, the pull shows the end-of-list toast and leaves four rows.
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(4, titles(list).size());

        // Clicking the second plate's button reloads the list with that plate's two tips, none of
        // them the first plate's lead tip.
        activity.findViewById(R.id.rb_2).performClick();
        TestEnv.settle();
        List<String> plate2 = titles(list);
        assertEquals(2, plate2.size());
        assertFalse(plate2.contains("宝宝发烧时怎样测体温"));

        // tapping the first tip opens its detail page, titled and shared with the tip's title
        ListView rows = list.getRefreshableView();
        // The first data row follows the header views, so its adapter position equals the header
        // count. Subtracting the first visible position turns that into a child index for
        // getChildAt.
        int position = rows.getHeaderViewsCount();
        long id = rows.getItemIdAtPosition(position);
        rows.performItemClick(rows.getChildAt(position - rows.getFirstVisiblePosition()), position, id);
        // The click only records the started Intent, so the detail screen is built from that
        // Intent to receive the same extras.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(plate2.get(0), detail.getStringExtra("contenttitle"));
        ShareWebviewActivity page = Robolectric.buildActivity(ShareWebviewActivity.class, detail).setup().get();
        WebView web = page.findViewById(R.id.wb_client);
        // The detail URL ends with the row's item id, so getItemIdAtPosition must give the tip's
        // server id.
        assertEquals(TestEnv.server().base() + "/tips/healthTips/detail?id=" + id, shadowOf(web).getLastLoadedUrl());

        // The share count is read before the click so the wait can look for exactly one more. The
        // toast afterwards must start with the not-installed message.
        int shares = TestEnv.server().shareCount(id);
        page.findViewById(R.id.tv_right).performClick();
        TestEnv.waitFor(() -> TestEnv.server().shareCount(id) == shares + 1);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("您还没有安装"));
    }
}
