/*
 * Binds each Integer in the list to the item_main image view as a drawable resource id, so the
 * list must hold resource ids.
 */
package com.quabemex.picture.vsix.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quabemex.picture.vsix.R;

import java.util.List;

/**
 * 示例
 */
public class ExampleAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ExampleAdapter(List<Integer> data) {
        super(R.layout.item_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
