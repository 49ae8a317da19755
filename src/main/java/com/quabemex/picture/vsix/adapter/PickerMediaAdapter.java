/*
 * A multi-select media picker that registers itself as its own item click listener. A tap toggles
 * the item in selectedItems, which keeps the tapped order and holds at most maxSelectable entries,
 * and then redraws only that row. getSelectedItems returns the live list, so callers see later
 * changes. Flag 0 is treated as an image, 1 as audio and any other value as video, both for the
 * thumbnail and for the wording of the limit message.
 */
package com.quabemex.picture.vsix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.entity.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图片或视频
 */
public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    private final int maxSelectable;

    public PickerMediaAdapter(List<MediaModel> data, int maxSelectable) {
        super(R.layout.item_picker_media, data);
        this.setOnItemClickListener(this);
        this.maxSelectable = maxSelectable;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 imageView = helper.getView(R.id.qiv2_item);
        // Audio entries show a fixed icon centered inside the view; every other entry is loaded
        // from its path by Glide and cropped.
        if (item.getFlag() == 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_audio);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(imageView);
        }
        RadioButton radioButton = helper.getView(R.id.rb_item);
        radioButton.clearFocus();
        // The checked state is derived from the selection list on each bind, so recycled rows
        // never keep a stale check; membership uses MediaModel's equals.
        radioButton.setChecked(selectedItems.contains(item));
        TextView textView = helper.getView(R.id.tv_item);
        // Images hide the duration label, while audio and video show getDuration().
        if (item.getFlag() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getDuration());
        }

    }

    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel item = getItem(position);
        // Removing a selected item is checked before the limit, so deselecting always works even
        // when the list is full.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            // With maxSelectable 9 and 9 items chosen, tapping a new image shows "最多9张图片！" (at
            // most 9 images) and returns with nothing changed. The wording follows the tapped
            // item's flag, and a limit of 0 blocks every new selection.
            if (selectedItems.size() >= maxSelectable) {
                String suffix;
                if (item.getFlag() == 0) {
                    suffix = "张图片";
                } else if (item.getFlag() == 1) {
                    suffix = "个音频";
                } else {
                    suffix = "个视频";
                }
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                builder.setMessage("最多" + maxSelectable + suffix + "！")
                        .addAction("确定", (dialog, index) -> dialog.dismiss())
                        .show();
                return;
            }
            selectedItems.add(item);
        }
        // Only the tapped row is rebound, and that is enough because no other row's state changes.
        notifyItemChanged(position);
    }
}
