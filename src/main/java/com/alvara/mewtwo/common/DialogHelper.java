/*
 * Sizes an Activity's window as a fraction of the default display, sets its position with a
 * gravity value, and dims what lies behind it.
 */
package com.alvara.mewtwo.common;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

public class DialogHelper {
    /**
     * 设置窗口宽高
     *
     * @param dialog         窗口所属的 Activity
     * @param heightPrecent  设置满屏的多少比例  0.0-1.0
     * @param widthPrecent   设置满屏的多少比例  0.0-1.0
     * @param springDistance 窗口的 Gravity
     */
    public static void setWindows(Activity dialog, double heightPrecent, double widthPrecent, final int springDistance) {
        Display display = dialog.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The fractions are applied to the display's pixel size and truncated to int: on a
        // 1080-px-wide display, a widthPrecent of 0.8 gives an lp.width of 864.
        lp.height = (int) (display.getHeight() * heightPrecent);
        lp.width = (int) (display.getWidth() * widthPrecent);
        lp.alpha = 1.0f;
        lp.dimAmount = 0.6f;
        // The changed attributes take effect only once they are written back to the window.
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(springDistance);
    }

}
