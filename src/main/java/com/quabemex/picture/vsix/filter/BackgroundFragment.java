/*
 * Shows a four-column grid of background thumbnails and posts a BgEvent when one is tapped. The
 * grid shows the texture list, while the event carries the pattern resource at the same position,
 * so the two lists stay parallel (20 entries each, with the add icon first). Tapping position 0
 * opens the photo picker and posts the first picked path, and any other position posts a null
 * path. Views come from a per-id cache cleared in onDestroyView.
 */
package com.quabemex.picture.vsix.filter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.ViewIds;
import com.quabemex.picture.vsix.activity.PickerMediaActivity;
import com.quabemex.picture.vsix.adapter.ColorAdapter;
import com.quabemex.picture.vsix.base.BaseFragment;
import com.quabemex.picture.vsix.entity.BgEvent;
import com.quabemex.picture.vsix.entity.MediaModel;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public final class BackgroundFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color;
    }

    @Override
    protected void initData() {
        // The click handler indexes this list by adapter position, so its order must match
        // getTextureBackgroundIds.
        ArrayList<Integer> bg = getPatternBackgroundIds();
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new ColorAdapter(getTextureBackgroundIds());
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // 第一项为从相册选择
            if (position == 0) {
                // Position 0 is the add entry. The event sent after the pick still carries
                // bg.get(0), the add icon, together with the picked path.
                PickerMediaActivity.Companion.launch(activity, PickerMediaActivity.MEDIA_PHOTO, new PickerMediaActivity.OnMediaPickedListener() {
                    @Override
                    public void onMediaPicked(ArrayList<MediaModel> mediaList) {
                        // Only the first picked item is used, so mediaList must not be empty.
                        EventBus.getDefault().post(new BgEvent(bg.get(position), mediaList.get(0).getPath()));
                    }
                });
            } else {
                // Preset backgrounds send a null path, since only the picker branch supplies one.
                EventBus.getDefault().post(new BgEvent(bg.get(position), null));
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerColor);
        // With four columns, the 20 items fill five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Position i of this list pairs with position i of getTextureBackgroundIds. Both skip 07, so
     * each suffix past 06 sits one index below its number; for example, d08 is at index 7.
     */
    private ArrayList<Integer> getPatternBackgroundIds() {
        return CollectionsKt.arrayListOf(
                R.mipmap.ic_photo_editor_add,
                R.mipmap.ic_photo_editor_bg_d01,
                R.mipmap.ic_photo_editor_bg_d02,
                R.mipmap.ic_photo_editor_bg_d03,
                R.mipmap.ic_photo_editor_bg_d04,
                R.mipmap.ic_photo_editor_bg_d05,
                R.mipmap.ic_photo_editor_bg_d06,
                R.mipmap.ic_photo_editor_bg_d08,
                R.mipmap.ic_photo_editor_bg_d09,
                R.mipmap.ic_photo_editor_bg_d10,
                R.mipmap.ic_photo_editor_bg_d11,
                R.mipmap.ic_photo_editor_bg_d12,
                R.mipmap.ic_photo_editor_bg_d13,
                R.mipmap.ic_photo_editor_bg_d14,
                R.mipmap.ic_photo_editor_bg_d15,
                R.mipmap.ic_photo_editor_bg_d16,
                R.mipmap.ic_photo_editor_bg_d17,
                R.mipmap.ic_photo_editor_bg_d18,
                R.mipmap.ic_photo_editor_bg_d19,
                R.mipmap.ic_photo_editor_bg_d20);
    }

    /**
     * This list is shown in the grid, and each entry's position selects the matching entry of
     * getPatternBackgroundIds.
     */
    private ArrayList<Integer> getTextureBackgroundIds() {
        return CollectionsKt.arrayListOf(
                R.mipmap.ic_photo_editor_add,
                R.mipmap.ic_photo_editor_bg_x01,
                R.mipmap.ic_photo_editor_bg_x02,
                R.mipmap.ic_photo_editor_bg_x03,
                R.mipmap.ic_photo_editor_bg_x04,
                R.mipmap.ic_photo_editor_bg_x05,
                R.mipmap.ic_photo_editor_bg_x06,
                R.mipmap.ic_photo_editor_bg_x08,
                R.mipmap.ic_photo_editor_bg_x09,
                R.mipmap.ic_photo_editor_bg_x10,
                R.mipmap.ic_photo_editor_bg_x11,
                R.mipmap.ic_photo_editor_bg_x12,
                R.mipmap.ic_photo_editor_bg_x13,
                R.mipmap.ic_photo_editor_bg_x14,
                R.mipmap.ic_photo_editor_bg_x15,
                R.mipmap.ic_photo_editor_bg_x16,
                R.mipmap.ic_photo_editor_bg_x17,
                R.mipmap.ic_photo_editor_bg_x18,
                R.mipmap.ic_photo_editor_bg_x19,
                R.mipmap.ic_photo_editor_bg_x20);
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
        // A previously cached null is treated as a miss and looked up again. With no root view,
        // null is returned and nothing is stored.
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
        // The cache is emptied when the view is destroyed so a recreated view is not served stale
        // references.
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }
}
