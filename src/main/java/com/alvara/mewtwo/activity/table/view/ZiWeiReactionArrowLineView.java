/*
 * Paints each line bean as a colored straight line from start to end, with a two-stroke arrowhead
 * at the end and a single letter placed beside the line near that end. Color and letter both come
 * from the bean's reaction string: each of three escaped strings gets its own color and the letter
 * B, C or D, and any other string falls back to the default color and A. Only the constructor that
 * takes the list sets the beans and configures the paints.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alvara.mewtwo.bean.ZiWeiReactionArrowLineBean;

import java.util.List;

public class ZiWeiReactionArrowLineView extends RelativeLayout {
    /**
     * p and p2 are recolored for each bean before use, so a previous bean's color never carries
     * over.
     */
    Paint p = new Paint();
    Paint p2 = new Paint();
    Paint textP = new Paint();
    private List<ZiWeiReactionArrowLineBean> list;

    public ZiWeiReactionArrowLineView(Context context) {
        super(context);
    }

    public ZiWeiReactionArrowLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiReactionArrowLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiReactionArrowLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ZiWeiReactionArrowLineView(Context context, List<ZiWeiReactionArrowLineBean> zuLine) {
        super(context);

        this.list = zuLine;

        p.setAntiAlias(true);
        p.setStrokeWidth(6);
        p.setColor(Color.RED);
        p.setStyle(Paint.Style.STROKE);

        p2.setAntiAlias(true);
        p2.setStrokeWidth(6);
        p2.setColor(Color.RED);
        p2.setStyle(Paint.Style.STROKE);

        textP.setAntiAlias(true);
        textP.setColor(Color.RED);
        textP.setStrokeWidth(6);
        textP.setTextSize(50);
        textP.setStyle(Paint.Style.FILL);
        textP.setTextAlign(Paint.Align.CENTER);
        // ViewGroups skip onDraw by default; without this call the lines would never be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each bean's line is stroked twice, once in drawTria and again in drawTriaText, in the
        // same color.
        for (ZiWeiReactionArrowLineBean ti : list) {
            drawTria(canvas, ti.getStart()[0], ti.getStart()[1], ti.getEnd()[0], ti.getEnd()[1], ti.getReaction());
            drawTriaText(canvas, ti.getStart()[0], ti.getStart()[1], ti.getEnd()[0], ti.getEnd()[1], ti.getReaction());
        }

    }

    /**
     * Arrowhead geometry: B lies arrowLen back from the end along the line, and C and D lie
     * arrowWidth to either side of B on the perpendicular. Example: start (0,0) and end (100,0)
     * give len 100, B (50,0), C (50,-10), D (50,10), and strokes run from (100,0) to C and to D.
     */
    protected void drawTria(Canvas canvas, float x1, float y1, float x2, float y2, String reaction) {

        int color = Color.parseColor("#3b9033");
        if (reaction.equals("\u6743")) {
            color = Color.parseColor("#800190");
        }

        if (reaction.equals("\u79d1")) {
            color = Color.parseColor("#1173de");
        }

        if (reaction.equals("\u5fcc")) {
            color = Color.parseColor("#f53f31");
        }

        p.setColor(color);
        p2.setColor(color);

        canvas.drawLine(x1, y1, x2, y2, p);

        //箭头的长度
        int arrowLen = 50;
        //箭头的宽度
        int arrowWidth = 10;

        //线段方向
        float Ax = x2 - x1;
        float Ay = y2 - y1;
        float len = (float) Math.sqrt(Ax * Ax + Ay * Ay);
        //箭头底边中点
        float Bx = x2 - arrowLen / len * Ax;
        float By = y2 - arrowLen / len * Ay;
        //C点
        float Cx = Bx + arrowWidth / len * Ay;
        float Cy = By - arrowWidth / len * Ax;
        //D点
        float Dx = Bx - arrowWidth / len * Ay;
        float Dy = By + arrowWidth / len * Ax;

        canvas.drawLine(x2, y2, Cx, Cy, p2);
        canvas.drawLine(x2, y2, Dx, Dy, p2);

    }

    /**
     * The label sits 80 px back from the end and 20 px to the D side of the line; for start (0,0)
     * and end (100,0) that is (20,20), and with CENTER alignment the letter is centered
     * horizontally there with y as its baseline.
     */
    protected void drawTriaText(Canvas canvas, float x1, float y1, float x2, float y2, String reaction) {
        String otherProgress = "A";
        if (reaction.equals("\u6743")) {
            otherProgress = "B";
        }

        if (reaction.equals("\u79d1")) {
            otherProgress = "C";
        }

        if (reaction.equals("\u5fcc")) {
            otherProgress = "D";
        }

        int color = Color.parseColor("#3b9033");
        if (reaction.equals("\u6743")) {
            color = Color.parseColor("#800190");
        }

        if (reaction.equals("\u79d1")) {
            color = Color.parseColor("#1173de");
        }

        if (reaction.equals("\u5fcc")) {
            color = Color.parseColor("#f53f31");
        }

        p.setColor(color);
        textP.setColor(color);
        canvas.drawLine(x1, y1, x2, y2, p);

        //文字沿线从终点后退的距离
        int arrowLen = 80;
        //文字偏离线的距离
        int arrowWidth = 20;

        //线段方向
        float Ax = x2 - x1;
        float Ay = y2 - y1;
        float len = (float) Math.sqrt(Ax * Ax + Ay * Ay);
        //线上的基点
        float Bx = x2 - arrowLen / len * Ax;
        float By = y2 - arrowLen / len * Ay;
        //文字位置
        float Dx = Bx - arrowWidth / len * Ay;
        float Dy = By + arrowWidth / len * Ax;

        canvas.drawText(otherProgress, Dx, Dy, textP);
    }

}
