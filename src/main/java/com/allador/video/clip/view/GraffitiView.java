/*
 * Lets the user draw freehand lines with a finger into an offscreen ARGB bitmap, which onDraw then
 * copies onto the screen at the view's top-left corner. Each touch move draws a segment from the
 * last point to the current one. It uses either the colour paint or an eraser paint that clears
 * pixels to transparent. The constructors do not create the bitmap: generatorBit, reset or
 * setGraffitiSize must run before a move is drawn. The bitmap is freed on detach and rebuilt empty
 * on reattach.
 */
package com.allador.video.clip.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GraffitiView extends View {

    private Paint mPaint, mEraserPaint;
    private Bitmap mDrawBit;
    private Canvas mPaintCanvas = null;

    /**
     * Size of the bitmap made by generatorBit; 200 by 200 until setGraffitiSize changes it,
     * independent of the view's measured size.
     */
    private int width = 200, height = 200;
    private int mColor = Color.WHITE;
    /**
     * Becomes true on the first move that draws and stays so until reset, so callers can tell
     * whether anything was drawn.
     */
    private boolean isPaint = false;
    private boolean eraser;

    /**
     * Previous touch point; each move draws from here to the new point and then overwrites it.
     */
    private float last_x, last_y;


    public GraffitiView(Context context) {
        super(context);
        init();
    }

    public GraffitiView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public GraffitiView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(5);

        mEraserPaint = new Paint();
        // Alpha 0 with DST_IN scales the destination by the source alpha, so a pixel under the
        // stroke goes from any colour to fully transparent: result alpha = 0 × destination alpha =
        // 0.
        mEraserPaint.setAlpha(0x0);
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mEraserPaint.setAntiAlias(true);
        mEraserPaint.setDither(true);
        mEraserPaint.setStyle(Paint.Style.STROKE);
        mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
        mEraserPaint.setStrokeCap(Paint.Cap.ROUND);
        mEraserPaint.setStrokeWidth(5);
    }

    public void generatorBit() {
        // Each call replaces the bitmap and canvas with new, fully transparent ones at the current
        // width and height; earlier strokes are not copied.
        mDrawBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mPaintCanvas = new Canvas(mDrawBit);
    }

    public int getColor() {
        return mColor;
    }

    public float getEraserWidth() {
        return mEraserPaint.getStrokeWidth();
    }

    public float getGraffitiWidth() {
        return mPaint.getStrokeWidth();
    }

    public Bitmap getPaintBit() {
        return mDrawBit;
    }

    public boolean isEraser() {
        return eraser;
    }

    public boolean isPaint() {
        return isPaint;
    }

    /**
     * A bitmap freed on detach is made anew, empty, when the view is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null mPaintCanvas shows a bitmap existed before; a view that was never given one
        // stays without a bitmap.
        if (null == mDrawBit && null != mPaintCanvas) {
            reset();
        }
    }

    /**
     * Frees the bitmap memory; onAttachedToWindow makes a new one.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mDrawBit && !mDrawBit.isRecycled()) {
            mDrawBit.recycle();
            mDrawBit = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != mDrawBit) {
            System.out.println(mDrawBit.getWidth() + "_" + mDrawBit.getHeight());
            // Drawn unscaled at 0,0, so a bitmap larger than the view is cropped and a smaller one
            // leaves the rest blank.
            canvas.drawBitmap(mDrawBit, 0, 0, null);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // 0 = down, 1 = up, 2 = move, 3 = cancel
        switch (motionEvent.getAction()) {
            case 0:
                last_x = x;
                last_y = y;
                // Returning true on down keeps the following move events coming to this view; here
                // it only records the start point.
                return true;
            case 1:
            case 3:
                // handled is still false at this point, so up and cancel report the event as not
                // consumed.
                return handled;
            case 2:
                Canvas canvas = mPaintCanvas;
                float startX = last_x;
                float startY = last_y;
                boolean useEraser = eraser;
                Paint paint = mPaint;
                if (useEraser) {
                    paint = mEraserPaint;
                }
                // Example: a down at (10, 10) followed by a move to (30, 40) draws the segment
                // from (10, 10) to (30, 40), and the next move starts from (30, 40). Only the
                // current position is used, so a fast move becomes one straight segment.
                canvas.drawLine(startX, startY, x, y, paint);
                last_x = x;
                last_y = y;
                // Schedules onDraw so the updated bitmap is copied to the screen.
                postInvalidate();
                handled = true;
                isPaint = handled;
                return true;
            default:
                return onTouchEvent;
        }
    }

    public void reset() {
        // Recycling before generatorBit releases the old pixels at once; the new bitmap is empty
        // and keeps the stored width and height.
        if (null != mDrawBit && !mDrawBit.isRecycled()) {
            mDrawBit.recycle();
            mDrawBit = null;
        }
        isPaint = false;
        generatorBit();
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        mPaint.setColor(mColor);
    }

    public void setEraser(boolean enabled) {
        // Only chooses which paint later moves use; strokes already in the bitmap are unchanged.
        eraser = enabled;
    }

    public void setEraserWidth(float f) {
        mEraserPaint.setStrokeWidth(f);
    }


    public void setGraffitiSize(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        // Rebuilds the bitmap at once at the new size, dropping what was drawn.
        generatorBit();
    }

    public void setGraffitiWidth(float f) {
        mPaint.setStrokeWidth(f);
    }
}
