/*
 * Shows frame thumbnails in a four-column grid and hands a parallel list of detail resources to
 * FrameInsideListener for clicks. Both lists hold 12 entries in the same order: the set icon, then
 * w00 in both, then w01 to w10 matched against wd01 to wd10. Views come from a per-id cache
 * cleared in onDestroyView.
 */
package com.quabemex.picture.vsix.filter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.ViewIds;
import com.quabemex.picture.vsix.adapter.FrameAdapter;
import com.quabemex.picture.vsix.base.BaseFragment;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public final class FrameFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        // This is the same layout the color and background grids use, and the list is looked up
        // under ViewIds.recyclerColor.
        return R.layout.fragment_color;
    }

    @Override
    protected void initData() {
        // This list is handed to FrameInsideListener, while only getFrameIds is shown in the grid.
        ArrayList<Integer> frameDetails = getFrameDetailIds();
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new FrameAdapter(getFrameIds());
        adapter.setOnItemClickListener(new FrameInsideListener(frameDetails));
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerColor);
        // With four columns, the 12 frames make three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
    }

    private ArrayList<Integer> getFrameIds() {
        return CollectionsKt.arrayListOf(
                R.mipmap.ic_photo_editor_frame_set,
                R.mipmap.ic_photo_editor_frame_w00,
                R.mipmap.ic_photo_editor_frame_w01,
                R.mipmap.ic_photo_editor_frame_w02,
                R.mipmap.ic_photo_editor_frame_w03,
                R.mipmap.ic_photo_editor_frame_w04,
                R.mipmap.ic_photo_editor_frame_w05,
                R.mipmap.ic_photo_editor_frame_w06,
                R.mipmap.ic_photo_editor_frame_w07,
                R.mipmap.ic_photo_editor_frame_w08,
                R.mipmap.ic_photo_editor_frame_w09,
                R.mipmap.ic_photo_editor_frame_w10
        );
    }

    /**
     * The first two entries equal those of getFrameIds. From index 2 on, each wdNN sits at the
     * same index as wNN; for example, index 2 holds w01 there and wd01 here.
     */
    private ArrayList<Integer> getFrameDetailIds() {
        return CollectionsKt.arrayListOf(
                R.mipmap.ic_photo_editor_frame_set,
                R.mipmap.ic_photo_editor_frame_w00,
                R.mipmap.ic_photo_editor_frame_wd01,
                R.mipmap.ic_photo_editor_frame_wd02,
                R.mipmap.ic_photo_editor_frame_wd03,
                R.mipmap.ic_photo_editor_frame_wd04,
                R.mipmap.ic_photo_editor_frame_wd05,
                R.mipmap.ic_photo_editor_frame_wd06,
                R.mipmap.ic_photo_editor_frame_wd07,
                R.mipmap.ic_photo_editor_frame_wd08,
                R.mipmap.ic_photo_editor_frame_wd09,
                R.mipmap.ic_photo_editor_frame_wd10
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
        // A cached null is looked up again. With no root view, null is returned and nothing is
        // stored.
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
        // This is called from onDestroyView so a new view tree is searched afresh.
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }
}
