/*
 * Home screen that lists the pictures saved in the app's save folder, or a fixed pair of example
 * images when that list cannot or should not be shown, under a top bar, an add button and ad
 * banners. The add button opens the photo picker for one image, records its path with
 * AlbumModel.insertOrUpdate and opens PictureEditorActivity, and an OK result from the editor
 * reloads the list. Loading runs refreshContent, then MediaUtils.loadImagesInFolder, then
 * MediaListUpdater, which swaps the RecyclerView adapter between ExampleAdapter and
 * MainMediaAdapter. Tapping a saved item passes the activity, adapter, item and position down a
 * chain of listener objects (ItemClickListener, DeleteConfirmListener or ShareClickListener,
 * ConfirmDeleteAction) through back-references, ending in a share or a confirmed delete.
 */
package com.quabemex.picture.vsix.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quabemex.picture.vsix.App
import com.quabemex.picture.vsix.R
import com.quabemex.picture.vsix.ViewIds
import com.quabemex.picture.vsix.ad.AdActivity
import com.quabemex.picture.vsix.ad.AdConfig
import com.quabemex.picture.vsix.ad.AdManager
import com.quabemex.picture.vsix.ad.AdSdkManager
import com.quabemex.picture.vsix.adapter.ExampleAdapter
import com.quabemex.picture.vsix.adapter.MainMediaAdapter
import com.quabemex.picture.vsix.entity.AlbumModel
import com.quabemex.picture.vsix.entity.MediaModel
import com.quabemex.picture.vsix.utils.FileUtils
import com.quabemex.picture.vsix.utils.MediaUtils
import f.c.a.j_2
import org.jetbrains.anko.startActivity
import java.util.ArrayList

class MainActivity : AdActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * The top bar is set up before the ads, and initTopBar also fills the list for the first time.
     */
    override fun initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        initTopBar()
        initAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is the counterpart of initAds, which hands this activity to the same shared
        // AdManager through withActivity.
        AdManager.getInstance().release()
    }

    private fun initTopBar() {
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)
        topBar.addLeftImageButton(R.mipmap.ic_main_menu, R.id.top_bar_left_image)
            .setOnClickListener {
                startActivity<SettingActivity>()
            }
        topBar.setTitle(R.string.app_name)
        findViewById<QMUIAlphaImageButton>(ViewIds.addButton).setOnClickListener {
            // launch fixes both the minimum and the maximum at 1, and launchWithRange calls this
            // listener only with a non-empty list, so list[0] is the single picked photo.
            PickerMediaActivity.launch(this@MainActivity, PickerMediaActivity.MEDIA_PHOTO,
                object: PickerMediaActivity.OnMediaPickedListener{
                    override fun onMediaPicked(list: ArrayList<MediaModel>) {
                        AlbumModel.insertOrUpdate(list[0].path)

                        val intent = Intent(context, PictureEditorActivity::class.java)
                        intent.putExtra("path", list[0].path)
                        // The editor's result comes back through this activity's result registry
                        // under the key "editor", and only RESULT_OK reloads the list, so a
                        // cancelled edit leaves it unchanged.
                        activityResultRegistry.register("editor", ActivityResultContracts.StartActivityForResult()) {
                            if(it.resultCode == Activity.RESULT_OK) {
                                refreshContent()
                            }
                        }.launch(intent)
                    }
                })
        }

        refreshContent()
    }

    private fun refreshContent() {
        // When j_2.d returns true for this permission name, the saved images are loaded, and
        // otherwise the examples are shown.
        if(j_2.d(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            loadMedia()
        } else {
            showExamples()
        }
    }

    private fun loadMedia() {
        MediaUtils.loadImagesInFolder(this, App.getContext().getSavePath(), false, MediaListUpdater(this))
    }

    private fun showExamples() {
        // A new ExampleAdapter is built only when the list has no adapter or holds another kind,
        // so repeated calls keep the adapter already in place.
        if(findViewById<RecyclerView>(ViewIds.recyclerMain).adapter == null ||
            findViewById<RecyclerView>(ViewIds.recyclerMain).adapter !is ExampleAdapter) {
            val adapter =
                ExampleAdapter(
                    arrayListOf(R.mipmap.ic_main_ex1, R.mipmap.ic_main_ex2)
                )
            findViewById<RecyclerView>(ViewIds.recyclerMain).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(ViewIds.recyclerMain).adapter = adapter
        }
    }

    private fun initAds() {
        // With ads disabled, none of the ad steps run, banners included.
        if(AdConfig.adsDisabled) return

        AdSdkManager.requireAdManager()
            .requestPermissionIfNecessary(this)

        //初始化广告
        val adManager = AdManager.getInstance()
        adManager.withActivity(this)
        adManager.loadFullScreenAd(false)

        showBanners(findViewById(ViewIds.bannerView), findViewById(R.id.bannerView2))
    }

    /**
     * Receives the loaded folder contents. An empty list falls back to the examples. The first
     * non-empty list creates a MainMediaAdapter with its click handler, and later lists go to that
     * adapter through setList. The activity reference kept here is the one the downstream dialog
     * listeners reach through updater.
     */
    private class MediaListUpdater(val activity: MainActivity) : MediaUtils.MediaCallback {
        override fun onMediaLoaded(list: ArrayList<MediaModel>) {
            println("loadMediaData: " + list.size)
            if(list.isEmpty()) {
                activity.showExamples()
            } else {
                if(activity.findViewById<RecyclerView>(ViewIds.recyclerMain).adapter == null ||
                    activity.findViewById<RecyclerView>(ViewIds.recyclerMain).adapter !is MainMediaAdapter) {
                    val adapter = MainMediaAdapter(list)
                    adapter.setOnItemClickListener(ItemClickListener(this, adapter))
                    activity.findViewById<RecyclerView>(ViewIds.recyclerMain).layoutManager = LinearLayoutManager(activity)
                    activity.findViewById<RecyclerView>(ViewIds.recyclerMain).adapter = adapter
                } else {
                    (activity.findViewById<RecyclerView>(ViewIds.recyclerMain).adapter as MainMediaAdapter)
                        .setList(list)
                }
            }
        }
    }

    /**
     * The item is read from the MainMediaAdapter given at construction, not from the callback's
     * adapter parameter, which shadows it (hence this@ItemClickListener). The menu offers delete
     * and share entries, each bound to the tapped model.
     */
    private class ItemClickListener(val updater: MediaListUpdater, val adapter: MainMediaAdapter) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val model = this@ItemClickListener.adapter.getItem(position) as MediaModel
            val builder = QMUIDialog.MenuDialogBuilder(updater.activity)
            builder.addItem("删除", DeleteConfirmListener(this, model, position))
                .addItem("分享", ShareClickListener(this, model))

            builder.show()
        }
    }

    /**
     * Closes the menu and asks for confirmation. The position kept here is the row index at the
     * time of the tap, and ConfirmDeleteAction removes that row.
     */
    private class DeleteConfirmListener(
        val itemClick: ItemClickListener,
        val model: MediaModel,
        val position: Int
    ): DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
            val builder = QMUIDialog.MessageDialogBuilder(itemClick.updater.activity.context)
            builder.setMessage("确定删除？")
                .addAction("取消", CancelDialogAction)
                .addAction("确定", ConfirmDeleteAction(this))

            builder.show()
        }
    }

    private class ShareClickListener(
        val itemClick: ItemClickListener,
        val model: MediaModel
    ) : DialogInterface.OnClickListener {
        /**
         * Closes the menu, then hands the item's file path to FileUtils.shareFile.
         */
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
            FileUtils.shareFile(itemClick.updater.activity.context, model.path)
        }
    }

    /**
     * A single shared object, because cancelling only closes the dialog. dialog!! throws if the
     * dialog passed in is null.
     */
    private object CancelDialogAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog!!.dismiss()
        }
    }

    /**
     * Deletes the file on disk, then removes the stored row from the list. When that leaves no
     * rows, the screen switches back to the examples.
     */
    private class ConfirmDeleteAction(val listener: DeleteConfirmListener) : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog!!.dismiss()
            MediaUtils.deleteMediaFile(listener.itemClick.updater.activity.context, listener.model.path)

            listener.itemClick.adapter.removeAt(listener.position)
            if(listener.itemClick.adapter.itemCount == 0) {
                listener.itemClick.updater.activity.showExamples()
            }
        }
    }
}
