// Replacement for Crystal Range Seekbar (com.crystal.crystalrangeseekbar): a two-thumb range bar.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * A bar from a minimum to a maximum value (0..100 at first) with two thumbs that the user
 * drags; it reports the selected range, in whole numbers, to its listener.
 * Setting a bound selects the whole range; apply() selects the start values set before it.
 */
public class CrystalRangeSeekbar extends View {

    private static final float RADIUS = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0, max = 100, selectedMin = 0, selectedMax = 100;
    private Float startMin, startMax;
    private boolean draggingMax;
    private OnRangeSeekbarChangeListener listener;

    /**
     * This stub reads none of the library's own XML attributes, such as its minimum, maximum,
     * start values or colours; the library takes them from attrs.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setMinValue(float value) {
        min = value;
        select(min, max);
    }

    public void setMaxValue(float value) {
        max = value;
        select(min, max);
    }

    public void setMinStartValue(float value) {
        startMin = value;
    }

    public void setMaxStartValue(float value) {
        startMax = value;
    }

    public void apply() {
        select(startMin == null ? min : startMin, startMax == null ? max : startMax);
    }

    public Number getSelectedMinValue() {
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    /** Sets the listener and tells it the current range. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        report();
    }

    private void select(float low, float high) {
        selectedMin = Math.max(min, Math.min(low, max));
        selectedMax = Math.max(selectedMin, Math.min(high, max));
        report();
        invalidate();
    }

    private void report() {
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float x(float value) {
        float span = max > min ? (value - min) / (max - min) : 0;
        return RADIUS + span * (getWidth() - 2 * RADIUS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * RADIUS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The bar, range and thumb colours are fixed in this stub, while the library lets them be
        // set from attributes or setters.
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(RADIUS, y, getWidth() - RADIUS, y, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(x(selectedMin), y, x(selectedMax), y, paint);
        canvas.drawCircle(x(selectedMin), y, RADIUS, paint);
        canvas.drawCircle(x(selectedMax), y, RADIUS, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - 2 * RADIUS;
        if (width <= 0) {
            return false;
        }
        float value = min + (event.getX() - RADIUS) / width * (max - min);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMax = Math.abs(value - selectedMax) < Math.abs(value - selectedMin)
                    || (selectedMin == selectedMax && value > selectedMax);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (draggingMax) {
            select(selectedMin, Math.max(value, selectedMin));
        } else {
            select(Math.min(value, selectedMax), selectedMax);
        }
        return true;
    }
}
