/*
 * Click listener that posts a FrameOutsideEvent on the default EventBus with the frame id at the
 * clicked position. FrameOutsideFragment builds it with the decor frame list.
 */
package com.quabemex.picture.vsix.filter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quabemex.picture.vsix.entity.FrameOutsideEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

final class FrameOutsideListener implements OnItemClickListener {
    final ArrayList<Integer> frames;

    FrameOutsideListener(ArrayList<Integer> frames) {
        this.frames = frames;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes frames directly, so frames must be at least as long as the adapter's
        // list of items.
        EventBus.getDefault().post(new FrameOutsideEvent(frames.get(position)));
    }
}
