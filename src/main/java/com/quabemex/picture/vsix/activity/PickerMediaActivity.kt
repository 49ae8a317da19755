/*
 * Grid picker for images, videos or audio, set up by the intent extras "type", "min" and "max",
 * that returns the chosen MediaModel list as an activity result. Callers go through
 * launchWithRange or launch, which register a result callback and pass a non-empty result to
 * OnMediaPickedListener. On start, a j_2 request chain for the two storage permission names either
 * loads the list that matches mediaType into PickerMediaAdapter or shows a denial view with a
 * retry button. Returning from the system permission screen triggers the same check and load
 * again. The confirm button checks the selection count against minCount before it finishes.
 */
package com.quabemex.picture.vsix.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quabemex.picture.vsix.R
import com.quabemex.picture.vsix.ViewIds
import com.quabemex.picture.vsix.ad.AdActivity
import com.quabemex.picture.vsix.adapter.PickerMediaAdapter
import com.quabemex.picture.vsix.entity.MediaModel
import com.quabemex.picture.vsix.utils.MediaUtils
import f.c.a.d_2
import f.c.a.j_2
import java.util.ArrayList

class PickerMediaActivity : AdActivity() {
    /**
     * Only 1 (photo) and 2 (video) are named, and every other value is handled as audio in the
     * title and in each loader branch.
     */
    private var mediaType = MEDIA_PHOTO //默认选择图片
    private var maxCount = 1
    private var minCount = 1

    /**
     * Set in initViews before any loader, empty-state message or tip reads it.
     */
    private lateinit var title: String
    private lateinit var adapter: PickerMediaAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_picker_media
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightTextButton("确定", R.id.top_bar_right_text)
            .setOnClickListener { confirmSelection() }

        // mediaType has to be read before title is derived from it.
        mediaType = intent.getIntExtra("type", mediaType)
        title = when (mediaType) {
            MEDIA_PHOTO -> "图片"
            MEDIA_VIDEO -> "视频"
            else -> "音频"
        }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle(title)

        maxCount = intent.getIntExtra("max", maxCount)
        minCount = intent.getIntExtra("min", minCount)
        // The adapter starts empty and receives maxCount, while minCount is enforced only in
        // confirmSelection.
        adapter =
            PickerMediaAdapter(ArrayList(), maxCount)
        findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).adapter = adapter
        (findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // In the callback, a reports the names along with an all flag: true loads the list for
        // mediaType, and false shows the denial view. Callback b also shows the denial view.
        j_2.m(this)
            .g(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .h(object : d_2 {
                override fun a(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        when (mediaType) {
                            MEDIA_PHOTO -> loadImages()
                            MEDIA_VIDEO -> loadVideos()
                            else -> loadAudios()
                        }
                    } else {
                        showPermissionDenied()
                    }
                }

                override fun b(permissions: MutableList<String>, never: Boolean) {
                    showPermissionDenied()
                }
            })

        showBanners(findViewById(ViewIds.bannerView), findViewById(R.id.bannerView2))
    }

    /**
     * The check is repeated after the system screen returns, and only a true result shows the
     * loading state and reloads. Otherwise the current view stays as it is.
     */
    override fun onSystemPermissionReturn() {
        super.onSystemPermissionReturn()
        if (j_2.d(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).show(true, "正在加载...", null, null, null)
            if (mediaType == MEDIA_PHOTO) {
                loadImages()
            } else if (mediaType == MEDIA_VIDEO) {
                loadVideos()
            } else {
                loadAudios()
            }
        }
    }

    /**
     * Runs after each load, hiding the empty view when there are rows and otherwise showing "暂无"
     * followed by the title.
     */
    private fun updateEmptyState() {
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).hide()
        } else {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).show(false, "暂无$title", null, null, null)
        }
    }

    /**
     * All three loaders differ only in the MediaUtils call, and each replaces the adapter's whole
     * list.
     */
    private fun loadAudios() {
        MediaUtils.loadAudioList(this, object : MediaUtils.MediaCallback {
            override fun onMediaLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyState()
            }
        })
    }

    private fun loadImages() {
        MediaUtils.loadImageList(this, object : MediaUtils.MediaCallback {
            override fun onMediaLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyState()
            }
        })
    }

    private fun loadVideos() {
        MediaUtils.loadVideoList(this, object : MediaUtils.MediaCallback {
            override fun onMediaLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyState()
            }
        })
    }

    /**
     * The empty selection is tested first, so minCount is reported only for a partial selection.
     * For example, with minCount 3 and two photos chosen, the tip reads "最少3张图片", using "张" for
     * photos and "个" for other types. An accepted selection goes under the "pickerMedia" extra,
     * which launchWithRange reads back.
     */
    private fun confirmSelection() {
        if (adapter.getSelectedItems().isEmpty()) {
            showTip(findViewById(ViewIds.topBar), "请选择$title")
        } else if (adapter.getSelectedItems().size < minCount) {
            val countUnit = if (mediaType == MEDIA_PHOTO) "张" else "个"
            showTip(
                findViewById(ViewIds.topBar), "最少$minCount$countUnit$title"
            )
        } else {
            val intent = Intent()
            intent.putExtra("pickerMedia", adapter.getSelectedItems())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun showPermissionDenied() {
        // The button calls j_2.l with the same two permission names. Its outcome is handled in
        // onSystemPermissionReturn.
        findViewById<QMUIEmptyView>(ViewIds.emptyView).show(false, "未授予访问存储权限，无法访问本地${title}！", "", "去授权", object : View.OnClickListener{
            override fun onClick(view: View) {
                j_2.l(
                    this@PickerMediaActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        })
    }

    interface OnMediaPickedListener {
        fun onMediaPicked(list: ArrayList<MediaModel>)
    }

    companion object {
        const val MEDIA_PHOTO = 1
        const val MEDIA_VIDEO = 2

        /**
         * A null activity returns without launching. Results are registered under the key
         * "pickerMedia", and the listener runs only on RESULT_OK with data and a non-empty list,
         * so backing out never reaches it.
         */
        fun launchWithRange(activity: ComponentActivity?, type: Int, min: Int, max: Int, listener: OnMediaPickedListener?) {
            if(activity == null) return

            val intent = Intent(activity, PickerMediaActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("max", max)
            intent.putExtra("min", min)

            activity.activityResultRegistry.register("pickerMedia", ActivityResultContracts.StartActivityForResult()) {
                if(it.resultCode == Activity.RESULT_OK && it.data != null) {
                    it.data!!.getParcelableArrayListExtra<MediaModel>("pickerMedia")?.let {
                        if(it.isNotEmpty()) {
                            listener?.onMediaPicked(it)
                        }
                    }
                }
            }.launch(intent)
        }

        /**
         * Single-item form: launchWithRange with min and max both set to 1.
         */
        fun launch(activity: ComponentActivity?, type: Int, listener: OnMediaPickedListener?) {
            launchWithRange(activity, type, 1, 1, listener)
        }
    }
}
