// Stand-in for a sticker view library (named nowhere): a drawable shown at its intrinsic size.
package com.doris.meitulib.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    // Draws the drawable centred in a width x height area
    public void draw(Canvas canvas, int width, int height) {
        int left = (width - drawable.getIntrinsicWidth()) / 2;
        int top = (height - drawable.getIntrinsicHeight()) / 2;
        drawable.setBounds(left, top, left + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
        drawable.draw(canvas);
    }
}
