// Stand-in for a sticker view library (named nowhere): a FrameLayout drawing its stickers over its children.
package com.doris.meitulib.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<DrawableSticker> stickers = new ArrayList<>();

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(DrawableSticker sticker) {
        stickers.add(sticker);
        invalidate();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    // The stickers take no touches here, so there is nothing to lock
    public void setLocked(boolean locked) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas, getWidth(), getHeight());
        }
    }
}
