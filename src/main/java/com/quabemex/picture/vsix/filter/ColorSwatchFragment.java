/*
 * Shows eight color swatch icons in a four-column grid and, through ColorSwatchListener, posts the
 * parsed color at the tapped position. The icon list and the color list are parallel, so entry i
 * of one belongs to entry i of the other. Views come from a per-id cache cleared in onDestroyView.
 */
package com.quabemex.picture.vsix.filter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.ViewIds;
import com.quabemex.picture.vsix.adapter.ColorAdapter;
import com.quabemex.picture.vsix.base.BaseFragment;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public final class ColorSwatchFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color;
    }

    @Override
    protected void initData() {
        // The colors are parsed once per initData call. The listener keeps this list and indexes
        // it by adapter position.
        ArrayList<Integer> colors = getColorValues();
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new ColorAdapter(getColorIconIds());
        adapter.setOnItemClickListener(new ColorSwatchListener(colors));
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerColor);
        // With four columns, the eight swatches form two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
    }

    private ArrayList<Integer> getColorIconIds() {
        return CollectionsKt.arrayListOf(
                R.mipmap.ic_photo_editor_color01,
                R.mipmap.ic_photo_editor_color02,
                R.mipmap.ic_photo_editor_color03,
                R.mipmap.ic_photo_editor_color04,
                R.mipmap.ic_photo_editor_color05,
                R.mipmap.ic_photo_editor_color06,
                R.mipmap.ic_photo_editor_color07,
                R.mipmap.ic_photo_editor_color08
        );
    }

    private ArrayList<Integer> getColorValues() {
        // Color.parseColor turns each six-digit hex string into an ARGB int with full alpha.
        return CollectionsKt.arrayListOf(
                Color.parseColor("#F5F5F5"),
                Color.parseColor("#4A928F"),
                Color.parseColor("#4A4B43"),
                Color.parseColor("#DF8752"),
                Color.parseColor("#6E2B25"),
                Color.parseColor("#F2A8A6"),
                Color.parseColor("#45644B"),
                Color.parseColor("#4F3F25")
        );
    }

    private HashMap<Integer, View> cachedViews;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    public View findViewCached(int viewId) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View view = cachedViews.get(viewId);
        // A cached null counts as a miss and is looked up again. Before the view exists, null is
        // returned without caching.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            cachedViews.put(viewId, view);
        }

        return view;
    }

    public void clearCache() {
        // This runs from onDestroyView so lookups after recreation search the new view tree.
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }
}
