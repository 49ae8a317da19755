/*
 * Shows 20 border frames in a four-column grid through ColorAdapter. A click posts, through
 * FrameOutsideListener, the decor frame at the same position, so the two lists pair up by index.
 * Views are found by id through a cache held by the fragment, which onDestroyView clears.
 */
package com.quabemex.picture.vsix.filter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.ViewIds;
import com.quabemex.picture.vsix.adapter.ColorAdapter;
import com.quabemex.picture.vsix.base.BaseFragment;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class FrameOutsideFragment extends BaseFragment {
    /**
     * Created lazily on the first lookup. A null result from findViewById is stored too, but the
     * next get still returns null, so that id is looked up again.
     */
    private HashMap<Integer, View> viewCache;

    // Frames shown in the list
    private final ArrayList<Integer> getBorderFrames() {
        // Builds a new list on each call. Its order decides which frame is shown at which
        // position.
        return CollectionsKt.arrayListOf(
                R.mipmap.ic_photo_editor_frame_x01, R.mipmap.ic_photo_editor_frame_x02,
                R.mipmap.ic_photo_editor_frame_x03, R.mipmap.ic_photo_editor_frame_x04,
                R.mipmap.ic_photo_editor_frame_x05, R.mipmap.ic_photo_editor_frame_x06,
                R.mipmap.ic_photo_editor_frame_x07, R.mipmap.ic_photo_editor_frame_x08,
                R.mipmap.ic_photo_editor_frame_x09, R.mipmap.ic_photo_editor_frame_x10,
                R.mipmap.ic_photo_editor_frame_x11, R.mipmap.ic_photo_editor_frame_x12,
                R.mipmap.ic_photo_editor_frame_x13, R.mipmap.ic_photo_editor_frame_x14,
                R.mipmap.ic_photo_editor_frame_x15, R.mipmap.ic_photo_editor_frame_x16,
                R.mipmap.ic_photo_editor_frame_x17, R.mipmap.ic_photo_editor_frame_x18,
                R.mipmap.ic_photo_editor_frame_x19, R.mipmap.ic_photo_editor_frame_x20);
    }

    // Frames posted when an item at the same position is clicked
    private final ArrayList<Integer> getDecorFrames() {
        // Must keep the same length and order as getBorderFrames; a shorter list would make a
        // click on a later position throw.
        return CollectionsKt.arrayListOf(
                R.mipmap.ic_photo_editor_frame_d01, R.mipmap.ic_photo_editor_frame_d02,
                R.mipmap.ic_photo_editor_frame_d03, R.mipmap.ic_photo_editor_frame_d04,
                R.mipmap.ic_photo_editor_frame_d05, R.mipmap.ic_photo_editor_frame_d06,
                R.mipmap.ic_photo_editor_frame_d07, R.mipmap.ic_photo_editor_frame_d08,
                R.mipmap.ic_photo_editor_frame_d09, R.mipmap.ic_photo_editor_frame_d10,
                R.mipmap.ic_photo_editor_frame_d11, R.mipmap.ic_photo_editor_frame_d12,
                R.mipmap.ic_photo_editor_frame_d13, R.mipmap.ic_photo_editor_frame_d14,
                R.mipmap.ic_photo_editor_frame_d15, R.mipmap.ic_photo_editor_frame_d16,
                R.mipmap.ic_photo_editor_frame_d17, R.mipmap.ic_photo_editor_frame_d18,
                R.mipmap.ic_photo_editor_frame_d19, R.mipmap.ic_photo_editor_frame_d20);
    }

    @Override
    protected int getLayoutId() {
        // initData looks the grid up in this layout by ViewIds.recyclerColor.
        return R.layout.fragment_color;
    }

    @Override
    protected void initData() {
        ArrayList<Integer> postedFrames = getDecorFrames();
        ArrayList<Integer> shownFrames = getBorderFrames();
        ColorAdapter colorAdapter = new ColorAdapter(shownFrames);
        colorAdapter.setOnItemClickListener(new FrameOutsideListener(postedFrames));
        // Needs the root view to exist, because findCachedView returns null before it does.
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerColor);
        // With four columns, the 20 frames fill five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(colorAdapter);
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    // Finds a view in the fragment's root view and caches it by id
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // On a cache hit findViewById is skipped; on a miss the current root view is searched and
        // the result stored.
        View view = this.viewCache.get(id);
        if (view == null) {
            view = getView();
            if (view == null) {
                // With no root view yet, nothing is cached, so a later call tries again.
                return null;
            }
            view = view.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed, so views of the old hierarchy are not returned once
        // a new view has been created.
        clearViewCache();
    }
}
