// Stand-in for VideoEffect's TouchView: a sticker view dragged by the finger, with limits for the finger
package com.marvhong.videoeffect.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchView extends View {

    public interface OnLimitsListener {
        void onInside(float x, float y);

        void onOutside(float x, float y);
    }

    public interface OnTouchListener {
        void onDown(TouchView view, MotionEvent event);

        void onUp(TouchView view, MotionEvent event);

        void onMove(TouchView view, MotionEvent event);
    }

    private int minX = Integer.MIN_VALUE, maxX = Integer.MAX_VALUE, minY = Integer.MIN_VALUE, maxY = Integer.MAX_VALUE;
    private OnLimitsListener limitsListener;
    private OnTouchListener touchListener;
    private float lastX, lastY;
    private boolean outside;

    public TouchView(Context context) {
        super(context);
    }

    public void setLimitsX(int min, int max) {
        minX = min;
        maxX = max;
    }

    public void setLimitsY(int min, int max) {
        minY = min;
        maxY = max;
    }

    public void setOnLimitsListener(OnLimitsListener listener) {
        limitsListener = listener;
    }

    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    /** Whether the finger is (or was let go) outside the limits. */
    public boolean isOutOfLimits() {
        return outside;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                if (touchListener != null) touchListener.onDown(this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + x - lastX);
                setTranslationY(getTranslationY() + y - lastY);
                lastX = x;
                lastY = y;
                boolean out = x < minX || x > maxX || y < minY || y > maxY;
                if (out != outside && limitsListener != null) {
                    if (out) limitsListener.onOutside(x, y);
                    else limitsListener.onInside(x, y);
                }
                outside = out;
                if (touchListener != null) touchListener.onMove(this, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) touchListener.onUp(this, event);
                break;
        }
        return true;
    }
}
