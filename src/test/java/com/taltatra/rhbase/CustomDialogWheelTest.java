package com.taltatra.rhbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltatra.rhbase.utils.CustomDialog;
import com.taltatra.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kankan.wheel.widget.WheelView;

/** The wheel picker (kankan stand-in) inside CustomDialog's list dialog, as care settings use it. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogWheelTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    private static void touch(WheelView wheel, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, wheel.getWidth() / 2f, y, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingUpOneRowPicksTheNextItemHighlightsItAndConfirmReturnsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] items = {"5分钟", "10分钟", "30分钟", "60分钟"};
        final String[] picked = new String[1];
        CustomDialog dialog = new CustomDialog(activity);
        dialog.showNumericDialog(activity, items, new TextView(activity), 1, value -> picked[0] = value);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        WheelView wheel = dialog.dialog.findViewById(R.id.numeric);
        assertEquals(1, wheel.getCurrentItem());
        int row = wheel.getHeight() / 3;
        float middle = wheel.getHeight() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, middle);
        touch(wheel, MotionEvent.ACTION_MOVE, middle - row * 0.6f);
        touch(wheel, MotionEvent.ACTION_MOVE, middle - row * 1.1f);
        touch(wheel, MotionEvent.ACTION_UP, middle - row * 1.1f);
        assertEquals(2, wheel.getCurrentItem());

        ViewGroup parent = (ViewGroup) wheel.getParent();
        TextView current = (TextView) wheel.getViewAdapter().getItem(2, null, parent);
        TextView other = (TextView) wheel.getViewAdapter().getItem(1, null, parent);
        assertEquals("30分钟", current.getText().toString());
        assertEquals(0xFFFC854B, current.getCurrentTextColor());
        assertEquals(0xFF999999, other.getCurrentTextColor());

        dialog.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals("30分钟", picked[0]);
        assertFalse(dialog.dialog.isShowing());
    }
}
