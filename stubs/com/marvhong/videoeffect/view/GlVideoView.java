// Stand-in for VideoEffect's GlVideoView: a plain view that hands a SurfaceTexture on and shows the filter's name
package com.marvhong.videoeffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.View;

import com.marvhong.videoeffect.VideoFilter;

public class GlVideoView extends View {

    public interface Callback {
        void onSurfaceCreated(SurfaceTexture texture);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VideoFilter filter;
    private SurfaceTexture texture;

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
    }

    /** Hands the texture on once the view is laid out, so that its user can read the view's size. */
    public void init(Callback callback) {
        texture = new SurfaceTexture(false);
        if (isLaidOut()) {
            callback.onSurfaceCreated(texture);
            return;
        }
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                callback.onSurfaceCreated(texture);
            }
        });
    }

    public void setFilter(VideoFilter filter) {
        this.filter = filter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.DKGRAY);
        if (filter != null) canvas.drawText(filter.name, 20, 60, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (texture != null) texture.release();
    }
}
