/*
 * Draws one small reaction arrow inside a fixed 22 by 40 box: a diagonal shaft plus two short head
 * strokes that meet at the corner chosen by the direction code. Codes 1, 2 and 3 pick the
 * top-left, top-right and bottom-right tips; any other value draws the bottom-left one.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ZiWeiReactionArrowView extends View {
    /**
     * Callers size the view with these constants, and the hard-coded head points below are placed
     * within this box.
     */
    public static final int WIDTH = 22;
    public static final int HEIGHT = 40;

    int direction;
    int color;

    public ZiWeiReactionArrowView(Context context) {
        super(context);
    }

    public ZiWeiReactionArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiReactionArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiReactionArrowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stroke width is fixed in draw, so only the direction and color differ between arrows.
     */
    public ZiWeiReactionArrowView(Context context, int direction, int color) {
        super(context);

        this.direction = direction;
        this.color = color;

        invalidate();

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // A new Paint on every draw, with the stroke width and color reapplied each time.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(6);
        paint.setColor(color);

        if (1 == direction) {
            //指向左上
            canvas.drawLine(0, 0, WIDTH,HEIGHT, paint);

            // Both head strokes end at the tip (0,0), the same end as the shaft.
            canvas.drawLine(11,10, 0, 0, paint);
            canvas.drawLine(2,18, 0, 0, paint);
        } else if (2 == direction) {
            //指向右上
            canvas.drawLine(0, HEIGHT, WIDTH,0, paint);

            canvas.drawLine(11,10, WIDTH, 0, paint);
            canvas.drawLine(20,18, WIDTH, 0, paint);
        } else if (3 == direction) {
            //指向右下
            canvas.drawLine(0, 0, WIDTH,HEIGHT, paint);

            canvas.drawLine(18,20, WIDTH,HEIGHT, paint);
            canvas.drawLine(11,30, WIDTH,HEIGHT, paint);
        } else {
            //指向左下
            canvas.drawLine(WIDTH, 0, 0,HEIGHT, paint);

            canvas.drawLine(2,20, 0,HEIGHT, paint);
            canvas.drawLine(18,30, 0,HEIGHT, paint);
        }
    }

}
