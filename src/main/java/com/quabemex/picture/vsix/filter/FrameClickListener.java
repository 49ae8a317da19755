package com.quabemex.picture.vsix.filter;

import android.view.View;

import com.quabemex.picture.vsix.entity.FrameOutsideEvent;

import java.util.ArrayList;

final class FrameClickListener implements com.chad.library.a.a.c.d_2 {
    final ArrayList frames;

    FrameClickListener(ArrayList frames) {
        this.frames = frames;
    }

    @Override
    public final void c(com.chad.library.a.a.a<?, ?> adapter, View view, int position) {
        org.greenrobot.eventbus.c eventBus = org.greenrobot.eventbus.c.c();
        Object item = this.frames.get(position);
        eventBus.l(new FrameOutsideEvent(((Number) item).intValue()));
    }
}
