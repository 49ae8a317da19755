/*
 * Shows saved albums in a horizontal list whose last item is an add entry, and posts an AlbumEvent
 * with the chosen album's path. Picking a photo through the add entry stores it with
 * AlbumModel.insertOrUpdate, puts it at the front when a model comes back, and posts its path.
 * Views are found through a per-id cache that onDestroyView clears.
 */
package com.quabemex.picture.vsix.filter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.ViewIds;
import com.quabemex.picture.vsix.activity.PickerMediaActivity;
import com.quabemex.picture.vsix.adapter.AlbumAdapter;
import com.quabemex.picture.vsix.base.BaseFragment;
import com.quabemex.picture.vsix.entity.AlbumEvent;
import com.quabemex.picture.vsix.entity.AlbumModel;
import com.quabemex.picture.vsix.entity.MediaModel;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public final class AlbumFragment extends BaseFragment {
    private AlbumAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    protected void initData() {
        // The list starts with a single placeholder model so it already has its add entry. setList
        // below replaces it with the stored albums plus a new placeholder.
        ArrayList<AlbumModel> albumModels = CollectionsKt.arrayListOf(new AlbumModel());
        adapter = new AlbumAdapter(albumModels);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // 最后一项为添加入口
            if (position == adapter.getItemCount() - 1) {
                PickerMediaActivity.Companion.launch(activity, PickerMediaActivity.MEDIA_PHOTO, new PickerMediaActivity.OnMediaPickedListener() {
                    @Override
                    public void onMediaPicked(ArrayList<MediaModel> mediaList) {
                        // Only the first picked item is used, so mediaList must hold at least one
                        // entry.
                        AlbumModel albumModel = AlbumModel.insertOrUpdate(mediaList.get(0).getPath());
                        if (albumModel != null) {
                            // Inserting at index 0 keeps the add entry last.
                            adapter.addData(0, albumModel);
                        }
                        // The event is posted even when insertOrUpdate returns null, so the pick
                        // is still reported.
                        EventBus.getDefault().post(new AlbumEvent(mediaList.get(0).getPath()));
                    }
                });
            } else {
                EventBus.getDefault().post(new AlbumEvent(adapter.getItem(position).getPath()));
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerAlbum);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        ArrayList<AlbumModel> albums = AlbumModel.findAll();
        albums.add(new AlbumModel());
        adapter.setList(albums);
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
        // A cached null result still counts as a miss, so the lookup is retried next time. When
        // there is no root view yet, nothing is cached and null is returned.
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
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }
}
