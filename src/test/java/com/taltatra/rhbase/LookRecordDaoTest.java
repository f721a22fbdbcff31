package com.taltatra.rhbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.bean.LookRecordDao;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/** Care records kept in the app's SQLite database (LitePal stand-in) through LookRecordDao. */
@RunWith(RobolectricTestRunner.class)
public class LookRecordDaoTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    /**
     * Locale.US keeps digits ASCII, so the text matches the stored upload_time form.
     */
    private static String hoursAgo(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(System.currentTimeMillis() - hours * 3600000L);
    }

    private static LookRecordBean record(String time, float temperature, String mode) {
        LookRecordBean bean = new LookRecordBean();
        bean.setUpload_time(time);
        bean.setTemperature(temperature);
        bean.setProcessing_mode(mode);
        return bean;
    }

    @Test
    public void savesOncePerUploadTimeQueriesNewestFirstAndUpdateMarksSynced() {
        LookRecordDao dao = new LookRecordDao();
        String older = hoursAgo(2), newer = hoursAgo(1);
        // upload_time is the key. A second save with the same time returns false, and the first
        // row, 38.5 and "1,2", stays.
        assertTrue(dao.save(record(older, 38.5f, "1,2")));
        assertFalse(dao.save(record(older, 39.0f, "3")));
        assertTrue(dao.save(record(newer, 37.2f, "4")));

        // Newest first.
        List<LookRecordBean> latest = dao.queryLatest(10);
        assertEquals(2, latest.size());
        assertEquals(newer, latest.get(0).getUpload_time());
        assertEquals(38.5f, latest.get(1).getTemperature(), 0.001f);
        assertEquals("1,2", latest.get(1).getProcessing_mode());
        // The limit caps the number of rows waiting for upload.
        assertEquals(2, dao.query4Upload(10).size());
        assertEquals(1, dao.query4Upload(1).size());

        // uploaded: the row with that upload_time is marked synced and no longer waits for upload
        assertEquals(1, dao.update(record(older, 38.5f, "1,2")));
        List<LookRecordBean> pending = dao.query4Upload(10);
        assertEquals(1, pending.size());
        assertEquals(newer, pending.get(0).getUpload_time());

        // a record only the server had is inserted by update; it is outside the last 24 hours
        assertEquals(1, dao.update(record(hoursAgo(30), 36.5f, "4")));
        assertEquals(3, dao.queryLatest(10).size());
        assertEquals(2, dao.queryLatest24h(10).size());
        assertEquals(1, dao.queryLatest24h(1).size());
    }
}
