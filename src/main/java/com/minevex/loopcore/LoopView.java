package com.minevex.loopcore;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of text items: drag or fling it, and the item that stops in the centre row is the
 * selected one. The selection is initPosition moved by totalScrollY (pixels) in rows of
 * itemHeight, so it is known at once after setItems or setCurrentPosition, before any draw.
 * Messages of handler: 1000 redraw, 2000 settle after a fling, 3000 tell the listener.
 */
public class LoopView extends View {

    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SMOOTH_SCROLL = 2000;
    static final int MSG_SELECTED_ITEM = 3000;

    /** One thread moves every wheel; it never keeps the program alive. */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "LoopView");
        thread.setDaemon(true);
        return thread;
    });

    OnItemSelectedListener onItemSelectedListener;
    Handler handler;
    volatile int totalScrollY;

    private ScheduledFuture<?> future;
    private GestureDetector gestureDetector;
    private List<String> items = new ArrayList<>();
    private int initPosition;
    private boolean isLoop;
    private int itemsVisibleCount;
    private float lineSpace;
    private float scaleX;
    private int itemHeight;
    private float lastY;

    private Paint paintOuterText;
    private Paint paintCenterText;
    private Paint paintDivider;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int textSize = 16;
        int centerTextColor = 0xFF4B3927;
        int outerTextColor = 0xFFAFAFAF;
        int dividerColor = 0xFFC5C5C5;
        itemsVisibleCount = 9;
        lineSpace = 2.0F;
        scaleX = 1.05F;
        isLoop = true;
        if (attrs != null) {
            // The attr ids of the hand-written R need not match the app's, so each value falls
            // back to its default when the layout's attribute is not found.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoopView);
            textSize = array.getInteger(R.styleable.LoopView_lp_textsize, textSize);
            lineSpace = array.getFloat(R.styleable.LoopView_lp_lineSpace, lineSpace);
            centerTextColor = array.getColor(R.styleable.LoopView_lp_centerTextColor, centerTextColor);
            outerTextColor = array.getColor(R.styleable.LoopView_lp_outerTextColor, outerTextColor);
            dividerColor = array.getColor(R.styleable.LoopView_lp_dividerTextColor, dividerColor);
            itemsVisibleCount = array.getInteger(R.styleable.LoopView_lp_itemsVisibleCount, itemsVisibleCount);
            isLoop = array.getBoolean(R.styleable.LoopView_lp_isLoop, isLoop);
            scaleX = array.getFloat(R.styleable.LoopView_lp_scaleX, scaleX);
            initPosition = Math.max(0, array.getInteger(R.styleable.LoopView_lp_initialPosition, 0));
            array.recycle();
        }
        if (itemsVisibleCount % 2 == 0) {
            itemsVisibleCount++;
        }
        float textSizePx = textSize * density;
        itemHeight = Math.max(1, (int) (textSizePx * lineSpace));

        paintOuterText = newTextPaint(outerTextColor, textSizePx);
        paintCenterText = newTextPaint(centerTextColor, textSizePx);
        paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDivider.setColor(dividerColor);

        handler = new MessageHandler(this);
        gestureDetector = new GestureDetector(context, new GestureListener());
        gestureDetector.setIsLongpressEnabled(false);
    }

    private static Paint newTextPaint(int color, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Replaces the items and keeps the selected index, pulled back to the last item when the new
     * list is shorter.
     */
    public void setItems(List<String> items) {
        int selected = getSelectedItem();
        cancelFuture();
        this.items = items;
        initPosition = Math.max(0, Math.min(selected, items.size() - 1));
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public List<String> getLoopData() {
        return items;
    }

    /**
     * Ignored when position is not below the item count; a negative position is taken as 0.
     */
    public void setInitPosition(int position) {
        if (position < 0) {
            position = 0;
        }
        if (position >= items.size()) {
            return;
        }
        moveTo(position);
    }

    /**
     * Jumps to position without animation, and without telling the listener.
     */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        moveTo(position);
    }

    private void moveTo(int position) {
        cancelFuture();
        initPosition = position;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The index of the item in the centre row: the nearest whole row to the scroll offset, wrapped
     * round on a looping wheel, else kept to the first and last item.
     */
    public int getSelectedItem() {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        int index = initPosition + Math.round((float) totalScrollY / itemHeight);
        if (isLoop) {
            return Math.floorMod(index, size);
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    void cancelFuture() {
        ScheduledFuture<?> running = future;
        if (running != null && !running.isCancelled()) {
            running.cancel(true);
            future = null;
        }
    }

    /**
     * Scrolls on to the nearest whole row; SmoothScrollTimerTask then posts 3000.
     */
    void smoothScroll() {
        int offset = Math.round((float) totalScrollY / itemHeight) * itemHeight - totalScrollY;
        cancelFuture();
        future = EXECUTOR.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 10, 10, TimeUnit.MILLISECONDS);
    }

    void startFling(float velocityY) {
        cancelFuture();
        future = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    void onItemSelected() {
        if (onItemSelectedListener != null) {
            handler.postDelayed(new OnItemSelectedRunnable(this), 200L);
        }
    }

    /**
     * On a wheel that doesn't loop, the scroll stops at the first and the last item. Returns
     * whether it had to be held back.
     */
    boolean keepInBounds() {
        if (isLoop || items.isEmpty()) {
            return false;
        }
        int min = -initPosition * itemHeight;
        int max = (items.size() - 1 - initPosition) * itemHeight;
        int scrollY = totalScrollY;
        if (scrollY < min || scrollY > max) {
            totalScrollY = Math.max(min, Math.min(scrollY, max));
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY = totalScrollY + (int) dy;
                keepInBounds();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    smoothScroll();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (String item : items) {
            maxTextWidth = Math.max(maxTextWidth, paintCenterText.measureText(item) * scaleX);
        }
        int width = (int) maxTextWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * itemsVisibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        float centerX = getWidth() / 2F;
        float centerY = getHeight() / 2F;
        float position = initPosition + (float) totalScrollY / itemHeight;
        int first = (int) Math.floor(position);
        int half = itemsVisibleCount / 2 + 1;
        float baseline = (paintCenterText.descent() + paintCenterText.ascent()) / 2F;

        canvas.drawLine(0, centerY - itemHeight / 2F, getWidth(), centerY - itemHeight / 2F, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2F, getWidth(), centerY + itemHeight / 2F, paintDivider);

        for (int k = -half; k <= half + 1; k++) {
            int index = first + k;
            // A looping wheel with fewer items than rows shows each item once.
            if (isLoop ? index - position > size / 2F || index - position <= -size / 2F : index < 0 || index >= size) {
                continue;
            }
            float rowCenterY = centerY + (index - position) * itemHeight;
            String text = items.get(Math.floorMod(index, size));
            if (Math.abs(index - position) < 0.5F) {
                canvas.save();
                canvas.scale(scaleX, 1F, centerX, rowCenterY);
                canvas.drawText(text, centerX, rowCenterY - baseline, paintCenterText);
                canvas.restore();
            } else {
                canvas.drawText(text, centerX, rowCenterY - baseline, paintOuterText);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startFling(velocityY);
            return true;
        }
    }

    /**
     * Keeps the wheel moving after a fling, slower each tick, then lets it settle on a row (2000).
     */
    static final class InertiaTimerTask implements Runnable {
        private static final float MAX_VELOCITY = 4000F;
        private final LoopView loopView;
        private float velocity;

        InertiaTimerTask(LoopView loopView, float velocityY) {
            this.loopView = loopView;
            // A finger moving down (positive velocity) brings the earlier items into view.
            velocity = -Math.max(-MAX_VELOCITY, Math.min(velocityY, MAX_VELOCITY));
        }

        @Override
        public void run() {
            if (Math.abs(velocity) < 200F) {
                loopView.cancelFuture();
                loopView.handler.sendEmptyMessage(MSG_SMOOTH_SCROLL);
                return;
            }
            loopView.totalScrollY = loopView.totalScrollY + (int) (velocity / 100F);
            if (loopView.keepInBounds()) {
                velocity = 0F;
            } else {
                velocity = velocity * 0.85F;
            }
            loopView.handler.sendEmptyMessage(MSG_INVALIDATE);
        }
    }

    static final class MessageHandler extends Handler {
        private final LoopView loopView;

        MessageHandler(LoopView loopView) {
            super(Looper.getMainLooper());
            this.loopView = loopView;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    loopView.invalidate();
                    break;
                case MSG_SMOOTH_SCROLL:
                    loopView.smoothScroll();
                    break;
                case MSG_SELECTED_ITEM:
                    loopView.onItemSelected();
                    break;
                default:
                    break;
            }
        }
    }
}
