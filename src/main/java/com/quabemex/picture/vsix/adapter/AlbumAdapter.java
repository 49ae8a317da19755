/*
 * Shows album entries in item_album cells, loading each model's path through Glide. The last cell
 * always shows the add icon instead of its own image, so the data is expected to end with an entry
 * that stands for that button.
 */
package com.quabemex.picture.vsix.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.entity.AlbumModel;

import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<AlbumModel, BaseViewHolder> {

    public AlbumAdapter(List<AlbumModel> data) {
        super(R.layout.item_album, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumModel item) {
        ImageView imageView = helper.getView(R.id.iv_item);
        // 最后一项显示添加按钮
        if (getItemPosition(item) == getItemCount() - 1) {
            imageView.setImageResource(R.mipmap.ic_photo_editor_add);
        } else {
            Glide.with(getContext()).load(item.getPath()).into(imageView);
        }
    }

}
