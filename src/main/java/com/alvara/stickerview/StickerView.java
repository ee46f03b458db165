package com.alvara.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image (the background photo, set with setImageDrawable) with movable stickers on it.
 * One finger drags the touched sticker and brings it to the front; two fingers scale it and,
 * unless its rotation is locked, turn it. The selected sticker shows a frame with two handles:
 * the top-left one deletes it, the bottom-right one scales and turns it. A tap on no sticker
 * clears the selection.
 */
public class StickerView extends AppCompatImageView {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_TWO_FINGERS = 2;
    private static final int MODE_HANDLE = 3;

    /**
     * A sticker: its picture placed on the view by a matrix.
     */
    private static class Sticker {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();
        final boolean isLock;
        float initialScale;

        Sticker(Bitmap bitmap, boolean isLock) {
            this.bitmap = bitmap;
            this.isLock = isLock;
        }

        /**
         * The four corners on the view, clockwise from the top left: x0, y0, ... x3, y3.
         */
        float[] corners() {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] points = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(points);
            return points;
        }

        float[] center() {
            float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.mapPoints(point);
            return point;
        }

        float scale() {
            float[] values = new float[9];
            matrix.getValues(values);
            return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        }

        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            if (!matrix.invert(inverse)) {
                return false;
            }
            float[] point = {x, y};
            inverse.mapPoints(point);
            return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker current;
    private float minStickerSizeScale = 0.5f;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;

    private int mode = MODE_NONE;
    private float lastX, lastY;
    private float lastDistance, lastRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.parseColor("#C8A063"));
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * A sticker cannot be made smaller than this part of the size it was added with.
     */
    public void setMinStickerSizeScale(float minStickerSizeScale) {
        this.minStickerSizeScale = minStickerSizeScale;
    }

    /**
     * Adds the picture centred, sized to most of the view and turned by degrees; isLock keeps
     * that angle. The new sticker is selected.
     */
    public void addSticker(int drawableResId, float degrees, boolean isLock) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableResId);
        if (bitmap == null) {
            return;
        }
        Sticker sticker = new Sticker(bitmap, isLock);
        float viewWidth = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float viewHeight = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        float scale = Math.min(viewWidth, viewHeight) * 0.8f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        sticker.initialScale = scale;
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2, (viewHeight - bitmap.getHeight() * scale) / 2);
        sticker.matrix.postRotate(degrees, viewWidth / 2, viewHeight / 2);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    public int stickerCount() {
        return stickers.size();
    }

    /**
     * The photo and the stickers as shown, without the selection frame and handles.
     */
    public Bitmap saveSticker() {
        Sticker selected = current;
        current = null;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        current = selected;
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, bitmapPaint);
        }
        if (current == null) {
            return;
        }
        float[] c = current.corners();
        Path frame = new Path();
        frame.moveTo(c[0], c[1]);
        frame.lineTo(c[2], c[3]);
        frame.lineTo(c[4], c[5]);
        frame.lineTo(c[6], c[7]);
        frame.close();
        canvas.drawPath(frame, framePaint);

        // Delete handle: a red disc with a cross.
        float mark = handleRadius / 2;
        handlePaint.setColor(Color.parseColor("#B8322A"));
        canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
        canvas.drawLine(c[0] - mark, c[1] - mark, c[0] + mark, c[1] + mark, markPaint);
        canvas.drawLine(c[0] - mark, c[1] + mark, c[0] + mark, c[1] - mark, markPaint);
        // Scale and turn handle: a blue disc with a ring.
        handlePaint.setColor(Color.parseColor("#3A6ABF"));
        canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        canvas.drawCircle(c[4], c[5], mark, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (current != null && event.getPointerCount() == 2) {
                    mode = MODE_TWO_FINGERS;
                    lastDistance = StickerUtil.calculateDistance(event);
                    lastRotation = StickerUtil.calculateRotation(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event, x, y);
                break;
            default:
                // Up, cancel or a finger lifted: the gesture ends, so a remaining finger does not
                // make the sticker jump.
                mode = MODE_NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void onDown(float x, float y) {
        mode = MODE_NONE;
        if (current != null) {
            float[] c = current.corners();
            if (StickerUtil.calculateDistance(x, y, c[0], c[1]) <= handleRadius * 1.5f) {
                stickers.remove(current);
                current = null;
                invalidate();
                return;
            }
            if (StickerUtil.calculateDistance(x, y, c[4], c[5]) <= handleRadius * 1.5f) {
                float[] center = current.center();
                mode = MODE_HANDLE;
                lastDistance = StickerUtil.calculateDistance(x, y, center[0], center[1]);
                lastRotation = StickerUtil.calculateRotation(x, y, center[0], center[1]);
                return;
            }
        }
        current = null;
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.contains(x, y)) {
                current = sticker;
                stickers.remove(i);
                stickers.add(sticker);
                mode = MODE_DRAG;
                break;
            }
        }
        invalidate();
    }

    private void onMove(MotionEvent event, float x, float y) {
        if (current == null) {
            return;
        }
        if (mode == MODE_DRAG) {
            current.matrix.postTranslate(x - lastX, y - lastY);
        } else if (mode == MODE_TWO_FINGERS && event.getPointerCount() >= 2) {
            float distance = StickerUtil.calculateDistance(event);
            float rotation = StickerUtil.calculateRotation(event);
            scaleAndRotate(distance, rotation);
        } else if (mode == MODE_HANDLE) {
            float[] center = current.center();
            scaleAndRotate(StickerUtil.calculateDistance(x, y, center[0], center[1]), StickerUtil.calculateRotation(x, y, center[0], center[1]));
        } else {
            return;
        }
        invalidate();
    }

    /**
     * Scales the selected sticker about its centre by distance / lastDistance, not below the
     * smallest size, and turns it by the change of rotation unless it is locked.
     */
    private void scaleAndRotate(float distance, float rotation) {
        float[] center = current.center();
        if (lastDistance > 0 && distance > 0) {
            float factor = distance / lastDistance;
            float minScale = current.initialScale * minStickerSizeScale;
            factor = Math.max(factor, minScale / current.scale());
            current.matrix.postScale(factor, factor, center[0], center[1]);
        }
        if (!current.isLock) {
            current.matrix.postRotate(rotation - lastRotation, center[0], center[1]);
        }
        lastDistance = distance;
        lastRotation = rotation;
    }
}
