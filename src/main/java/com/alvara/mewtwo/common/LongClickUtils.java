package com.alvara.mewtwo.common;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class LongClickUtils {

    /** A finger that moves further than this (px) is scrolling, not pressing. */
    private static final int TOUCH_SLOP = 50;

    /**
     * Calls listener once the view has been held for the long-press time. The touch is not
     * consumed, so the view's click listener and the scrolling parents still get it.
     */
    public static void setLongClick(final Handler handler, final View view, final View.OnLongClickListener listener) {
        final Runnable longClick = () -> listener.onLongClick(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        handler.removeCallbacks(longClick);
                        handler.postDelayed(longClick, ViewConfiguration.getLongPressTimeout());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getX() - downX) > TOUCH_SLOP || Math.abs(event.getY() - downY) > TOUCH_SLOP) {
                            handler.removeCallbacks(longClick);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(longClick);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
