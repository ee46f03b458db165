/*
 * Draws a grid of black lines at stroke width 1: two vertical dividers, two horizontal dividers,
 * the outer border and both diagonals. Only the six-argument constructor creates the paint and
 * sets the dimensions that onDraw uses.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LinePanView extends View {
    private Paint mPaint = null;

    int panWidth;
    int panCellWidth;
    int panHeight;
    int panCellHeight;
    int marginLeft;

    public LinePanView(Context context) {
        super(context);
    }

    public LinePanView(Context context, int panCellWidth, int panCellHeight, int panWidth, int panHeight, int marginLeft) {
        super(context);
        mPaint = new Paint();
        this.panWidth = panWidth;
        this.panCellWidth = panCellWidth;
        this.panHeight = panHeight;
        this.panCellHeight = panCellHeight;
        this.marginLeft = marginLeft;
    }

    public LinePanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinePanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinePanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(1);

        // The vertical dividers sit one and two cell widths to the right of marginLeft. With a
        // cell width of 100 and marginLeft of 10, they fall at x = 110 and x = 210.
        canvas.drawLine(this.panCellWidth + this.marginLeft, 0, this.panCellWidth + this.marginLeft, panHeight, mPaint);
        canvas.drawLine(this.panCellWidth * 2 + this.marginLeft, 0, this.panCellWidth * 2 + this.marginLeft, panHeight, mPaint);
        // The horizontal dividers also add marginLeft. With a cell height of 80 and marginLeft of
        // 10, they fall at y = 90 and y = 170.
        canvas.drawLine(0, this.panCellHeight + this.marginLeft, panWidth, this.panCellHeight + this.marginLeft, mPaint);
        canvas.drawLine(0, this.panCellHeight * 2 + this.marginLeft, panWidth, this.panCellHeight * 2 + this.marginLeft, mPaint);
        canvas.drawLine(0, 0, panWidth, 0, mPaint);
        canvas.drawLine(0, 0, 0, panHeight, mPaint);
        canvas.drawLine(0, panHeight, panWidth, panHeight, mPaint);
        canvas.drawLine(panWidth, panHeight, panWidth, 0, mPaint);
        // The two diagonals join opposite corners of the rectangle that is panWidth wide and
        // panHeight high.
        canvas.drawLine(0, 0, panWidth, panHeight, mPaint);
        canvas.drawLine(0, panHeight, panWidth, 0, mPaint);

    }

}
