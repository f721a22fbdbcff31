/*
 * Tests the checks and stored values the base jobs rest on: the mobile, password and nickname
 * rules, and the session saved to and restored from preferences. It also covers the values the
 * temperature and date wheels give, the file and bitmap helpers, and the downloader on full and
 * cut-off replies. picture writes a JPEG of a chosen size for the file and bitmap cases. The
 * network cases use TestEnv stubs that answer once, answer cut off, or give a stream that breaks.
 */
package com.taltatra.rhbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.io.TypeUtils;
import com.taltatra.rhbase.io.URLConnectionDownloader;
import com.taltatra.rhbase.utils.CustomDialog;
import com.taltatra.rhbase.utils.yly.Utils;
import com.taltatra.rhbase.utils.yly.VerifyUtils;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;

import kankan.wheel.widget.WheelView;

/** The rules the base jobs rest on: input checks, the stored session, the dialogs' picked values. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    @Test
    public void verifyUtilsAcceptsMobileNumbersPasswordsAndNicknamesByTheirRules() {
        // An eleven-digit 139 number passes, while a 129 prefix, ten digits or null fail.
        assertTrue(VerifyUtils.isMobileNO("13912345678"));
        assertFalse(VerifyUtils.isMobileNO("12912345678"));
        assertFalse(VerifyUtils.isMobileNO("1391234567"));
        assertFalse(VerifyUtils.isMobileNO(null));
        // Letters, digits, _ and ! pass, while a space or Chinese characters fail. For length, 6
        // passes but 5 and 17 fail.
        assertTrue(VerifyUtils.IsPassword("abc_123!"));
        assertFalse(VerifyUtils.IsPassword("abc 123"));
        assertFalse(VerifyUtils.IsPassword("密码123456"));
        assertTrue(VerifyUtils.IsPasswordLength("123456"));
        assertFalse(VerifyUtils.IsPasswordLength("12345"));
        assertFalse(VerifyUtils.IsPasswordLength("12345678901234567"));
        // Chinese, digits and _ pass. Empty text, an emoji and an eleven-character name fail.
        assertTrue(VerifyUtils.IsNickName("小宝_2"));
        assertFalse(VerifyUtils.IsNickName(""));
        assertFalse(VerifyUtils.IsNickName("小宝😀"));
        assertFalse(VerifyUtils.IsNickName("一二三四五六七八九十一"));
    }

    @Test
    public void loginDataSurvivesARestartAndLogoutRestoresTheDefaults() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalVar.setLoginData(new Gson().fromJson("{\"userId\":\"10001\",\"token\":\"t1\",\"nickname\":\"小宝\","
                + "\"recordInternal\":\"5\",\"hotWarn\":\"39.5\",\"warnFruency\":\"10\"}", UserBean.class));
        // 重启：内存里的数据丢失，从缓存读回
        GlobalVar.setUser(null);
        // Each in-memory value is cleared and then initdata is called. The user, token, interval
        // 5, alarm 39.5 and period 10 must come back from storage, parsed from the recordInternal,
        // hotWarn and warnFruency fields.
        GlobalVar.setLogin(false);
        GlobalVar.setToken(null);
        GlobalVar.setTemperatureAlarmValue(0);
        GlobalVar.initdata();
        assertTrue(GlobalVar.isLogin());
        assertEquals("10001", GlobalVar.getUserId());
        assertEquals("t1", GlobalVar.getToken());
        assertEquals("小宝", GlobalVar.getUser().getNickname());
        assertEquals(5, GlobalVar.getTemperatureRecordInternal());
        assertEquals(39.5f, GlobalVar.getTemperatureAlarmValue(), 0);
        assertEquals(10, GlobalVar.getAlarmPeriod());

        // After logout, initdata finds nothing stored and falls back to 3, 38.5 and 30, and
        // Renh_SP is empty.
        GlobalVar.logout();
        GlobalVar.initdata();
        assertFalse(GlobalVar.isLogin());
        assertEquals("", GlobalVar.getUserId());
        assertEquals("", GlobalVar.getToken());
        assertEquals(3, GlobalVar.getTemperatureRecordInternal());
        assertEquals(38.5f, GlobalVar.getTemperatureAlarmValue(), 0);
        assertEquals(30, GlobalVar.getAlarmPeriod());
        assertTrue(screen.getSharedPreferences("Renh_SP", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void temperatureDecimalIsTheShownOneAtTheFirstAndLastInteger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] picked = new String[1];
        CustomDialog dialog = new CustomDialog(activity);
        // Integer item 0 is 35 and item 7 is 42. Moving the integer wheel to item 6 and back to 0
        // must still read decimal item 9 as 9, giving 35.9.
        dialog.showTemperatureDialog(35, 42, 0, 9, 37, 5, value -> picked[0] = value);
        WheelView integer = dialog.dialog.findViewById(R.id.integer);
        WheelView decimal = dialog.dialog.findViewById(R.id.decimal);
        integer.setCurrentItem(6);
        integer.setCurrentItem(0);
        decimal.setCurrentItem(9);
        dialog.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals("35.9", picked[0]);

        dialog.showTemperatureDialog(35, 42, 0, 9, 37, 5, value -> picked[0] = value);
        integer = dialog.dialog.findViewById(R.id.integer);
        // On a fresh dialog, moving only the integer wheel to item 7 gives 42.0, so at the last
        // integer the picked decimal is 0.
        integer.setCurrentItem(7);
        dialog.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals("42.0", picked[0]);
    }

    @Test
    public void dayWheelHasTheDaysOfThePickedMonthInThePickedYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(activity);
        // The wheel opens on February 2024, which has 29 days. Year items count from 1970: 2023
        // gives 28 days and 2000, a leap year, gives 29. Month item 3 then gives 30 days.
        dialog.showDateWheel(activity, new TextView(activity), 2024, 2, 10, null);
        WheelView year = dialog.dialog.findViewById(R.id.year);
        WheelView month = dialog.dialog.findViewById(R.id.month);
        WheelView day = dialog.dialog.findViewById(R.id.day);
        assertEquals(29, day.getViewAdapter().getItemsCount());
        year.setCurrentItem(2023 - 1970);
        assertEquals(28, day.getViewAdapter().getItemsCount());
        year.setCurrentItem(2000 - 1970);
        assertEquals(29, day.getViewAdapter().getItemsCount());
        month.setCurrentItem(3);
        assertEquals(30, day.getViewAdapter().getItemsCount());
    }

    /**
     * Writes a blank ARGB bitmap of the given size as a JPEG at quality 90, and the try block
     * closes the stream.
     */
    private static File picture(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void downloaderGivesTheWholeTextAndTextBytesRoundTrip() throws Exception {
        StringBuilder text = new StringBuilder();
        // 400 repeats of five characters make a 2000-character body. It is sent with a matching
        // Content-Length and must come back whole.
        for (int i = 0; i < 400; i++) text.append("36.5,");
        assertEquals(text.toString(), URLConnectionDownloader.getContent(TestEnv.answerOnce("HTTP/1.1 200 OK\r\nContent-Length: "
                + text.length() + "\r\nConnection: close\r\n\r\n" + text), "UTF-8"));
        // Chinese text must survive the trip through string2byte and byte2String.
        assertEquals("宝宝体温", TypeUtils.byte2String(TypeUtils.string2byte("宝宝体温")));
    }

    @Test
    public void failedDownloadsLeaveNoFileAndReportFailure() throws Exception {
        URLConnectionDownloader downloader = new URLConnectionDownloader();
        // A file missing on the server makes downFile return -1 and leaves no file. A broken
        // stream makes write2SDFromInput return null, also with no file left.
        assertEquals(-1, downloader.downFile(TestEnv.server().base() + "/upload/none.jpg", "base/", "none.jpg"));
        assertFalse(URLConnectionDownloader.isFileExist("base/none.jpg"));
        assertNull(downloader.write2SDFromInput("base/", "cut.jpg", TestEnv.cutOff()));
        assertFalse(URLConnectionDownloader.isFileExist("base/cut.jpg"));

        File partial = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.jpg");
        try {
            // A reply cut off midway must raise IOException, and the partial file must be gone
            // afterwards.
            URLConnectionDownloader.download(TestEnv.answerCutOff(),
                    partial.getPath());
            fail("a download cut off midway must fail");
        } catch (IOException expected) {
        }
        assertFalse("no partial file to be taken for the picture later", partial.exists());
    }

    @Test
    public void fileHelpersCreateDeepFilesDeletePlainFilesAndReportAFailedSave() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File deep = new File(dir, "a/b/c.txt");
        // createFile with true builds the missing a/b folders, and deleteFile reports true for a
        // plain file.
        Utils.createFile(deep, true);
        assertTrue(deep.isFile());
        assertTrue(Utils.deleteFile(deep));
        assertFalse(deep.exists());

        File photo = picture(new File(dir, "photo.jpg"), 40, 30);
        // saveFile copies the photo into the folder and returns a path to a file of the same
        // length. When the target folder's path runs through a file, it returns null.
        String saved = Utils.saveFile(null, photo.getPath(), new File(dir, "saved").getPath());
        assertEquals(photo.length(), new File(saved).length());
        assertNull("the folder is a file, so nothing was saved", Utils.saveFile(null, photo.getPath(), new File(photo, "in").getPath()));
    }

    @Test
    public void bitmapHelpersKeepACachedBitmapAndFitTheContainer() throws Exception {
        Map<String, SoftReference<Bitmap>> cache = Utils.getImageCacheInstance();
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Putting the same bitmap twice under one key must not recycle it.
        Utils.putBitmapToImageCache("a", bitmap, cache);
        Utils.putBitmapToImageCache("a", bitmap, cache);
        assertFalse(cache.get("a").get().isRecycled());

        String url = "http://example.invalid/big.jpg";
        // A 600x400 picture is written at the path getpath gives for the URL. getImageWithCache,
        // fitting it to 100, must return a bitmap at most 150 wide.
        picture(new File(Utils.getpath(url)), 600, 400);
        Bitmap fitted = Utils.getImageWithCache(url, 100);
        assertTrue("decoded " + fitted.getWidth() + " wide", fitted.getWidth() <= 150);
    }
}
