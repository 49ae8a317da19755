/*
 * Shows frame drawables from a list of resource ids on a black background. The item at position 1
 * is stretched with FIT_XY, and every other item is centered inside its view without enlarging.
 */
package com.quabemex.picture.vsix.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quabemex.picture.vsix.R;

import java.util.List;

public class FrameAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public FrameAdapter(List<Integer> data) {
        super(R.layout.item_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView imageView = helper.getView(R.id.iv_item);
        imageView.setImageResource(item);
        imageView.setBackgroundColor(Color.BLACK);
        // The scale type is reset on every bind, so recycled views do not carry over FIT_XY to
        // other positions.
        imageView.setScaleType(getItemPosition(item) == 1 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_INSIDE);
    }
}
