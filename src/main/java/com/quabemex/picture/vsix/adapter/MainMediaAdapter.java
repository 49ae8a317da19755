/*
 * Shows each media path as a bitmap and sizes the row to the bitmap's height. The Glide target for
 * each load is kept as a view tag under R.id.iv_item, so the next bind of the same view can clear
 * it.
 */
package com.quabemex.picture.vsix.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.entity.MediaModel;

import java.util.List;

/**
 * 首页媒体
 */
public class MainMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public MainMediaAdapter(List<MediaModel> data) {
        super(R.layout.item_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView imageView = helper.getView(R.id.iv_item);
        // A recycled row first cancels the load of its earlier item, so that it can't finish last.
        Glide.with(getContext()).clear((CustomTarget<?>) imageView.getTag(R.id.iv_item));
        imageView.setTag(R.id.iv_item, Glide.with(getContext()).asBitmap().load(item.getPath()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Only the height is changed, and it is set in pixels from the loaded bitmap; a
                // 1080 by 1920 bitmap makes the row 1920 pixels tall while its width stays as laid
                // out.
                layoutParams.height = resource.getHeight();
                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // When Glide clears the load, the placeholder it passes is shown so the released
                // bitmap is no longer drawn.
                imageView.setImageDrawable(placeholder);
            }
        }));
    }

}
