/*
 * Tests the temperature care-record screen. A reading comes either from the wheel dialog or from
 * Intent extras; the user then chooses treatments, and the record is saved to the LookRecordDao
 * store. When the record must reach the server, the test logs in through NoteTestSupport first. It
 * then runs the recorded SyncService starts by hand and waits until query4Upload is empty.
 * serverRecords reads back the server's copy so the local and uploaded fields can be compared.
 */
package com.taltatra.mdnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.taltatra.mdnote.activity.HotRecordActivity;
import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.bean.LookRecordDao;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.utils.DateUtil;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import kankan.wheel.widget.WheelView;

/** The care record: a temperature from the wheel or the given reading, a treatment, saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class HotRecordActivityTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    private static String text(HotRecordActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static CheckBox box(HotRecordActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Posts the list request for page 1 and returns the reply's data array. The user id goes in
     * both userId and baobao_id, so records are looked up under the account's own id.
     */
    static JsonArray serverRecords(UserBean user) throws Exception {
        return TestEnv.post("ykd/baobaoHeatTreatment/list", "{\"userId\":\"" + user.getUserId() + "\",\"token\":\""
                + user.getToken() + "\",\"baobao_id\":\"" + user.getUserId() + "\",\"pageNum\":1}").getAsJsonArray("data");
    }

    @Test
    public void picksTheTemperatureOnTheWheelSavesTheRecordAndUploadsIt() throws Exception {
        UserBean user = NoteTestSupport.login();
        HotRecordActivity activity = Robolectric.buildActivity(HotRecordActivity.class).setup().get();
        // With no reading passed in, building the screen opens the wheel dialog at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((WheelView) dialog.findViewById(R.id.integer)).setCurrentItem(3);
        ((WheelView) dialog.findViewById(R.id.decimal)).setCurrentItem(5);
        // Integer item 3 and decimal item 5 give 38.5℃, so the integer wheel counts from 35. That
        // reading gets the middle fever grade, and the second info text shows instead of the
        // first.
        dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals("38.5℃", text(activity, R.id.tv_tiwen));
        assertEquals("中度热", text(activity, R.id.tv_hottype));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_info2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_info1).getVisibility());

        // Checking treatments 1 and 3 is stored as the comma-joined mode "1,3", both locally and
        // on the server.
        box(activity, R.id.rb_deal1).performClick();
        box(activity, R.id.rb_deal3).performClick();
        // Saving finishes the screen with result code 202. This is the code LookRecordActivityTest
        // hands back to its list screen.
        activity.findViewById(R.id.rightBtn).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(202, shadowOf(activity).getResultCode());
        List<LookRecordBean> saved = new LookRecordDao().queryLatest(10);
        assertEquals(1, saved.size());
        assertEquals("1,3", saved.get(0).getProcessing_mode());
        assertEquals(38.5f, saved.get(0).getTemperature(), 0.001f);

        // Saving only asks for SyncService, so runSyncService must run it. An empty upload query
        // then means the record was sent. The server copy must carry the same upload_time string
        // as the local one.
        NoteTestSupport.runSyncService();
        TestEnv.waitFor(() -> new LookRecordDao().query4Upload(10).isEmpty());
        JsonArray uploaded = serverRecords(user);
        assertEquals(1, uploaded.size());
        assertEquals(saved.get(0).getUpload_time(), uploaded.get(0).getAsJsonObject().get("upload_time").getAsString());
        assertEquals("1,3", uploaded.get(0).getAsJsonObject().get("processing_mode").getAsString());
    }

    @Test
    public void treatmentFourExcludesTheOthersAndATreatmentAndATemperatureAreRequired() {
        // no temperature: the wheel dialog is dismissed without a pick
        HotRecordActivity picking = Robolectric.buildActivity(HotRecordActivity.class).setup().get();
        // Cancelling the wheel leaves no temperature. Even with a treatment checked, saving is
        // refused with the set-temperature toast and the screen stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_cancel).performClick();
        box(picking, R.id.rb_deal2).performClick();
        picking.findViewById(R.id.rightBtn).performClick();
        assertEquals("请设置宝宝当前温度", ShadowToast.getTextOfLatestToast());
        assertFalse(picking.isFinishing());

        // the given reading (from an alarm) needs no dialog
        long time = System.currentTimeMillis() - 600000;
        // A reading passed as the tem and currTime extras skips the dialog. The time ten minutes
        // back becomes both the shown time and the saved upload_time, and 39.3 gets the high-fever
        // grade.
        Intent alarm = new Intent(RuntimeEnvironment.getApplication(), HotRecordActivity.class)
                .putExtra("tem", 39.3f).putExtra("currTime", time);
        HotRecordActivity activity = Robolectric.buildActivity(HotRecordActivity.class, alarm).setup().get();
        assertEquals("39.3℃", text(activity, R.id.tv_tiwen));
        assertEquals("高热", text(activity, R.id.tv_hottype));
        assertEquals(DateUtil.mi2datemm(time), text(activity, R.id.tv_result));

        // With no treatment checked, the save is refused with the choose-a-treatment toast.
        activity.findViewById(R.id.rightBtn).performClick();
        assertEquals("请选择处理措施", ShadowToast.getTextOfLatestToast());

        // Treatment 4 and the others exclude each other both ways. Checking 4 clears 1 and 2, and
        // checking 3 clears 4. The final click checks 4 alone, so the saved mode is "4".
        box(activity, R.id.rb_deal1).performClick();
        box(activity, R.id.rb_deal2).performClick();
        box(activity, R.id.rb_deal4).performClick();
        assertFalse(box(activity, R.id.rb_deal1).isChecked());
        assertFalse(box(activity, R.id.rb_deal2).isChecked());
        box(activity, R.id.rb_deal3).performClick();
        assertFalse(box(activity, R.id.rb_deal4).isChecked());
        box(activity, R.id.rb_deal4).performClick();
        activity.findViewById(R.id.rightBtn).performClick();
        assertTrue(activity.isFinishing());
        List<LookRecordBean> saved = new LookRecordDao().queryLatest(10);
        assertEquals(1, saved.size());
        assertEquals("4", saved.get(0).getProcessing_mode());
        assertEquals(DateUtil.mi2date(time), saved.get(0).getUpload_time());
        // No user is logged in here, and the record is kept with sync 0.
        assertEquals(0, saved.get(0).getSync());
    }
}
