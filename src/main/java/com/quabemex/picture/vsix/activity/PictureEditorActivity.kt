/*
 * Builds a photo-framing editor: it loads the image whose path arrives in the intent, fits it into
 * a frame container, and lets tab pages change the filter, solid colour, wallpaper and frames by
 * posting EventBus events that the @Subscribe methods here apply to the views. The signature tab
 * slides in a paint menu, and a finished drawing is added as a sticker on sticker_view. Saving
 * captures rlBottomImage, overlays a capture of the stickers when there are any, and writes the
 * result to the album on a background thread. initViews must run first: it sets currentPath, wires
 * the pager and controls, registers with EventBus and defers loadBitmap until layout.
 */
package com.quabemex.picture.vsix.activity

import android.Manifest
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.SeekBar
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.meitulib.sticker.DrawableSticker
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.quabemex.picture.vsix.R
import com.quabemex.picture.vsix.ad.AdActivity
import com.quabemex.picture.vsix.ad.AdConfig
import com.quabemex.picture.vsix.adapter.FragmentTabAdapter
import com.quabemex.picture.vsix.base.BaseFragment
import com.quabemex.picture.vsix.entity.AlbumEvent
import com.quabemex.picture.vsix.entity.BgEvent
import com.quabemex.picture.vsix.entity.ColorEvent
import com.quabemex.picture.vsix.entity.FilterBitmapEvent
import com.quabemex.picture.vsix.entity.FilterEvent
import com.quabemex.picture.vsix.entity.FrameInsideEvent
import com.quabemex.picture.vsix.entity.FrameOutsideEvent
import com.quabemex.picture.vsix.filter.AlbumFragment
import com.quabemex.picture.vsix.filter.BackgroundFragment
import com.quabemex.picture.vsix.filter.BlankFragment
import com.quabemex.picture.vsix.filter.ColorSwatchFragment
import com.quabemex.picture.vsix.filter.FilterFragment
import com.quabemex.picture.vsix.filter.FrameFragment
import com.quabemex.picture.vsix.filter.FrameOutsideFragment
import com.quabemex.picture.vsix.utils.BitmapUtils
import com.quabemex.picture.vsix.util.PermissionUtils
import com.quabemex.picture.vsix.view.ColorPickerDialog

import image.filter.color.preset.FilterItem
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper

import java.io.File

import kotlinx.android.synthetic.main.activity_picture_editor.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Overrides the AdActivity hooks getLayoutId, initViews and onAdFinished, and uses its
 * showBanners, activity and loading-dialog helpers.
 */
class PictureEditorActivity : AdActivity() {
    override fun getLayoutId(): Int =
        R.layout.activity_picture_editor

    /**
     * Index of the last selected tab other than the signature tab; starts at 0 and is where the
     * pager returns after the paint menu opens.
     */
    private var tabPosition = 0
    /**
     * Tint of the inner frame, also used as the colour the picker opens with; white until the user
     * confirms another colour.
     */
    private var signColor = Color.WHITE

    /**
     * Set only in initViews after the file check and replaced by doAlbumEvent; loadBitmap compares
     * against it to drop stale loads.
     */
    private lateinit var currentPath: String
    /**
     * Assigned only when Glide delivers a bitmap, so it must not be read before the first load
     * completes.
     */
    private lateinit var currentBitmap: Bitmap

    /**
     * Last filter received from FilterEvent; each new one replaces the previous rather than
     * stacking.
     */
    private var filter: FilterItem? = null

    override fun initViews() {
        // 页面标题
        topBarLayout.setTitle("编辑相框")
        topBarLayout.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // 保存按钮
        topBarLayout.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener {
            callSaveAction()
        }

        // 获取图片
        val path = intent.getStringExtra("path")
        // A null, empty or non-existent path skips all setup, including EventBus registration, and
        // closes the screen after a toast.
        if (!path.isNullOrEmpty() && File(path).exists()) {
            (findViewById<View>(android.R.id.content) as? ViewGroup)?.apply {
                // 禁用滑动返回
                (getChildAt(0) as? SwipeBackLayout)?.apply { setEnableSwipeBack(false) }
            }

            // currentPath must be assigned before loadBitmap runs, and the views are wired before
            // registering so that incoming events find their listeners in place.
            currentPath = path
            initViewPager()
            bindPhotoControls()
            bindPaintControls()
            EventBus.getDefault().register(this)

            // Posting waits until v_photo_editor_color has been laid out, because loadBitmap sizes
            // the frame from its width and height, which are 0 before layout.
            v_photo_editor_color.post {
                loadBitmap()
            }

            // 广告
            showBanners(adTopContainer, findViewById<ViewGroup>(R.id.bannerView2))
        } else {
            Toast.makeText(this, "图片有误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        // The order must match titleList and the tab indexes 0 to 6; index 6 is the blank page for
        // the signature tab, which onTabSelected checks by number.
        val fragmentList: List<BaseFragment> = listOf(
            AlbumFragment(),
            FilterFragment(),
            ColorSwatchFragment(),
            BackgroundFragment(),
            FrameOutsideFragment(),
            FrameFragment(),
            BlankFragment()
        )

        val titleList = listOf("相册", "滤镜", "颜色", "背景墙", "外边框", "内边框", "签名")

        // 设置适配器
        qvp_photo_editor.adapter = FragmentTabAdapter(supportFragmentManager, ArrayList(fragmentList), ArrayList(titleList))
        qvp_photo_editor.setSwipeable(false)
        // With seven pages, a limit of 7 keeps every page alive while switching tabs, so their
        // state is not rebuilt.
        qvp_photo_editor.offscreenPageLimit = 7

        tab.setupWithViewPager(qvp_photo_editor)
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            /**
             * Tab点击事件
             */
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Example: with the colour tab (2) last selected, tapping the signature tab slides
                // in the paint menu and then jumps the pager back to 2 without animation;
                // tabPosition is left unchanged here so that return works.
                if (tab.position == 6) { // “签名”按钮
                    QMUIViewHelper.slideIn(llPaintMenu, 200, object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            ll_photo_editor.visibility = View.INVISIBLE
                            // 切换回之前的Tab
                            qvp_photo_editor.setCurrentItem(tabPosition, false)
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    }, true, QMUIDirection.BOTTOM_TO_TOP)
                } else {
                    tabPosition = tab.position
                }

                // 点击Tab的广告
                if (AdConfig.adMode != 0) {
                    callSaveAction()
                }
            }
        })
    }

    /**
     * 相片与内边框相关控制
     */
    private fun bindPhotoControls() {
        // 编辑相片：相片缩放
        seekBarInnerPadding.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress maps to a scale of 1 plus progress/100: 0 gives 1.0 and 50 gives 1.5,
                // so a 600px-wide container makes the photo 900px wide. The base is always the
                // container size, so repeated changes do not compound.
                val scale = progress * 0.01f + 1
                iv_photo_editor.layoutParams.apply {
                    width = (fl_photo_editor.width * scale).toInt()
                    height = (fl_photo_editor.height * scale).toInt()
                    iv_photo_editor.layoutParams = this
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // 编辑相片：内边框缩放
        seekBarOutPadding.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Same mapping as the photo scale, applied to the inner frame image instead.
                val scale = progress * 0.01f + 1
                iv_photo_editor_frame_in.layoutParams.apply {
                    width = (fl_photo_editor.width * scale).toInt()
                    height = (fl_photo_editor.height * scale).toInt()
                    iv_photo_editor_frame_in.layoutParams = this
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // 编辑相片：阴影高度
        seekBarElevation.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is read as dp and converted to px; since a view's rendered Z is
                // elevation plus translationZ, copying the value doubles the shadow depth.
                fl_photo_editor.elevation = QMUIDisplayHelper.dp2px(activity, progress).toFloat()
                fl_photo_editor.translationZ = fl_photo_editor.elevation
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // 内边框颜色
        ibPhotoPenColor.setOnClickListener {
            // 显示取色器
            ColorPickerDialog(false)
                .setColor(signColor)
                .setOnColorListener(object : ColorPickerDialog.OnColorListener {
                    override fun onEnsure(color: Int) {
                        // Stored so that the next picker opens with the confirmed colour.
                        signColor = color
                        // setColorFilter with a colour tints the frame image; the tint stays on
                        // the view when the frame resource changes later.
                        iv_photo_editor_frame_in.setColorFilter(signColor)
                    }
                })
                .show(supportFragmentManager, "SignColor")
        }

        // 显示Tab列表
        ibPhotoPenAdd.setOnClickListener {
            // The tab list is shown before the frame menu slides away, so the bottom area is never
            // empty during the animation.
            ll_photo_editor.visibility = View.VISIBLE

            // 隐藏内边框菜单
            QMUIViewHelper.slideOut(llFrameMenu, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
        }

        // 内边框编辑完成
        ibPhotoPenFinish.setOnClickListener {
            // Finishing reuses the add button's handler, so both buttons share one hide path.
            ibPhotoPenAdd.performClick()
        }
    }

    /**
     * 画笔相关控制
     */
    private fun bindPaintControls() {
        // 编辑画笔：颜色
        ibPaintPenColor.setOnClickListener {
            // 显示取色器
            ColorPickerDialog(false)
                .setColor(paint_view.paintColor)
                .setOnColorListener(object : ColorPickerDialog.OnColorListener {
                    override fun onEnsure(color: Int) {
                        paint_view.paintColor = color
                    }
                })
                .show(supportFragmentManager, "SignColor")
        }

        // 编辑画笔：粗细
        ibPaintPenSize.setOnClickListener {
            // 显示对话框
            val d = Dialog(this, R.style.CustomDialog).apply {
                setContentView(R.layout.dialog_sign_size)

                val seekBar = findViewById<SeekBar>(R.id.dialog_sign_size)
                // The seek bar stores width minus 5: a width of 12 shows progress 7, and a
                // progress of 0 means a width of 5.
                seekBar.progress = this@PictureEditorActivity.paint_view.paintWidth - 5

                // 确定按钮
                val ibEnsure = findViewById<QMUIAlphaImageButton>(R.id.ibEnsure)
                ibEnsure.setOnClickListener {
                    dismiss()
                    // The width is assigned only when the chosen value differs from the current
                    // one.
                    if (this@PictureEditorActivity.paint_view.paintWidth != seekBar.progress + 5) {
                        this@PictureEditorActivity.paint_view.paintWidth = seekBar.progress + 5
                    }
                }
            }
            d.show()
        }

        // 清空画布
        ibPaintPenEraser.setOnClickListener {
            paint_view.clear()
        }

        // 关闭画笔
        ibPaintPenAdd.setOnClickListener {
            ll_photo_editor.visibility = View.VISIBLE

            // 隐藏编辑画笔
            QMUIViewHelper.slideOut(llPaintMenu, 200, object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                // Closing the paint menu clears the canvas once the slide-out ends, so any drawing
                // not confirmed with finish is discarded.
                override fun onAnimationEnd(animation: Animation?) {
                    paint_view.clear()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            }, true, QMUIDirection.TOP_TO_BOTTOM)
        }

        // 画笔完成
        ibPaintPenFinish.setOnClickListener {
            // An empty canvas adds no sticker; either way the menu is then closed through
            // ibPaintPenAdd, which clears the canvas when its animation ends.
            if (!paint_view.isEmpty()) { // 非空画布
                // 获取画布图片
                val bitmap = Bitmap.createBitmap(paint_view.bitmap)
                val drawable = BitmapDrawable(resources, bitmap)

                // 将画布内容作为贴纸添加到StickerView
                val s = DrawableSticker(drawable)
                sticker_view.addSticker(s)
            }

            // 切换到Tab列表
            ibPaintPenAdd.performClick()
        }
    }

    /**
     * 加载图片
     */
    private fun loadBitmap() {
        val bitmapRequest = Glide.with(this).asBitmap()
        // The path at request time is captured here; onResourceReady compares it with currentPath
        // to ignore results for an image that was replaced meanwhile.
        val path = currentPath

        bitmapRequest.load(currentPath)
        bitmapRequest.into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // 加载期间已换了图片，丢弃这次的结果
                if (path != currentPath) return

                // The ready bitmap is kept, shown, and posted as FilterBitmapEvent so subscribers
                // receive the current image.
                currentBitmap = resource

                // 将图片设置给ImageView
                iv_photo_editor.setImageBitmap(currentBitmap)

                // 通知其他页面当前图片
                EventBus.getDefault().post(FilterBitmapEvent(currentBitmap))

                // 自适应容器大小
                val width = v_photo_editor_color.width - QMUIDisplayHelper.dp2px(activity, 100)
                // The box is the colour view minus 100dp on each axis; e.g. a 1080x1600 view at 3x
                // density gives a 780x1300 box, ratio 0.6.
                val height = v_photo_editor_color.height - QMUIDisplayHelper.dp2px(activity, 100)
                val aspectRatio = currentBitmap.width.toFloat() / currentBitmap.height
                val boundingBoxRatio = width.toFloat() / height

                fl_photo_editor.layoutParams.apply {
                    // Fitting example for that 780x1300 box: a 4000x3000 bitmap (ratio 1.33 > 0.6)
                    // becomes 780 wide and 585 high; a 1000x3000 bitmap (ratio 0.33) becomes 1300
                    // high and 433 wide.
                    if (aspectRatio > boundingBoxRatio) {
                        this.width = width
                        this.height = (width / aspectRatio).toInt()
                    } else {
                        this.width = (aspectRatio * height).toInt()
                        this.height = height
                    }
                    fl_photo_editor.layoutParams = this
                }
            }
        })
    }

    override fun onAdFinished() {
        // After AdActivity's own handling, the save runs only once the permission request reports
        // it granted.
        super.onAdFinished()

        // 权限相关
        PermissionUtils.request(this, object : PermissionUtils.OnGrantedListener {
            override fun onGranted() {
                saveImage()
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    /**
     * 保存图片
     */
    private fun saveImage() {
        // Both captures run on the main thread, where the views are drawn; only the file write and
        // the wait run on the worker thread.
        showLoadingDialog("正在保存...")
        // 获取底图合成之后的Bitmap
        var resultBitmap =
            BitmapUtils.captureView(rlBottomImage)

        // 获取签名之后的Bitmap
        if (!sticker_view.isNoneSticker()) {
            // The sticker view is locked before its capture is overlaid on the base image.
            sticker_view.setLocked(true)
            resultBitmap = BitmapUtils.overlayBitmap(resultBitmap, BitmapUtils.captureView(sticker_view))
        }

        // A null savedPath from saveBitmapToAlbum is treated as failure and keeps the screen open;
        // success returns RESULT_OK and closes it.
        Thread {
            // 保存图像
            val savedPath = BitmapUtils.saveBitmapToAlbum(this, resultBitmap)

            // 保存图像用时
            Thread.sleep(1000)
            // 设置UI
            runOnUiThread {
                dismissLoadingDialog()
                if (savedPath == null) {
                    Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show()
                    return@runOnUiThread
                }

                Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()

                setResult(RESULT_OK)
                finish()
            }
        }.start()
    }

    /**
     * 相册事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doAlbumEvent(event: AlbumEvent) {
        // Picking the image already shown is ignored, so no reload or FilterBitmapEvent is posted
        // for it.
        if (currentPath != event.pic) {
            currentPath = event.pic
            loadBitmap()
        }
    }

    /**
     * 墙纸事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doBgEvent(event: BgEvent) {
        // The wallpaper view is shown in both branches: a non-empty bgPic is loaded through Glide,
        // otherwise the bgIcon resource is used.
        iv_photo_editor_bg.visibility = View.VISIBLE
        if (!event.bgPic.isNullOrEmpty()) {
            Glide.with(this)
                .load(event.bgPic)
                .into(iv_photo_editor_bg)
        } else {
            iv_photo_editor_bg.setImageResource(event.bgIcon)
        }
    }

    /**
     * 颜色事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doColorEvent(event: ColorEvent) {
        // Hiding the wallpaper lets the background colour of v_photo_editor_color show through;
        // doBgEvent shows it again.
        iv_photo_editor_bg.visibility = View.GONE
        v_photo_editor_color.setBackgroundColor(event.color)
    }

    /**
     * 滤镜事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doFilterEvent(event: FilterEvent) {
        filter = event.filter
        val colorMatrix = ColorMatrix()
        // A fresh matrix is built from the filter's values and set on the photo view, replacing
        // any earlier filter.
        colorMatrix.set(filter?.colorMatrix)
        iv_photo_editor.colorFilter = ColorMatrixColorFilter(colorMatrix)
    }

    /**
     * 内框事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doFrameInsideEvent(event: FrameInsideEvent) {
        // Three cases: the w00 resource hides the inner frame, the set resource opens the frame
        // menu with its size and colour controls, and any other resource is shown as the new inner
        // frame.
        when (event.frame) {
            R.mipmap.ic_photo_editor_frame_w00 -> {
                iv_photo_editor_frame_in.visibility = View.GONE
            }
            R.mipmap.ic_photo_editor_frame_set -> {
                QMUIViewHelper.slideIn(llFrameMenu, 200, object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        ll_photo_editor.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                }, true, QMUIDirection.BOTTOM_TO_TOP)
            }
            else -> {
                iv_photo_editor_frame_in.visibility = View.VISIBLE
                iv_photo_editor_frame_in.setImageResource(event.frame)
            }
        }
    }

    /**
     * 外框事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doFrameOutsideEvent(event: FrameOutsideEvent) {
        // Any outer frame resource is applied and made visible; this handler never hides the outer
        // frame.
        iv_photo_editor_frame.setImageResource(event.frame)
        iv_photo_editor_frame.visibility = View.VISIBLE
    }
}
