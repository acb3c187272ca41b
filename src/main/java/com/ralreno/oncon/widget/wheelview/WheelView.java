/*
 * Draws five rows of adapter text around currentItem and turns vertical drags into index changes.
 * Text size is set in onMeasure, and every row height derives from it, so drawing and touch
 * handling both follow the measured size. Every index change goes through setCurrentItem, which
 * wraps in cyclic mode, otherwise drops out-of-range requests, and then redraws.
 */
package com.ralreno.oncon.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.StringWheelAdapter;

/**
 * A vertical wheel of text items: the current item in the middle, its neighbours above and below.
 * Dragging up or down by one row height moves one item.
 */
public class WheelView extends View {
    /**
     * Must be odd so the current row sits in the middle; with 5, rows -2 to 2 are drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private StringWheelAdapter adapter;
    private boolean cyclic = false;
    private int currentItem = 0;
    private float lastY;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setAdapter(StringWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps negatives too: with 10 items, -1 gives ((-1 % 10) + 10) % 10 = 9, and 12 gives
            // 2.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        currentItem = index;
        invalidate();
    }

    private float rowHeight() {
        // Twice the text size: at density 2 the text is 32 px, so a row is 64 px and the view is
        // 320 px tall.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (rowHeight() * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Each row sits i row heights from the middle. Adding a third of the text size moves
            // the baseline down, so the glyphs look centred on that line.
            float y = getHeight() / 2f + i * rowHeight() + paint.getTextSize() / 3;
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Truncates toward zero: with 64 px rows, a 100 px upward drag gives 1 step and a
                // 60 px drag gives 0. lastY moves only when a step is taken, so small moves add
                // up, but the leftover 36 px of the first case is dropped.
                int steps = (int) ((lastY - event.getY()) / rowHeight());
                if (steps != 0) {
                    setCurrentItem(currentItem + steps);
                    lastY = event.getY();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
