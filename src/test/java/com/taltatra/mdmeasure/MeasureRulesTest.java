package com.taltatra.mdmeasure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.taltatra.rhbase.utils.GTemUtils;
import com.taltatra.sdkble.Utils.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the measuring jobs rest on: the thermometer's frames and the fever levels. */
@RunWith(RobolectricTestRunner.class)
public class MeasureRulesTest {

    /**
     * Casts each value to a byte so frames can be written in hex above 0x7F without casts; 0xE1 is
     * stored as -31.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void framesAreUnescapedAndDecoded() {
        // 37.11 °C = 0x0E7F, sent as 7E 7D; 37.10 °C = 0x0E7E, sent as 7E 7C
        byte[] t1 = ByteUtils.zhuanYi(bytes(0x7F, 0x13, 0x0E, 0x7E, 0x7D, 0xE1, 0x7F));
        // Unescaping shortens the frame by one byte: the pair 7E 7D becomes a single 7F, and the
        // end marker stays.
        assertArrayEquals(bytes(0x7F, 0x13, 0x0E, 0x7F, 0xE1, 0x7F), t1);
        // Bytes 2 and 3 read big-endian in hundredths of a degree: 0x0E7F = 3711, so 37.11 °C.
        assertEquals(3711, ByteUtils.byteToInt(t1[2], t1[3]));
        byte[] t2 = ByteUtils.zhuanYi(bytes(0x7F, 0x13, 0x0E, 0x7E, 0x7C, 0xE2, 0x7F));
        assertEquals(3710, ByteUtils.byteToInt(t2[2], t2[3]));
        // an escaped checksum: battery 0 % has checksum 7F
        assertArrayEquals(bytes(0x7F, 0x02, 0x00, 0x7F, 0x7F),
                ByteUtils.zhuanYi(bytes(0x7F, 0x02, 0x00, 0x7E, 0x7D, 0x7F)));
        // the interval goes out as four big-endian bytes
        assertArrayEquals(bytes(0x00, 0x00, 0x27, 0x10), ByteUtils.intToBytes(10000));
        // One hour in milliseconds: 3600000 = 0x0036EE80, high byte first.
        assertArrayEquals(bytes(0x00, 0x36, 0xEE, 0x80), ByteUtils.intToBytes(3600000));
    }

    @Test
    public void feverLevelsFollowTheDisplayedTenths() {
        // Each temperature pairs with the level at the same index: under 35.0 is 6, 35.0–35.9 is
        // 5, 36.0–37.2 is 0, 37.3–38.0 is 1, 38.1–39.0 is 2, 39.1–40.9 is 3, and 41.1 and above is
        // 4.
        float[] temps = {0f, 34.9f, 35.0f, 35.9f, 36.0f, 37.2f, 37.3f, 38.0f, 38.1f, 39.0f, 39.1f, 40.9f, 41.1f, 42.0f};
        int[] levels = {6, 6, 5, 5, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4};
        for (int i = 0; i < temps.length; i++) {
            assertEquals("level of " + temps[i], levels[i], GTemUtils.JudgeTem(temps[i]));
        }
        // 38.6 falls in the level-2 band, and this is that band's text.
        assertEquals("中度热", GTemUtils.JudgeTemText(38.6f));
    }
}
