/*
 * Persists picture paths through LitePal, each with a last-used time, and lists them newest first.
 * insertOrUpdate either saves a new row or refreshes the time on a matching one. findAll deletes
 * rows whose file no longer exists as it reads, so the table and the returned list stay in step.
 */
package com.quabemex.picture.vsix.entity;

import android.content.ContentValues;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class AlbumModel extends LitePalSupport {
    private long id;
    private long lastUpdateTime;
    private String path;

    // Returns saved entries, newest first, and deletes those whose file is gone
    public static ArrayList<AlbumModel> findAll() {
        ArrayList<AlbumModel> result = new ArrayList<>();
        // This order clause and the ContentValues key below name the lastUpdateTime column as
        // strings, so renaming that field means changing both.
        List<AlbumModel> models = LitePal.order("lastUpdateTime desc").find(AlbumModel.class);
        if (!(models == null || models.size() <= 0)) {
            for (AlbumModel albumModel : models) {
                if (new File(albumModel.path).exists()) {
                    result.add(albumModel);
                } else {
                    // The loop walks the list it already fetched, so deleting rows here does not
                    // change what it iterates, and the pruned entries are left out of the result.
                    LitePal.delete(AlbumModel.class, albumModel.id);
                }
            }
        }
        return result;
    }

    // Returns the new entry, or null when an existing entry was only touched
    public static AlbumModel insertOrUpdate(String path) {
        List<AlbumModel> models = LitePal.where("path=?", path).find(AlbumModel.class);
        if (models == null || models.size() <= 0) {
            AlbumModel albumModel = new AlbumModel();
            albumModel.setPath(path);
            albumModel.setLastUpdateTime(System.currentTimeMillis());
            albumModel.save();
            return albumModel;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("lastUpdateTime", System.currentTimeMillis());
        // Only the first matching row is touched; if several rows share the path, the rest keep
        // their old time.
        LitePal.update(AlbumModel.class, contentValues, models.get(0).id);
        return null;
    }

    public long getId() {
        return this.id;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public String getPath() {
        return this.path;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
