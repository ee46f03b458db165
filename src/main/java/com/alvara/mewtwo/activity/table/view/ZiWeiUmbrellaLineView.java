/*
 * Draws a dashed grey outline from a list of [x, y] points: a triangle through the first three and
 * one more line from the fourth back to the first. Only the list constructor sets the points and
 * the paint, and onDraw needs at least four entries.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.List;

public class ZiWeiUmbrellaLineView extends RelativeLayout {
    Paint linePaint = new Paint();

    public ZiWeiUmbrellaLineView(Context context) {
        super(context);
    }

    public ZiWeiUmbrellaLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiUmbrellaLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZiWeiUmbrellaLineView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    private List<Integer[]> points;

    public ZiWeiUmbrellaLineView(Context context, List<Integer[]> points) {
        super(context);
        this.points = points;

        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.GRAY);
        linePaint.setStyle(Paint.Style.STROKE);

        // 设置轮廓的样式
        float[] intervals = new float[] { 8.0f, 8.0f, 8.0f, 8.0f };
        float phase = 1;
        DashPathEffect dashPathEffect = new DashPathEffect(intervals, phase);
        linePaint.setPathEffect(dashPathEffect);
        // Without this a ViewGroup never calls onDraw, and nothing would appear.
        this.setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each Integer pair is read as x then y and widened to float for drawLine.
        super.onDraw(canvas);

        // 第一三角形
        canvas.drawLine(points.get(0)[0], points.get(0)[1], points.get(1)[0], points.get(1)[1], linePaint);
        canvas.drawLine(points.get(1)[0], points.get(1)[1], points.get(2)[0], points.get(2)[1], linePaint);
        canvas.drawLine(points.get(2)[0], points.get(2)[1], points.get(0)[0], points.get(0)[1], linePaint);
        // 连接第四点与第一点
        canvas.drawLine(points.get(3)[0], points.get(3)[1], points.get(0)[0], points.get(0)[1], linePaint);
    }
}
