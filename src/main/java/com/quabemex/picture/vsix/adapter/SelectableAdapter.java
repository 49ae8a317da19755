/*
 * Base adapter for single-selection lists, which tracks one selected position and starts at 0.
 * selectPosition does nothing and returns false when the position is already selected. Otherwise
 * it stores the new position and rebinds both the old and the new row, so subclasses can draw the
 * mark from selectedPosition in convert. The position is not range-checked.
 */
package com.quabemex.picture.vsix.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 基础可选适配器
 *
 */
public abstract class SelectableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int selectedPosition = 0;

    public SelectableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public boolean selectPosition(int position) {
        if (selectedPosition == position) return false;
        int lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        // The old row must be refreshed too, or it would keep showing its selection mark.
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
