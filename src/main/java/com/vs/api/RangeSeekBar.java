/*
 * A custom view that stores both thumbs as fractions of the range and converts to the caller's
 * number type only at its edges. Setters normalize incoming values, touches map x to a fraction,
 * and the listener gets values rebuilt by toValue. setRangeValues must be called before any
 * setter, and before any touch when a listener is set, because both read the absolute bounds.
 * Drawing maps fractions to pixels inset by one thumb radius at each end, so whole thumbs stay on
 * screen.
 */
package com.vs.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs over a range of numbers, each dragged by touch. The lower thumb never
 * passes the upper one and both stay inside the range.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    /**
     * Twelve density-independent pixels, converted to pixels; it also sets the view height at
     * three radii and the inset at both ends of the track.
     */
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T absoluteMinValue, absoluteMaxValue;
    // thumb positions as fractions of the range, 0 to 1
    private double normalizedMin = 0d, normalizedMax = 1d;
    /**
     * Chosen on each press and kept for the move events that follow it.
     */
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        super(context);
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
    }

    public void setSelectedMinValue(T value) {
        // Clamped to the upper thumb: with max at 0.5, setting min to a value at 0.8 puts it at
        // 0.5, so widen the max first. No listener is called.
        normalizedMin = Math.min(normalize(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(normalize(value), normalizedMin);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double normalize(T value) {
        double min = absoluteMinValue.doubleValue(), max = absoluteMaxValue.doubleValue();
        // With range 10 to 50, value 20 gives (20 - 10) / 40 = 0.25; values outside the range
        // clamp to 0 or 1.
        return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / (max - min)));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double v = absoluteMinValue.doubleValue() + normalized * (absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue());
        // The result type follows the minimum bound, and whole types are rounded: over an Integer
        // range 0 to 10, fraction 0.26 gives 2.6, returned as 3.
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(v));
        } else if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(v));
        } else if (absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) v);
        }
        return (T) Double.valueOf(v);
    }

    private float toScreen(double normalized) {
        // With width 300 px and radius 24, fractions map to x from 24 to 276, and 0.5 maps to 150.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full offered width and a fixed height of three thumb radii, ignoring the
        // height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (3 * thumbRadius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawRect(thumbRadius, y - 2, getWidth() - thumbRadius, y + 2, paint);
        paint.setColor(Color.rgb(30, 136, 229));
        canvas.drawRect(toScreen(normalizedMin), y - 2, toScreen(normalizedMax), y + 2, paint);
        canvas.drawCircle(toScreen(normalizedMin), y, thumbRadius, paint);
        canvas.drawCircle(toScreen(normalizedMax), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The touch x goes back through the same inset as toScreen and is clamped, so a press
        // beyond either end gives 0 or 1.
        double touched = Math.max(0d, Math.min(1d, (event.getX() - thumbRadius) / (getWidth() - 2 * thumbRadius)));
        switch (event.getAction()) {
            // With both thumbs at 0.5, a press at 0.3 drags the lower thumb and a press at 0.7 the
            // upper, so stacked thumbs can still be pulled apart either way.
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb is taken; on a tie the one that can still move that way
                draggingMin = Math.abs(touched - normalizedMin) < Math.abs(touched - normalizedMax)
                        || (normalizedMin == normalizedMax && touched < normalizedMin);
                // Keeps a scrolling parent from taking over the drag once a thumb is pressed.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the press moves the thumb too
            case MotionEvent.ACTION_MOVE:
                // Each move is clamped against the other thumb, so the dragged thumb stops at it
                // instead of swapping roles.
                if (draggingMin) {
                    normalizedMin = Math.min(touched, normalizedMax);
                } else {
                    normalizedMax = Math.max(touched, normalizedMin);
                }
                invalidate();
                if (listener != null) {
                    // Values are rebuilt and reported on every down and move event, not only when
                    // they change.
                    listener.onRangeSeekBarValuesChanged(this, toValue(normalizedMin), toValue(normalizedMax));
                }
                return true;
            // Up and other events are consumed without change, and draggingMin stays as it is
            // until the next press.
            default:
                return true;
        }
    }
}
