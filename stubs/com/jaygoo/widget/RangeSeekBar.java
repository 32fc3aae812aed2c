// Stand-in for jaygoo RangeSeekBar: a two-thumb range bar.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private static final int ACCENT = 0xFF7333E3;

    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float min, max = 100, minInterval;
    private SeekBar dragging;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 10 * density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        rightSeekBar.value = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        setValues(leftSeekBar.value, rightSeekBar.value);
    }

    public void setProgress(float left, float right) {
        setValues(left, right);
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, false);
    }

    // Keeps min <= left <= right - minInterval and right <= max.
    private void setValues(float left, float right) {
        leftSeekBar.value = Math.max(min, Math.min(left, max - minInterval));
        rightSeekBar.value = Math.min(max, Math.max(right, leftSeekBar.value + minInterval));
        invalidate();
    }

    private float trackStart() {
        return getPaddingLeft() + radius;
    }

    private float trackWidth() {
        return getWidth() - getPaddingRight() - radius - trackStart();
    }

    private float xOf(SeekBar bar) {
        return max > min ? trackStart() + (bar.value - min) / (max - min) * trackWidth() : trackStart();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (4 * radius - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - 1.5f * radius;
        float left = xOf(leftSeekBar), right = xOf(rightSeekBar);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
        paint.setColor(ACCENT);
        canvas.drawLine(left, y, right, y, paint);
        for (SeekBar bar : new SeekBar[]{leftSeekBar, rightSeekBar}) {
            float x = xOf(bar);
            paint.setColor(ACCENT);
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(Color.GRAY);
            if (bar.indicatorText != null) canvas.drawText(bar.indicatorText, x, y - 2 * radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackWidth() <= 0) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(leftSeekBar)), toRight = Math.abs(x - xOf(rightSeekBar));
                dragging = toLeft < toRight || toLeft == toRight && x < xOf(leftSeekBar) ? leftSeekBar : rightSeekBar;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, dragging == leftSeekBar);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == null) return false;
                float value = min + (x - trackStart()) / trackWidth() * (max - min);
                if (dragging == leftSeekBar) {
                    leftSeekBar.value = Math.max(min, Math.min(value, rightSeekBar.value - minInterval));
                } else {
                    rightSeekBar.value = Math.min(max, Math.max(value, leftSeekBar.value + minInterval));
                }
                invalidate();
                if (listener != null) listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == null) return false;
                boolean isLeft = dragging == leftSeekBar;
                dragging = null;
                if (listener != null) listener.onStopTrackingTouch(this, isLeft);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
