/*
 * Drives a LoopView placed in a plain Robolectric activity, whose listener appends each reported
 * position to selected. The tests fling it with made-up touch events, draw it onto a Canvas that
 * only collects text, and set items and positions out of range. WheelGestures.settle runs the main
 * looper until the wheel stops posting work, so the assertions see the final scroll and selection.
 */
package com.minevex.loopcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoopViewTest {

    private LoopView wheel;
    /**
     * Every position the listener reports, in order; its size tells whether and how often the
     * listener fired.
     */
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wheel = new LoopView(activity);
        activity.setContentView(wheel);
        wheel.setListener(selected::add);
    }

    /**
     * Items are the strings "0" to count-1, so an item's text equals its index.
     */
    private static List<String> items(int count) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(String.valueOf(i));
        }
        return items;
    }

    @Test
    public void flungWheelSettlesOnARowAndGoesRound() {
        wheel.setItems(items(10));
        long t = SystemClock.uptimeMillis();
        // Two 60 px moves 20 ms apart make a fast downward swipe, which the wheel treats as a
        // fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 160, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 220, 0));
        WheelGestures.settle();

        // A fast move down brings the earlier items in: the wheel carries on past the finger
        // (60 px) and goes round from the first item, then stops on a whole row.
        int row = WheelGestures.row(wheel);
        assertEquals(1, selected.size());
        // With a density of 1 a row is 32 px, so -4 rows is -128 px, beyond the 120 px the finger
        // travelled.
        assertTrue("carried on to " + wheel.totalScrollY, wheel.totalScrollY < -4 * row);
        assertEquals(0, wheel.totalScrollY % row);
        // floorMod maps a negative scroll onto an item. For example, totalScrollY -160 with 32 px
        // rows gives -5, and floorMod(-5, 10) = 5.
        assertEquals(Math.floorMod(wheel.totalScrollY / row, 10), (int) selected.get(0));
        assertEquals((int) selected.get(0), wheel.getSelectedItem());
    }

    @Test
    public void loopingWheelOfAnEvenCountDrawsEachItemOnce() {
        wheel.setItems(items(6));
        List<String> drawn = new ArrayList<>();
        // Only drawText is overridden, so each item's text is recorded and every other drawing
        // call goes to the plain Canvas.
        wheel.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // Sorted because the draw order follows the wheel's layout; natural String order matches
        // items(6) since all are single digits.
        drawn.sort(null);
        // Equal lists mean each of the six items was drawn exactly once, with none repeated by the
        // wrap-around.
        assertEquals(items(6), drawn);
    }

    @Test
    public void selectionStaysWithinTheItemsWithoutTellingTheListener() {
        wheel.setItems(items(31));
        // Position 30 of 31 items; shrinking to 28 items must pull the selection back to the last
        // index, 27.
        wheel.setCurrentPosition(30);
        wheel.setItems(items(28));
        assertEquals(27, wheel.getSelectedItem());
        // Initial positions are clamped too: 28 becomes 27 and -3 becomes 0.
        wheel.setInitPosition(28);
        assertEquals(27, wheel.getSelectedItem());
        wheel.setInitPosition(-3);
        assertEquals(0, wheel.getSelectedItem());
        wheel.setCurrentPosition(-1);
        assertEquals(0, wheel.getSelectedItem());
        // After settling, none of these set calls may have reached the listener.
        WheelGestures.settle();
        assertTrue(selected.isEmpty());
    }
}
