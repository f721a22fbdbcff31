/*
 * Tests the care-record list and the Syncer that matches it with the server. Records go into the
 * local store through local and onto the server through TestEnv.uploadRecord. Building
 * LookRecordActivity and running the recorded SyncService starts then brings both sides together.
 * The upload time pairs a local record with a server one. Tests wait for query4Upload to come back
 * empty before reading either side.
 */
package com.taltatra.mdnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.taltatra.mdnote.activity.HotRecordActivity;
import com.taltatra.mdnote.activity.LookRecordActivity;
import com.taltatra.rhbase.template.QuesWebviewActivity;
import com.taltatra.mdnote.adapter.LookRecordAdapter;
import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.bean.LookRecordDao;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.bizlogic.Syncer;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The care-record list: downloads the server's records, uploads local ones, and adds one by hand. */
@RunWith(RobolectricTestRunner.class)
public class LookRecordActivityTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    /**
     * Saves a record locally with no sync value set. Records saved this way are later found by
     * query4Upload and sent.
     */
    private static LookRecordBean local(String time, float temperature, String mode) {
        LookRecordBean bean = new LookRecordBean();
        bean.setUpload_time(time);
        bean.setTemperature(temperature);
        bean.setProcessing_mode(mode);
        new LookRecordDao().save(bean);
        return bean;
    }

    /**
     * The second getView call reuses the first row's view. The label shown for treatment "1" must
     * not stay visible when the next record's mode is empty.
     */
    @Test
    public void aRecycledRowShowsNoTreatmentOfTheRecordBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LookRecordAdapter adapter = new LookRecordAdapter(activity);
        LookRecordBean treated = new LookRecordBean();
        treated.setProcessing_mode("1");
        LookRecordBean none = new LookRecordBean();
        none.setProcessing_mode("");
        // List.of gives a fixed list, so its two records are copied into an ArrayList before being
        // handed to the adapter.
        adapter.setList(new ArrayList<>(List.of(treated, none)));
        ListView parent = new ListView(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_deal1).getVisibility());
        row = adapter.getView(1, row, parent);
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.tv_deal1).getVisibility());
    }

    /**
     * The first upload runs with a stale token and ends in the signed-in-elsewhere handling, seen
     * as the open screen finishing. After a new login, which registers a fresh account, the next
     * call must still run. The empty upload query and the single server record for that account
     * show it did.
     */
    @Test
    public void uploadsCutOffByASignInElsewhereRunAgainAfterTheNextLogin() throws Exception {
        GlobalVar.setLoginData(NoteTestSupport.register());
        GlobalVar.setToken("stale");
        local("2016-05-01 08:00:00", 38.6f, "1");
        Activity screen = Robolectric.buildActivity(QuesWebviewActivity.class,
                new Intent().putExtra("params", "about:blank")).setup().get();
        Syncer.getInstance().activateLookRecordUpload(screen, null);
        TestEnv.waitFor(screen::isFinishing);

        UserBean user = NoteTestSupport.login();
        local("2016-05-01 10:00:00", 37.5f, "2");
        Syncer.getInstance().activateLookRecordUpload(screen, null);
        TestEnv.waitFor(() -> new LookRecordDao().query4Upload(10).isEmpty());
        assertEquals(1, HotRecordActivityTest.serverRecords(user).size());
    }

    @Test
    public void downloadsAndUploadsByUploadTimeShowsTheRecordsAndAddsOne() throws Exception {
        UserBean user = NoteTestSupport.login();
        // recorded on another phone; the first was also kept here before it was uploaded from there
        TestEnv.uploadRecord(user, "2016-05-01 08:00:00", 38.6f, "1");
        TestEnv.uploadRecord(user, "2016-05-01 09:30:00", 39.2f, "1,2,3");
        // The 08:00 record is kept here and on the server under the same upload time. After the
        // sync it must appear once: three local records, all with sync 1, and three on the server.
        local("2016-05-01 08:00:00", 38.6f, "1");
        // kept only here, not yet uploaded
        local("2016-05-01 10:00:00", 37.5f, "2");

        LookRecordActivity activity = Robolectric.buildActivity(LookRecordActivity.class).setup().get();
        // Building the screen only records a SyncService start. runSyncService runs it, and the
        // waits cover the sync and the list reload.
        NoteTestSupport.runSyncService();
        TestEnv.waitFor(() -> new LookRecordDao().query4Upload(10).isEmpty());
        TestEnv.settle();
        List<LookRecordBean> all = new LookRecordDao().queryLatest(10);
        assertEquals(3, all.size());
        for (LookRecordBean bean : all) assertEquals(1, bean.getSync());
        assertEquals(3, HotRecordActivityTest.serverRecords(user).size());

        ListView list = activity.findViewById(R.id.lv_look);
        assertEquals(3, list.getAdapter().getCount());
        // Rows are newest first, so row 0 is the 10:00 record. Row 1 is the 09:30 record, whose
        // mode "1,2,3" shows the third treatment label.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("2016-05-01 10:00:00", ((TextView) newest.findViewById(R.id.tv_time)).getText().toString());
        View three = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, three.findViewById(R.id.tv_deal3).getVisibility());

        // add by hand: the care record opens, is saved, and the list syncs and shows it
        activity.findViewById(R.id.rightBtn).performClick();
        // The add button opens HotRecordActivity for a result. The test builds that screen from
        // the Intent and hands its result code back through receiveResult itself.
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HotRecordActivity.class.getName(), add.intent.getComponent().getClassName());
        HotRecordActivity record = Robolectric.buildActivity(HotRecordActivity.class, add.intent).setup().get();
        // Confirming the wheel without moving it saves a 35.0 reading. The newest row shows that
        // reading once the list has four rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_affirm).performClick();
        record.findViewById(R.id.rb_deal4).performClick();
        record.findViewById(R.id.rightBtn).performClick();
        shadowOf(activity).receiveResult(add.intent, shadowOf(record).getResultCode(), null);
        NoteTestSupport.runSyncService();
        // The list must reload to four rows, and the new record must reach the server, making four
        // there too.
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 4);
        TestEnv.waitFor(() -> new LookRecordDao().query4Upload(10).isEmpty());
        assertEquals(4, HotRecordActivityTest.serverRecords(user).size());
        assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_temp)).getText().toString()
                .startsWith("35.0"));
    }
}
