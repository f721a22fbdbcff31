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
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

/** The wheel picker (kankan stand-in) inside CustomDialog's list dialog, as care settings use it. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogWheelTest {

    @Before
    public void reset() {
        TestEnv.reset();
    }

    /**
     * A single-pointer event at the wheel's horizontal centre, sent straight to the wheel.
     */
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
        // Lets the dialog lay out; the row height below is taken from the wheel's height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        WheelView wheel = dialog.dialog.findViewById(R.id.numeric);
        assertEquals(1, wheel.getCurrentItem());
        // Three visible rows are assumed. Dragging up 1.1 rows in two moves and releasing must
        // land on the next item.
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
        // The current item is drawn orange and the others grey (ARGB values).
        assertEquals(0xFFFC854B, current.getCurrentTextColor());
        assertEquals(0xFF999999, other.getCurrentTextColor());

        dialog.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals("30分钟", picked[0]);
        // Confirming also closes the dialog.
        assertFalse(dialog.dialog.isShowing());
    }

    private static String itemText(WheelView wheel, int index) {
        return ((TextView) wheel.getViewAdapter().getItem(index, null, (ViewGroup) wheel.getParent())).getText().toString();
    }

    @Test
    public void numericDialogWithItemsShowsAndConfirmsTheItemsInBothDialogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] items = {"1个月", "2个月", "3个月"};
        TextView text = new TextView(activity);
        CustomDialog dialog = new CustomDialog(activity);
        // The first item stands for the low end of the range 1..3, so the preset value 2 sits at
        // index 1. Both CustomDialog classes must agree.
        dialog.showNumericDialog(activity, 1, 3, items, text, 2);
        WheelView wheel = dialog.dialog.findViewById(R.id.numeric);
        assertEquals("2个月", itemText(wheel, 1));
        wheel.setCurrentItem(2);
        dialog.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals("3个月", text.getText().toString());

        com.taltatra.rhbase.view.dialog.CustomDialog other = new com.taltatra.rhbase.view.dialog.CustomDialog(activity);
        other.showNumericDialog(activity, 1, 3, items, text, 2);
        wheel = other.dialog.findViewById(R.id.numeric);
        assertEquals("2个月", itemText(wheel, 1));
        wheel.setCurrentItem(0);
        assertEquals("1个月", itemText(wheel, 0));
        other.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals("1个月", text.getText().toString());
    }

    @Test
    public void day31BecomesTheLastDayOfAShorterMonthInBothDateWheels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        CustomDialog dialog = new CustomDialog(activity);
        // Month 1 with day 31 starts on January 31. Moving to index 1 (February) clamps the day:
        // 29 in 2020, 28 in 2019.
        dialog.showDateWheel(activity, text, 2020, 1, 31, null);
        ((WheelView) dialog.dialog.findViewById(R.id.month)).setCurrentItem(1);
        dialog.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals("2020-02-29", text.getText().toString());
        ((WheelView) dialog.dialog.findViewById(R.id.year)).setCurrentItem(2019 - 1970);
        dialog.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals("2019-02-28", text.getText().toString());

        com.taltatra.rhbase.view.dialog.CustomDialog other = new com.taltatra.rhbase.view.dialog.CustomDialog(activity);
        other.showDateWheel(activity, text, 2020, 1, 31, null);
        ((WheelView) other.dialog.findViewById(R.id.month)).setCurrentItem(1);
        other.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals("2020-02-29", text.getText().toString());
    }

    /** Today's date can't be set, so these only use what holds on any day: no later date than today. */
    @Test
    public void dateWheelStopsAtTodayWithoutLosingTheDaysBeforeIt() {
        // Zeros mean today, and the day wheel ends at today: the last index is today - 1, and that
        // many days stay after choosing day 1.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH);
        int today = now.get(Calendar.DAY_OF_MONTH);
        TextView text = new TextView(activity);

        CustomDialog dialog = new CustomDialog(activity);
        dialog.showDateWheel(activity, text, 0, 0, 0, null);
        WheelView day = dialog.dialog.findViewById(R.id.day);
        day.setCurrentItem(day.getViewAdapter().getItemsCount() - 1);
        assertEquals(today - 1, day.getCurrentItem());
        dialog.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals(String.format("%d-%02d-%02d", thisYear, thisMonth + 1, today), text.getText().toString());
        day.setCurrentItem(0);
        assertEquals(today, day.getViewAdapter().getItemsCount());

        // Choosing December this year clamps to the current month, with the day kept at 01. Last
        // year offers all 12 months.
        dialog.showDateWheel(activity, text, thisYear, 1, 1, null);
        WheelView month = dialog.dialog.findViewById(R.id.month);
        month.setCurrentItem(11);
        dialog.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals(String.format("%d-%02d-01", thisYear, thisMonth + 1), text.getText().toString());
        ((WheelView) dialog.dialog.findViewById(R.id.year)).setCurrentItem(thisYear - 1 - 1970);
        assertEquals(12, month.getViewAdapter().getItemsCount());

        com.taltatra.rhbase.view.dialog.CustomDialog other = new com.taltatra.rhbase.view.dialog.CustomDialog(activity);
        other.showDateWheel(activity, text, 0, 0, 0, null);
        WheelView year = other.dialog.findViewById(R.id.year);
        // This class's year wheel starts at 1900, not 1970.
        assertEquals(thisYear - 1900, year.getCurrentItem());
        // December of last year, then moving the year to this one, clamps the month to the current
        // month.
        other.showDateWheel(activity, text, thisYear - 1, 12, 1, null);
        year = other.dialog.findViewById(R.id.year);
        year.setCurrentItem(thisYear - 1900);
        other.dialog.findViewById(R.id.ll_affirm).performClick();
        assertEquals(String.format("%d-%02d-01", thisYear, thisMonth + 1), text.getText().toString());
    }
}
