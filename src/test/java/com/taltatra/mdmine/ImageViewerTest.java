package com.taltatra.mdmine;

import static com.taltatra.mdmine.SettingsTestSupport.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.taltatra.mdmine.ui.ImageViewProgress;
import com.taltatra.mdmine.ui.ImageViewTouch;
import com.taltatra.mdmine.util.AsyncImageLoader;
import com.taltatra.mdmine.util.TouchImageActivity;
import com.taltatra.mdmine.util.Utils;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** An image opens full screen from an ImageViewProgress, zooms, rotates and saves; a remote one downloads first. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    private static TouchImageActivity open(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewProgress thumb = new ImageViewProgress(host);
        thumb.setClickListener(url);
        thumb.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TouchImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("imageUrl"));
        return Robolectric.buildActivity(TouchImageActivity.class, intent).setup().get();
    }

    /** The picture's place on screen. */
    private static RectF shown(ImageViewTouch view) {
        RectF rect = new RectF(view.getDrawable().getBounds());
        view.getImageMatrix().mapRect(rect);
        return rect;
    }

    /** Two fingers spreading from 100 px apart to 400 px on the screen's root layout. */
    private static void pinchOut(View root) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].y = 400;
        }
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        int[] spread = {100, 100, 200, 300, 400, 400, 400};
        for (int step = 0; step < actions.length; step++) {
            at[0].x = 240 - spread[step] / 2f;
            at[1].x = 240 + spread[step] / 2f;
            int pointers = step == 0 || step == actions.length - 1 ? 1 : 2;
            MotionEvent e = MotionEvent.obtain(t, t + step * 20, actions[step], pointers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void localPictureZoomsRotatesAndSaves() throws Exception {
        File picture = image(new File(Robolectric.buildActivity(Activity.class).get().getCacheDir(), "photo.jpg"), 600, 400);
        TouchImageActivity viewer = open(picture.getPath());
        ImageViewTouch image = viewer.findViewById(R.id.image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.image_progress).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.photo_viewer_tool_bar).getVisibility());
        assertEquals(1f, image.getScale(), 0.01f);

        viewer.findViewById(R.id.iv_bigger).performClick();
        assertEquals(1.25f, image.getScale(), 0.01f);
        assertTrue(viewer.findViewById(R.id.iv_smaller).isEnabled());
        pinchOut(viewer.findViewById(R.id.rootLayout));
        assertTrue("pinched to " + image.getScale(), image.getScale() > 2f);
        assertTrue(image.getScale() <= image.mMaxZoom);

        RectF before = shown(image);
        assertTrue(before.width() > before.height());
        viewer.findViewById(R.id.iv_rotation).performClick();
        RectF after = shown(image);
        assertTrue("turned upright", after.height() > after.width());

        viewer.findViewById(R.id.iv_download).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("保存在"));
        assertTrue(new File(toast.substring(3)).length() > 0);
        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void remotePictureDownloadsThenOpensZoomable() throws Exception {
        File picture = image(new File(Robolectric.buildActivity(Activity.class).get().getCacheDir(), "remote.jpg"), 300, 500);
        String url = SettingsTestSupport.uploaded(picture);
        assertFalse(Utils.isFileLocalExist(url));
        TouchImageActivity viewer = open(url);
        ImageViewTouch image = viewer.findViewById(R.id.image);
        TestEnv.waitFor(() -> image.getVisibility() == View.VISIBLE);
        assertTrue("downloaded into the cache", Utils.isFileLocalExist(url));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, viewer.findViewById(R.id.image_progress).getVisibility());
        assertTrue(shown(image).height() > shown(image).width());
        viewer.findViewById(R.id.iv_bigger).performClick();
        assertEquals(1.25f, image.getScale(), 0.01f);
    }

    /** clear() empties the cache the viewer's loads filled, and a picture opened after it still downloads. */
    @Test
    public void clearedLoaderDropsItsCacheAndStillDownloads() throws Exception {
        AsyncImageLoader.clear();
        File local = image(new File(Robolectric.buildActivity(Activity.class).get().getCacheDir(), "cached.jpg"), 600, 400);
        open(local.getPath());
        AsyncImageLoader.BitmapCache cache = AsyncImageLoader.getBitmapCache();
        assertNotNull(cache.get(local.getPath(), AsyncImageLoader.screenWidth, AsyncImageLoader.screenHeight));
        AsyncImageLoader.clear();
        assertNull(cache.get(local.getPath(), AsyncImageLoader.screenWidth, AsyncImageLoader.screenHeight));

        AsyncImageLoader.getInstance();
        AsyncImageLoader.clear();
        File picture = image(new File(local.getParentFile(), "after-clear.jpg"), 300, 500);
        TouchImageActivity viewer = open(SettingsTestSupport.uploaded(picture));
        ImageViewTouch image = viewer.findViewById(R.id.image);
        TestEnv.waitFor(() -> image.getVisibility() == View.VISIBLE);
    }

    @Test
    public void remotePictureCutOffMidwayIsNotKeptAsDownloaded() throws Exception {
        String url = TestEnv.answerCutOff();
        TouchImageActivity viewer = open(url);
        ImageViewProgress progress = viewer.findViewById(R.id.image_progress);
        TestEnv.waitFor(progress::hasOnClickListeners);
        assertFalse("a cut-off picture is not kept as downloaded", Utils.isFileLocalExist(url));
    }

    @Test
    public void savingWhereNoFileCanBeWrittenSaysItFailed() throws Exception {
        File picture = image(new File(Robolectric.buildActivity(Activity.class).get().getCacheDir(), "photo.jpg"), 600, 400);
        TouchImageActivity viewer = open(picture.getPath());
        // a file, not a folder, where the picture would be saved
        assertTrue(new File(Environment.getExternalStorageDirectory(), viewer.getString(R.string.app_name)).createNewFile());
        viewer.findViewById(R.id.iv_download).performClick();
        assertEquals("本机没有SD卡，无法保存图片", ShadowToast.getTextOfLatestToast());
    }
}
