package com.minevex.loopcore;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Test helper: drags a wheel as a finger would and waits until it has settled. */
public final class WheelGestures {

    private WheelGestures() {
    }

    /** The wheels' row: 16dp text with a line space of 2. */
    public static int row(LoopView wheel) {
        return Math.round(32 * wheel.getResources().getDisplayMetrics().density);
    }

    /** Drags the wheel by rows (positive: on to later items), slowly, so it settles without a fling. */
    public static void drag(LoopView wheel, float rows) {
        long t = SystemClock.uptimeMillis();
        float y = 400;
        float distance = rows * row(wheel);
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 4; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, 50, y - distance * i / 4, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 50, y - distance, 0));
        settle();
    }

    /**
     * Runs the main looper while the wheel's timer scrolls it onto a row and the selection reaches
     * its listener: until nothing has been posted for 300 ms.
     */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 1000 && quiet < 30; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            boolean busy = !looper.isIdle() || !looper.getNextScheduledTaskTime().isZero();
            looper.idleFor(Duration.ofMillis(10));
            quiet = busy ? 0 : quiet + 1;
        }
    }
}
