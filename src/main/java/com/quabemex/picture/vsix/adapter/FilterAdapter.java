/*
 * Lists every preset filter from ColorFilters. Each cell shows the same shared preview bitmap
 * tinted by that filter's color matrix, and a check mark appears on the row whose position matches
 * the inherited selectedPosition. setPreviewBitmap redraws all rows, but only when a different
 * bitmap instance is passed.
 */
package com.quabemex.picture.vsix.adapter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quabemex.picture.vsix.R;

import image.filter.color.preset.ColorFilters;
import image.filter.color.preset.FilterItem;

public class FilterAdapter extends SelectableAdapter<FilterItem, BaseViewHolder> {

    private Bitmap previewBitmap;

    public FilterAdapter() {
        super(R.layout.item_filter, ColorFilters.getFilters());
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterItem item) {
        ImageView previewView = helper.getView(R.id.iv_item1);
        // With no preview set, the image view keeps whatever it already shows, for example a
        // bitmap from a recycled row.
        if (previewBitmap != null) {
            previewView.setImageBitmap(previewBitmap);
        }
        ColorMatrix cm = new ColorMatrix();
        cm.set(item.getColorMatrix());
        previewView.setColorFilter(new ColorMatrixColorFilter(cm));

        ImageView checkView = helper.getView(R.id.iv_item2);
        // selectedPosition starts at 0, so the first filter is checked until selectPosition is
        // called.
        checkView.setVisibility(getItemPosition(item) == this.selectedPosition ? View.VISIBLE : View.GONE);
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        if (this.previewBitmap == previewBitmap) {
            return;
        }
        this.previewBitmap = previewBitmap;
        notifyDataSetChanged();
    }
}
