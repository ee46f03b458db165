package com.alvara.stickerview;

import android.view.MotionEvent;

public class StickerUtil {

    /**
     * @param motionEvent Two pointers on the screen.
     * @return In degrees, the angle of a line formed by the first finger and the second finger.
     */
    static float calculateRotation(MotionEvent motionEvent) {
        // With fewer than two pointers the result is 0, the same as a level line.
        if (motionEvent == null || motionEvent.getPointerCount() < 2) {
            return 0;
        }

        float x0 = motionEvent.getX(0);
        float y0 = motionEvent.getY(0);

        float x1 = motionEvent.getX(1);
        float y1 = motionEvent.getY(1);

        return calculateRotation(x0, y0, x1, y1);
    }

    /**
     * @return In degrees, the angle of a line formed by the first finger and the second finger.
     */
    static float calculateRotation(float x0, float y0, float x1, float y1) {
        // Measured from finger 1 to finger 0, in (-180, 180]; screen y grows downward, so positive
        // is clockwise. Example: finger 0 at (0, 10) and finger 1 at (0, 0) give 90.
        float x = x0 - x1;
        float y = y0 - y1;
        double angle = Math.atan2(y, x);
        return (float)Math.toDegrees(angle);
    }

    /**
     * @param motionEvent Two pointers on the screen.
     * @return The distance between the first finger and the second finger.
     */
    static float calculateDistance(MotionEvent motionEvent) {
        // With fewer than two pointers the distance is 0.
        if (motionEvent == null || motionEvent.getPointerCount() < 2) {
            return 0;
        }

        float x0 = motionEvent.getX(0);
        float y0 = motionEvent.getY(0);

        float x1 = motionEvent.getX(1);
        float y1 = motionEvent.getY(1);

        return calculateDistance(x0, y0, x1, y1);
    }

    /**
     * @return The distance between two points.
     */
    static float calculateDistance(float x1, float y1, float x2, float y2) {
        // Example: (0, 0) and (3, 4) give 5.
        return (float) Math.sqrt(
                Math.pow(x1 - x2, 2) +
                        Math.pow(y1 - y2, 2));
    }
}
