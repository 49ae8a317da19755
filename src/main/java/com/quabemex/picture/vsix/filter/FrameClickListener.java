package com.quabemex.picture.vsix.filter;

import android.view.View;

import com.quabemex.picture.vsix.entity.FrameOutsideEvent;

import java.util.ArrayList;

final class FrameClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
    final ArrayList frames;

    FrameClickListener(ArrayList frames) {
        this.frames = frames;
    }

    @Override
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        Object item = this.frames.get(position);
        eventBus.post(new FrameOutsideEvent(((Number) item).intValue()));
    }
}
