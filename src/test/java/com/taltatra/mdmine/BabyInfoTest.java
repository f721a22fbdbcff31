/*
 * Drives the baby-info screen through Robolectric: the avatar is chosen from the gallery or the
 * camera, cropped in ImageCrop, then uploaded, before nickname and birthday are filled in and
 * saved. A guest's answers end up in CacheUtil and GlobalVar, and a logged-in user's end up in the
 * test server's profile. Other tests cover the order of validation prompts, saving before the
 * upload answers, a result that arrives after the screen was recreated, an unreadable second pick,
 * and a crop whose file cannot be written. Each test builds its own activity and reads the shared
 * cache, GlobalVar and server state that TestEnv.reset clears first.
 */
package com.taltatra.mdmine;

import static com.taltatra.mdmine.SettingsTestSupport.image;
import static com.taltatra.mdmine.SettingsTestSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.taltatra.mdmine.activity.login.CompleteBabyInforActivity;
import com.taltatra.mdmine.util.ImageCrop;
import com.taltatra.mdmine.util.ObtainPicturesCall;
import com.taltatra.rhbase.bean.BabyInfoBean;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.Calendar;

/** Baby info with the avatar picked, cropped and uploaded; kept locally for a guest, saved to the server when logged in. */
@RunWith(RobolectricTestRunner.class)
public class BabyInfoTest {
    /**
     * Expected birthday is January 1 of five years before the current year, formatted yyyy-01-01.
     * If the year were N, it is (N-5)-01-01. fillNameAndBirthday confirms the date dialog without
     * turning it, so this must be the dialog's preselected value.
     */
    private static final String PICKED_BIRTHDAY = (Calendar.getInstance().get(Calendar.YEAR) - 5) + "-01-01";

    /**
     * JUnit runs this before every test, so no test sees cached baby info, a logged-in user or
     * server profiles left by another.
     */
    @Before
    public void reset() {
        TestEnv.reset();
    }

    /** Crops the picked picture in ImageCrop, hands the result back and waits for the avatar upload. */
    private static String cropAndUpload(CompleteBabyInforActivity activity, IntentForResult crop, String againName) {
        // The screen must have started ImageCrop for its result. The againName extra is the label
        // of that screen's pick-again button, 重选 for the gallery and 重拍 for the camera.
        assertEquals(ImageCrop.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(againName, crop.intent.getStringExtra("againName"));
        // The crop activity is built from the very intent the screen sent, so it works on the path
        // that intent carries.
        ImageCrop cropScreen = Robolectric.buildActivity(ImageCrop.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.crop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        String path = crop.intent.getStringExtra("path");
        Bitmap cropped = BitmapFactory.decodeFile(path);
        // Whatever the source's shape, for example 400x300 from the gallery or 300x500 from the
        // camera, the written crop must be square.
        assertEquals("square crop box", cropped.getWidth(), cropped.getHeight());
        // The result comes back with no data intent, so the screen has to find the cropped picture
        // through the path it put into its own request.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The test only knows the upload has answered when this toast shows. The text, trailing
        // space included, has to match exactly.
        TestEnv.waitFor(() -> "上传图片成功 ".equals(ShadowToast.getTextOfLatestToast()));
        return path;
    }

    private static void fillNameAndBirthday(CompleteBabyInforActivity activity, String nickname) {
        ((EditText) activity.findViewById(R.id.et_baby_nickname)).setText(nickname);
        activity.findViewById(R.id.rl_baby_borndate).performClick();
        // Confirms the date dialog without moving it, which picks the preselected date.
        latestDialog().findViewById(R.id.ll_affirm).performClick();
        assertEquals(PICKED_BIRTHDAY, ((EditText) activity.findViewById(R.id.et_baby_borndate)).getText().toString());
    }

    @Test
    public void guestPicksFromGalleryAndKeepsTheInfoLocally() throws Exception {
        CompleteBabyInforActivity activity = Robolectric.buildActivity(CompleteBabyInforActivity.class).setup().get();
        activity.findViewById(R.id.iv_baby_portrait).performClick();
        latestDialog().findViewById(R.id.dialog_btn_photo_album).performClick();
        // The album button asks for a result through a chooser intent, not a direct picker.
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        File photo = image(new File(activity.getCacheDir(), "gallery.jpg"), 400, 300);
        // Stands in for the picker's answer: a file Uri to a 400x300 JPEG written into the cache
        // folder.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        cropAndUpload(activity, shadowOf(activity).getNextStartedActivityForResult(), "重选");

        // Fills these in after the upload has succeeded, so the avatar saved below is already a
        // server URL.
        fillNameAndBirthday(activity, "豆豆");
        ((RadioButton) activity.findViewById(R.id.radbtn_woman)).setChecked(true);
        activity.findViewById(R.id.btn_next).performClick();

        // A guest (no login) is saved only on the device, under the baby-info cache key.
        BabyInfoBean kept = (BabyInfoBean) CacheUtil.getBabyInfo(Constants.spKeyForBabyInfoBean);
        assertEquals("豆豆", kept.getNickname());
        // Checking radbtn_woman stores the sex as "F".
        assertEquals("F", kept.getSex());
        assertEquals(PICKED_BIRTHDAY, kept.getBirthday());
        // The kept avatar is the uploaded URL on the test server, not the local crop path.
        assertTrue(kept.getAvatar(), kept.getAvatar().startsWith(TestEnv.server().base() + "/upload/"));
        assertEquals("豆豆", GlobalVar.getBabyInfoBean().getNickname());
        // The guest path ends with result code 111 and opens the drawer screen by its action
        // string.
        assertEquals(111, shadowOf(activity).getResultCode());
        assertEquals("com.taltatra.mdmain.SidebarNavigationDrawerActivity", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void loggedInUserTakesAPhotoAndSavesToTheServer() throws Exception {
        // Logs in first, so saving goes to the server profile of the returned phone number.
        String phone = SettingsTestSupport.login();
        // The "type" extra marks the screen as opened for editing. Its effect shows at the end: no
        // home screen is started.
        Intent fromDrawer = new Intent().putExtra("type", "modify");
        CompleteBabyInforActivity activity = Robolectric.buildActivity(CompleteBabyInforActivity.class, fromDrawer).setup().get();
        activity.findViewById(R.id.iv_baby_portrait).performClick();
        latestDialog().findViewById(R.id.dialog_btn_photograph).performClick();
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent carries the file Uri it should write to, and the test writes a 300x500
        // JPEG there as the camera's photo.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(output.getPath()), 300, 500);
        // The data is null because a camera writing to EXTRA_OUTPUT returns no data. The screen
        // reads the file it named.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropAndUpload(activity, shadowOf(activity).getNextStartedActivityForResult(), "重拍");

        fillNameAndBirthday(activity, "乐乐");
        // Empties the queue of started activities (camera and crop), so the assertNull at the end
        // sees only what saving starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the camera and crop screens opened so far
        }
        activity.findViewById(R.id.btn_next).performClick();
        TestEnv.waitFor(activity::isFinishing);

        JsonObject saved = TestEnv.server().profile(phone);
        assertEquals("乐乐", saved.get("nickname").getAsString());
        // No radio button was checked in this test, so "M" is the default sex.
        assertEquals("M", saved.get("sex").getAsString());
        assertEquals(PICKED_BIRTHDAY, saved.get("birthday").getAsString());
        String avatar = saved.get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith(TestEnv.server().base() + "/upload/"));
        // Besides the server, the logged-in user held in GlobalVar takes the new avatar and
        // nickname.
        assertEquals(avatar, GlobalVar.getUser().getAvatar());
        assertEquals("乐乐", GlobalVar.getUser().getNickname());
        assertEquals(111, shadowOf(activity).getResultCode());
        assertEquals("修改宝宝信息成功", ShadowToast.getTextOfLatestToast());
        // opened from the drawer ("type"): it goes back there rather than opening home
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nextAsksForTheNicknameThenTheBirthday() {
        CompleteBabyInforActivity activity = Robolectric.buildActivity(CompleteBabyInforActivity.class).setup().get();
        // Empty form: the nickname is checked first.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("请完善昵称信息", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_baby_nickname)).setText("豆豆");
        activity.findViewById(R.id.btn_next).performClick();
        // With a nickname but no birthday, the birthday prompt comes next. The screen stays open
        // and nothing is cached.
        assertEquals("请完善出生年月信息", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(CacheUtil.getBabyInfo(Constants.spKeyForBabyInfoBean));
    }

    /** Saved before the picked avatar's upload answered: no path on this phone goes to the server as the avatar. */
    @Test
    public void savingBeforeTheAvatarIsUploadedSendsNoLocalPath() throws Exception {
        String phone = SettingsTestSupport.login();
        CompleteBabyInforActivity activity = Robolectric.buildActivity(CompleteBabyInforActivity.class,
                new Intent().putExtra("type", "modify")).setup().get();
        activity.findViewById(R.id.iv_baby_portrait).performClick();
        latestDialog().findViewById(R.id.dialog_btn_photo_album).performClick();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File photo = image(new File(activity.getCacheDir(), "early.jpg"), 300, 300);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Crops but does not wait for the upload toast, so saving below may run while the upload
        // is still pending.
        Robolectric.buildActivity(ImageCrop.class, crop.intent).setup().get().findViewById(R.id.crop).performClick();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        fillNameAndBirthday(activity, "乐乐");
        activity.findViewById(R.id.btn_next).performClick();
        TestEnv.waitFor(activity::isFinishing);
        String avatar = TestEnv.server().profile(phone).get("avatar").getAsString();
        // Whatever the server received as the avatar, it is not an absolute file path on the
        // device.
        assertFalse(avatar, avatar.startsWith("/"));
    }

    /** The screen is made again while the camera is open (the phone turned): the camera's answer doesn't crash it. */
    @Test
    public void aPictureResultAfterTheScreenWasMadeAgainIsIgnored() {
        ActivityController<CompleteBabyInforActivity> screen = Robolectric.buildActivity(CompleteBabyInforActivity.class).setup();
        screen.get().findViewById(R.id.iv_baby_portrait).performClick();
        latestDialog().findViewById(R.id.dialog_btn_photograph).performClick();
        // Replaces the activity with a fresh instance while the camera request is outstanding. The
        // new instance never started the camera itself.
        screen.recreate();
        // Delivers the camera's answer straight to the new instance by reflection: request code
        // SELECT_CAMER, RESULT_OK, no data. The test passes if this throws nothing and the screen
        // stays open.
        ReflectionHelpers.callInstanceMethod(screen.get(), "onActivityResult",
                ClassParameter.from(int.class, ObtainPicturesCall.SELECT_CAMER),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        assertFalse(screen.get().isFinishing());
    }

    /** After 重选 in the crop screen, a picked item with no readable file reopens the picker, and the earlier picture is not cropped again. */
    @Test
    public void anUnreadablePickAfterPickingAgainOnlyReopensThePicker() throws Exception {
        CompleteBabyInforActivity activity = Robolectric.buildActivity(CompleteBabyInforActivity.class).setup().get();
        activity.findViewById(R.id.iv_baby_portrait).performClick();
        latestDialog().findViewById(R.id.dialog_btn_photo_album).performClick();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File photo = image(new File(activity.getCacheDir(), "first.jpg"), 400, 300);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The crop screen answers with DO_AGAIN instead of OK, which must start the picker again.
        shadowOf(activity).receiveResult(crop.intent, ObtainPicturesCall.DO_AGAIN, null);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());

        // This file is never created, so the Uri points at nothing readable.
        Uri gone = Uri.fromFile(new File(activity.getCacheDir(), "gone.jpg"));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(gone));
        assertEquals("图片格式错误，请重新操作！", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // After the error toast, the only new request is another picker. No crop of first.jpg is
        // queued.
        assertNull("no crop of the earlier picture", shadowOf(activity).getNextStartedActivityForResult());
    }

    /** The crop or the turned picture can't be written (its folder is gone): the crop screen doesn't report it done. */
    @Test
    public void aCropThatCannotBeWrittenIsNotReportedDone() throws Exception {
        // Runs once for the crop button and once for the save button.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked");
        for (int button : new int[]{R.id.crop, R.id.save}) {
            // mkdirs returns true only if the folder did not exist. The delete at the end of each
            // pass lets the second pass create it again.
            assertTrue(folder.mkdirs());
            File photo = image(new File(folder, "photo.jpg"), 300, 400);
            ImageCrop crop = Robolectric.buildActivity(ImageCrop.class,
                    new Intent().putExtra("path", photo.getPath()).putExtra("againName", "重选")).setup().get();
            // Rotates while the file still exists, so both buttons have an altered picture to
            // write.
            crop.findViewById(R.id.rotate).performClick();
            // The photo has to go first, because File.delete removes only an empty folder. With
            // the folder gone, the write fails.
            assertTrue(photo.delete() && folder.delete());
            crop.findViewById(button).performClick();
            assertTrue(crop.isFinishing());
            // On a failed write the crop screen still finishes, but with RESULT_CANCELED rather
            // than OK.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        }
    }
}
