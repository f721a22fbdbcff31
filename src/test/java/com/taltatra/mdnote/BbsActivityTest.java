package com.taltatra.mdnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltatra.mdnote.activity.BbsActivity;
import com.taltatra.mdnote.adapter.BbsAdapter;
import com.taltatra.mdnote.bean.BbsBean;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.template.QuesWebviewActivity;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.WheelView;

/** The question board: all and mine, pull to refresh, asking on the H5 page, mine cached for offline. */
@RunWith(RobolectricTestRunner.class)
public class BbsActivityTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    static BbsAdapter adapter(PullToRefreshListView list) {
        return (BbsAdapter) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    static List<String> questions(PullToRefreshListView list) {
        BbsAdapter adapter = adapter(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add(adapter.getItem(i).getContent());
        return out;
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger pulling the list down from its top (distance > 0) or up from its end (distance < 0) and letting go. */
    static void pull(PullToRefreshListView list, int distance) {
        float start = distance > 0 ? 20 : list.getHeight() - 20;
        touch(list, MotionEvent.ACTION_DOWN, start);
        for (int step = 1; step <= 40; step++) touch(list, MotionEvent.ACTION_MOVE, start + distance * step / 40f);
        touch(list, MotionEvent.ACTION_UP, start + distance);
    }

    @Test
    public void listsAllAndMinePullsToRefreshAsksOnTheH5PageAndShowsMineOfflineFromCache() throws Exception {
        UserBean other = NoteTestSupport.register();
        NoteTestSupport.submitQuestion(other, "38.5", "宝宝咳嗽要紧吗");
        UserBean me = NoteTestSupport.login();
        NoteTestSupport.submitQuestion(me, "39.0", "高烧不退怎么办");

        BbsActivity activity = Robolectric.buildActivity(BbsActivity.class).setup().get();
        TestEnv.settle();
        PullToRefreshListView list = activity.findViewById(R.id.rlv_1);
        List<String> all = questions(list);
        assertEquals("高烧不退怎么办", all.get(0));
        assertTrue(all.contains("宝宝咳嗽要紧吗"));

        // ask: no temperature measured, so it is picked in the wheel dialog first
        activity.findViewById(R.id.rightBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.integer)).setCurrentItem(3);
        ((WheelView) dialog.findViewById(R.id.decimal)).setCurrentItem(6);
        dialog.findViewById(R.id.ll_affirm).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        String url = ask.getStringExtra("params");
        assertTrue(url, url.startsWith(TestEnv.server().base() + "/h5/warning.html?userId=" + me.getUserId()));
        assertTrue(url, url.endsWith("&temp=38.6"));

        // the page submits its form and the server sends it on to ykd://submit
        QuesWebviewActivity page = Robolectric.buildActivity(QuesWebviewActivity.class, ask).setup().get();
        WebView web = page.findViewById(R.id.wb_client);
        String next = NoteTestSupport.submitQuestion(me, "38.6", "吃了药还是很烫");
        assertEquals("ykd://submit", next);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertTrue(page.isFinishing());
        shadowOf(activity).receiveResult(ask, shadowOf(page).getResultCode(), null);
        TestEnv.settle();
        assertEquals(R.id.rb_1, ((RadioGroup) activity.findViewById(R.id.rg_note)).getCheckedRadioButtonId());
        assertEquals("吃了药还是很烫", questions(list).get(0));

        activity.findViewById(R.id.rb_2).performClick();
        TestEnv.settle();
        assertEquals(List.of("吃了药还是很烫", "高烧不退怎么办"), questions(list));
        assertEquals("男", adapter(list).getItem(0).getSex());

        // pulling the list down reloads the tab shown
        NoteTestSupport.submitQuestion(me, "38.2", "退烧后又烧了");
        pull(list, 600);
        TestEnv.settle();
        List<String> mine = List.of("退烧后又烧了", "吃了药还是很烫", "高烧不退怎么办");
        assertEquals(mine, questions(list));

        // offline: mine comes from the cache of the last load, all shows the no-signal image
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        activity.findViewById(R.id.rb_1).performClick();
        TestEnv.waitFor(() -> adapter(list).getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_nodata).getVisibility());
        activity.findViewById(R.id.rb_2).performClick();
        TestEnv.waitFor(() -> adapter(list).getCount() > 0);
        assertEquals(mine, questions(list));
    }

    @Test
    public void openedForMineWithoutALoginItAsksForOneAndListsAll() throws Exception {
        NoteTestSupport.submitQuestion(NoteTestSupport.register(), "38.5", "宝宝咳嗽要紧吗");
        BbsActivity activity = Robolectric.buildActivity(BbsActivity.class, new Intent().putExtra("from", 1)).setup().get();
        TestEnv.settle();
        assertEquals("com.taltatra.mdmine.activity.login", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(R.id.rb_1, ((RadioGroup) activity.findViewById(R.id.rg_note)).getCheckedRadioButtonId());
        assertTrue(questions(activity.findViewById(R.id.rlv_1)).contains("宝宝咳嗽要紧吗"));
    }

    private static BbsBean question(String reason, long minutesAgo) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(System.currentTimeMillis() - minutesAgo * 60000);
        return new Gson().fromJson("{\"content\":\"q\",\"age\":\"1岁\",\"temperature\":\"38.5\",\"sex\":\"女\",\"postTime\":\""
                + time + "\",\"reason\":\"" + reason + "\",\"advise\":\"多喝水\"}", BbsBean.class);
    }

    @Test
    public void aRowShowsTheReplyOnlyWhenThereIsOneAndThePostIsOverThreeMinutesOld() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BbsAdapter adapter = new BbsAdapter(activity);
        List<BbsBean> beans = List.of(question("受凉", 4), question("受凉", 2), question("", 10));
        adapter.setList(new ArrayList<>(beans));
        ListView parent = new ListView(activity);

        View answered = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, answered.findViewById(R.id.ll_reply).getVisibility());
        assertEquals(View.GONE, answered.findViewById(R.id.tv_noreply).getVisibility());
        assertEquals("受凉", ((TextView) answered.findViewById(R.id.tv_reply)).getText().toString());
        assertEquals("4分钟前", ((TextView) answered.findViewById(R.id.tv_time)).getText().toString());
        for (int i = 1; i < 3; i++) {
            View row = adapter.getView(i, answered, parent);
            assertEquals(View.GONE, row.findViewById(R.id.ll_reply).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_noreply).getVisibility());
        }
    }
}
