package com.taltatra.mdmine;

import static com.taltatra.mdmine.SettingsTestSupport.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.taltatra.mdmine.io.TypeUtils;
import com.taltatra.mdmine.io.URLConnectionDownloader;
import com.taltatra.mdmine.util.Md5;
import com.taltatra.mdmine.util.Utils;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;

/** The rules of mdmine's io and util helpers: downloads, text bytes, hashes, cached bitmaps. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    private static File cacheDir() {
        return RuntimeEnvironment.getApplication().getCacheDir();
    }

    @Test
    public void textComesBackWholeAndHashesAreFullHex() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 400; i++) text.append("36.5,");
        assertEquals(text.toString(), URLConnectionDownloader.getContent(TestEnv.answerOnce("HTTP/1.1 200 OK\r\nContent-Length: "
                + text.length() + "\r\nConnection: close\r\n\r\n" + text), "UTF-8"));
        assertEquals("宝宝体温", TypeUtils.byte2String(TypeUtils.string2byte("宝宝体温")));
        for (String s : new String[] {"a", "b", "c", "http://x/1.jpg"}) assertEquals(Md5.getMD5Str(s), Md5.toMd5(s));
    }

    @Test
    public void failedDownloadsLeaveNoFileAndReportFailure() throws Exception {
        URLConnectionDownloader downloader = new URLConnectionDownloader();
        assertEquals(-1, downloader.downFile(TestEnv.server().base() + "/upload/none.jpg", "mine/", "none.jpg"));
        assertFalse(URLConnectionDownloader.isFileExist("mine/none.jpg"));
        assertNull(downloader.write2SDFromInput("mine/", "cut.jpg", TestEnv.cutOff()));
        assertFalse(URLConnectionDownloader.isFileExist("mine/cut.jpg"));

        File partial = new File(cacheDir(), "cut.jpg");
        try {
            URLConnectionDownloader.download(TestEnv.answerCutOff(),
                    partial.getPath());
            fail("a download cut off midway must fail");
        } catch (IOException expected) {
        }
        assertFalse("no partial file to be taken for the picture later", partial.exists());

        String picture = SettingsTestSupport.uploaded(image(new File(cacheDir(), "p.jpg"), 20, 20)) + "?v=2";
        assertEquals(0, downloader.downFile(picture, "mine/"));
        assertTrue(URLConnectionDownloader.isFileExist("mine/" + Md5.toMd5(picture) + ".jpg"));
    }

    @Test
    public void bitmapHelpersKeepACachedBitmapAndFitTheContainer() throws Exception {
        Map<String, SoftReference<Bitmap>> cache = Utils.getImageCacheInstance();
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Utils.putBitmapToImageCache("a", bitmap, cache);
        Utils.putBitmapToImageCache("a", bitmap, cache);
        assertFalse(cache.get("a").get().isRecycled());

        String url = "http://example.invalid/big.jpg";
        image(new File(Utils.getpath(url)), 600, 400);
        Bitmap fitted = Utils.getImageWithCache(url, 100);
        assertTrue("decoded " + fitted.getWidth() + " wide", fitted.getWidth() <= 150);
    }
}
