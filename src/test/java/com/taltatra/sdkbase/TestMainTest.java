package com.taltatra.sdkbase;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Job 35: sdkbase.Test is a plain Java main that prints the current time. */
public class TestMainTest {

    @Test
    public void printsTheCurrentTime() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            com.taltatra.sdkbase.Test.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String line = printed.toString("UTF-8").trim();
        assertTrue(line, line.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}") && line.startsWith(today));
    }
}
