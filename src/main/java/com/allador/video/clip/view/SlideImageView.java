package com.allador.video.clip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * Slide puzzle: the picture with a square gap at a random place and the missing piece on the same
 * row. setMove(0..1) moves the piece from the left edge to the right edge; the gap lies at
 * gapPosition in the same 0..1 units, in the right half.
 */
public class SlideImageView extends AppCompatImageView {
    private final Random random = new Random();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint gapPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;
    private double move;
    /**
     * Used until the first setReDraw: the gap at 0.7, vertically centred.
     */
    private double gapPosition = 0.7;
    private float gapTop = 0.5f;

    public SlideImageView(Context context) {
        super(context);
        init();
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // An alpha of 0x99 is 60% black, so the picture still shows through the gap.
        gapPaint.setColor(0x99000000);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        // The bitmap is kept because onDraw crops the piece from it; only this setter updates it,
        // so other image setters leave it unchanged.
        super.setImageBitmap(bm);
        setReDraw();
    }

    public void setMove(double fraction) {
        // Clamped to 0..1, so a drag past either end stops the piece at the edge.
        move = Math.max(0, Math.min(1, fraction));
        invalidate();
    }

    /**
     * Whether the piece lies within tolerance (0..1 units, as setMove) of the gap.
     */
    public boolean isTrue(double tolerance) {
        // Example: gap 0.72 with tolerance 0.03 accepts moves from 0.69 to 0.75.
        return Math.abs(move - gapPosition) <= tolerance;
    }

    // 新的缺口位置，拼图块回到最左
    public void setReDraw() {
        // From 0.5 up to but not including 0.9, so the gap always starts in the right half, away
        // from the piece's starting place at 0.
        gapPosition = 0.5 + random.nextDouble() * 0.4;
        // Scaled by h - size in onDraw, so the square always fits vertically.
        gapTop = random.nextFloat();
        move = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (bitmap == null || w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        // The square is a fifth of the shorter side, e.g. 100 px in a 1000x500 view.
        float size = Math.min(w, h) / 5f;
        float y = gapTop * (h - size);
        // Scaling by w - size keeps the square inside the view: with w 1000, size 100 and
        // gapPosition 0.7, the gap starts at x 630.
        float gapX = (float) (gapPosition * (w - size));
        float pieceX = (float) (move * (w - size));
        // The bitmap is stretched to the view's size; the crop for the piece relies on this same
        // mapping.
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, w, h), bitmapPaint);
        // 缺口
        RectF gap = new RectF(gapX, y, gapX + size, y + size);
        // The dark fill shows the hole; the piece drawn later shows the same pixels the fill
        // covers.
        canvas.drawRect(gap, gapPaint);
        canvas.drawRect(gap, linePaint);
        // 拼图块：缺口处的原图
        float sx = bitmap.getWidth() / (float) w, sy = bitmap.getHeight() / (float) h;
        // View coordinates are scaled to bitmap pixels and truncated, so the crop can be up to a
        // pixel short on each side.
        Rect src = new Rect((int) (gap.left * sx), (int) (gap.top * sy), (int) (gap.right * sx), (int) (gap.bottom * sy));
        RectF piece = new RectF(pieceX, y, pieceX + size, y + size);
        canvas.drawBitmap(bitmap, src, piece, bitmapPaint);
        canvas.drawRect(piece, linePaint);
    }
}
