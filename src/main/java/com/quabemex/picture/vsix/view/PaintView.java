/*
 * Draws touch input into an off-screen bitmap, which onDraw copies to the screen. onSizeChanged
 * creates the bitmap and its canvas, so touches, clear and onDraw need the view to have been laid
 * out first. The empty flag tells whether anything has been drawn since the last resize or clear.
 */
package com.quabemex.picture.vsix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature canvas: strokes drawn by touch with the pen colour and width go into a bitmap of the
 * view's size.
 */
public class PaintView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * True until a touch draws something; clear and every resize set it back, since a new or
     * erased bitmap is blank.
     */
    private boolean empty = true;
    private float lastX;
    private float lastY;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        // Default pen: black, 10 px wide, with round caps so a single point shows as a dot.
        paint.setStrokeWidth(10);
    }

    public int getPaintColor() {
        return paint.getColor();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public int getPaintWidth() {
        // A fractional stroke width is truncated, so 10.7 gives 10.
        return (int) paint.getStrokeWidth();
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void clear() {
        bitmap.eraseColor(Color.TRANSPARENT);
        empty = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize replaces the bitmap, so any earlier strokes are lost.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        empty = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A down event draws a dot. Every other action draws a line from the last point, which
            // joins the moves into one stroke.
            canvas.drawPoint(x, y, paint);
        } else {
            canvas.drawLine(lastX, lastY, x, y, paint);
        }
        lastX = x;
        lastY = y;
        empty = false;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
