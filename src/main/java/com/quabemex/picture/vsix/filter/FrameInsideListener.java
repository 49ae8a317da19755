/*
 * Click listener that posts a FrameInsideEvent on the default EventBus. The event carries the
 * frame id at the clicked position of the list the listener was built with.
 */
package com.quabemex.picture.vsix.filter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quabemex.picture.vsix.entity.FrameInsideEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

final class FrameInsideListener implements OnItemClickListener {
    final ArrayList<Integer> frameIds;

    FrameInsideListener(ArrayList<Integer> frameIds) {
        this.frameIds = frameIds;
    }

    /**
     * @param adapter  外层的Adapter
     * @param view     点击的View
     * @param position 点击的position
     */
    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The list must hold at least as many ids as the adapter has items, or get throws
        // IndexOutOfBoundsException.
        EventBus.getDefault().post(new FrameInsideEvent(frameIds.get(position)));
    }
}
