/*
 * Click listener that posts a ColorEvent holding the color at the clicked position.
 */
package com.quabemex.picture.vsix.filter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quabemex.picture.vsix.entity.ColorEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

final class ColorSwatchListener implements OnItemClickListener {
    final ArrayList<Integer> colors;

    ColorSwatchListener(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    /**
     * @param adapter  外层的Adapter
     * @param view     点击的View
     * @param position 点击的position
     */
    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes colors directly, so the list must have at least as many entries as the
        // adapter or get throws.
        EventBus.getDefault().post(new ColorEvent(colors.get(position)));
    }
}
