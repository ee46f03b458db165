/*
 * Draws one short coloured arrow, with a letter beside it, for each bean in a list. onDraw turns
 * each bean's start point, ground index and index into an end point. It passes the segment to
 * drawTria, which strokes the shaft and two barbs, and to drawTriaText, which strokes the shaft
 * again and places a letter near the head. The three Paint fields are shared by every row, so each
 * draw method recolours them from the reaction string before drawing.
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

public class ZiWeiReactionItemArrowLineView  extends RelativeLayout {
    /**
     * Shared by both draw methods and recoloured on every row, so between draws it holds the last
     * row's colour.
     */
    Paint linePaint = new Paint();
    Paint arrowPaint = new Paint();
    Paint textP = new Paint();

    public ZiWeiReactionItemArrowLineView(Context context) {
        super(context);
    }

    public ZiWeiReactionItemArrowLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiReactionItemArrowLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZiWeiReactionItemArrowLineView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Read on every onDraw; only the list constructor below sets it and configures the paints.
     */
    private List<ZiWeiReactionArrowLineBean> list;

    public ZiWeiReactionItemArrowLineView(Context context, List<ZiWeiReactionArrowLineBean> list) {
        super(context);
        this.list = list;


        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(6);
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.STROKE);

        arrowPaint.setAntiAlias(true);
        arrowPaint.setStrokeWidth(6);
        arrowPaint.setColor(Color.RED);
        arrowPaint.setStyle(Paint.Style.STROKE);

        textP.setAntiAlias(true);
        textP.setColor(Color.RED);
        textP.setStrokeWidth(6);
        textP.setTextSize(50);
        textP.setStyle(Paint.Style.FILL);
        textP.setTextAlign(Paint.Align.CENTER);


        // A ViewGroup skips onDraw by default; clearing this flag lets the arrows appear.
        this.setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (ZiWeiReactionArrowLineBean row : list) {
            int start_x = row.getStart()[0];
            int start_y = row.getStart()[1];
            int end_x = start_x;
            int end_y = start_y + 200;

            // Grounds 0, 1, 2 and 11 keep the downward 200 px line.
            if (row.getGroundIndex() == 0 || row.getGroundIndex() == 1 || row.getGroundIndex() == 2 || row.getGroundIndex() == 11) {
                end_x = start_x;
            } else if (row.getGroundIndex() == 3 || row.getGroundIndex() == 4) {
                if (row.getGroundIndex() == 3) {
                    // Grounds 3 and 4 run 50 px left, with the start pushed down 20 px per index
                    // so several arrows from one point stack. For a start of (300, 400) and index
                    // 2 the line runs from (300, 440) to (250, 440).
                    start_y = row.getStart()[1] + row.getIndex() * 20;
                    end_x = start_x - 50;
                    end_y = start_y;
                } else {
                    start_y = row.getStart()[1] + row.getIndex() * 20;
                    end_x = start_x - 50;
                    end_y = start_y;
                }
            } else if (row.getGroundIndex() == 9 || row.getGroundIndex() == 10) {
                if (row.getGroundIndex() == 9) {
                    // Grounds 9 and 10 run 120 px right, stacked by index in the same way.
                    start_y = row.getStart()[1] + row.getIndex() * 20;
                    end_x = start_x + 120;
                    end_y = start_y;
                } else {
                    start_y = row.getStart()[1] + row.getIndex() * 20;
                    end_x = start_x + 120;
                    end_y = start_y;
                }
            } else {
                // Every other ground index points 80 px up.
                end_x = start_x;
                end_y = start_y - 80;
            }

            // Each branch gives a nonzero length (200, 50, 120 or 80), which the divisions in both
            // draw methods need.
            drawTria(canvas, start_x, start_y, end_x, end_y, row.getReaction());
            drawTriaText(canvas, start_x, start_y, end_x, end_y, row.getReaction());
        }
    }

    protected void drawTria(Canvas canvas, float sx, float sy, float ex, float ey, String reaction) {

        // The reactions 权, 科 and 忌 each pick their own colour; any other text keeps the first.
        int colorLine = Color.parseColor("#3b9033");
        if (reaction.equals("权")) {
            colorLine = Color.parseColor("#800190");
        }
        if (reaction.equals("科")) {
            colorLine = Color.parseColor("#1173de");
        }
        if (reaction.equals("忌")) {
            colorLine = Color.parseColor("#f53f31");
        }
        linePaint.setColor(colorLine);
        arrowPaint.setColor(colorLine);

        canvas.drawLine(sx, sy, ex, ey, linePaint);
        float length = (float) Math.sqrt((ex - sx) * (ex - sx) + (ey - sy) * (ey - sy));
        float arrowLength = 20;
        float arrowWidth = 5;
        // The head steps back 20 px along the unit direction, then 5 px to each side. For a line
        // from (100, 0) to (100, 200), length 200, the base point is (100, 180) and the barbs end
        // at (105, 180) and (95, 180).
        float xPoint = ex - arrowLength / length * (ex - sx);
        float yPoint = ey - arrowLength / length * (ey - sy);
        float xTmp = xPoint + (arrowWidth / length * (ey - sy));
        float yTmp = yPoint - (arrowWidth / length * (ex - sx));
        canvas.drawLine(ex, ey, xTmp, yTmp, arrowPaint);
        xTmp = xPoint - (arrowWidth / length * (ey - sy));
        yTmp = yPoint + (arrowWidth / length * (ex - sx));
        canvas.drawLine(ex, ey, xTmp, yTmp, arrowPaint);
    }

    protected void drawTriaText(Canvas canvas, float sx, float sy, float ex, float ey, String reaction) {
        // The letter follows the same four-way choice as the colour: A by default, then B, C or D.
        String text = "A";
        if (reaction.equals("权")) {
            text = "B";
        }
        if (reaction.equals("科")) {
            text = "C";
        }
        if (reaction.equals("忌")) {
            text = "D";
        }
        int colorLine = Color.parseColor("#3b9033");
        if (reaction.equals("权")) {
            colorLine = Color.parseColor("#800190");
        }
        if (reaction.equals("科")) {
            colorLine = Color.parseColor("#1173de");
        }
        if (reaction.equals("忌")) {
            colorLine = Color.parseColor("#f53f31");
        }
        linePaint.setColor(colorLine);
        textP.setColor(colorLine);

        canvas.drawLine(sx, sy, ex, ey, linePaint);
        float length = (float) Math.sqrt((ex - sx) * (ex - sx) + (ey - sy) * (ey - sy));
        float arrowLength = 50;
        float arrowWidth = 10;
        // The label sits 50 px back from the head, 10 px to the side opposite the first barb. On
        // the same (100, 0) to (100, 200) line it is centred at (90, 150), since textP aligns to
        // centre.
        float xPoint = ex - arrowLength / length * (ex - sx);
        float yPoint = ey - arrowLength / length * (ey - sy);
        float xTmp = xPoint - (arrowWidth / length * (ey - sy));
        float yTmp = yPoint + (arrowWidth / length * (ex - sx));
        canvas.drawText(text, xTmp, yTmp, textP);
    }
}
