package com.taltatra.sdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.taltatra.sdkbase.utils.DateUtil;

import org.junit.Test;

/** sdkbase.Test is a plain Java main that prints the current time. */
public class TestMainTest {

    @Test
    public void printsTheCurrentTime() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The date is taken before main runs, for comparing with the printed line.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Captures stdout as UTF-8. The finally block restores it, so later tests print to the
        // console again.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            com.taltatra.sdkbase.Test.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String line = printed.toString("UTF-8").trim();
        // The printed line must be exactly yyyy-MM-dd HH:mm:ss.
        assertTrue(line, line.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}") && line.startsWith(today));
    }

    @Test
    public void dateUtilTellsTimesInARangeAndWholeWeeks() {
        // 12:30 lies between 08:00 and 20:00; 21:00 does not.
        assertTrue(DateUtil.isMiddle("08:00:00", "20:00:00", "12:30:00"));
        assertFalse(DateUtil.isMiddle("08:00:00", "20:00:00", "21:00:00"));
        // Whole weeks elapsed, rounded down: 3 days gives 0, 10 gives 1, and 30 days (4.3 weeks)
        // gives 4.
        long day = 24 * 3600 * 1000L, t = 1700000000000L;
        assertEquals(0, DateUtil.getWhichWeek(t + 3 * day, t));
        assertEquals(1, DateUtil.getWhichWeek(t + 10 * day, t));
        assertEquals(4, DateUtil.getWhichWeek(t + 30 * day, t));
    }
}
