// Stand-in for VideoEffect's TouchView: a sticker view dragged by the finger, with limits for the finger
package com.marvhong.videoeffect.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchView extends View {

    /** a: back inside the limits; b: gone outside them. */
    public interface a {
        void a(float x, float y);

        void b(float x, float y);
    }

    /** a: down; b: up; c: move. */
    public interface b {
        void a(TouchView view, MotionEvent event);

        void b(TouchView view, MotionEvent event);

        void c(TouchView view, MotionEvent event);
    }

    private int minX = Integer.MIN_VALUE, maxX = Integer.MAX_VALUE, minY = Integer.MIN_VALUE, maxY = Integer.MAX_VALUE;
    private a limitsListener;
    private b touchListener;
    private float lastX, lastY;
    private boolean outside;

    public TouchView(Context context) {
        super(context);
    }

    public void d(int min, int max) {
        minX = min;
        maxX = max;
    }

    public void e(int min, int max) {
        minY = min;
        maxY = max;
    }

    public void setOnLimitsListener(a listener) {
        limitsListener = listener;
    }

    public void setOnTouchListener(b listener) {
        touchListener = listener;
    }

    /** Whether the finger is (or was let go) outside the limits. */
    public boolean c() {
        return outside;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                if (touchListener != null) touchListener.a(this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + x - lastX);
                setTranslationY(getTranslationY() + y - lastY);
                lastX = x;
                lastY = y;
                boolean out = x < minX || x > maxX || y < minY || y > maxY;
                if (out != outside && limitsListener != null) {
                    if (out) limitsListener.b(x, y);
                    else limitsListener.a(x, y);
                }
                outside = out;
                if (touchListener != null) touchListener.c(this, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) touchListener.b(this, event);
                break;
        }
        return true;
    }
}
