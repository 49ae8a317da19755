/*
 * Carries one Bitmap fixed at construction; the getter returns that same object, not a copy.
 */
package com.quabemex.picture.vsix.entity;

import android.graphics.Bitmap;

public final class FilterBitmapEvent {
    private final Bitmap bitmap;

    public FilterBitmapEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }
}
