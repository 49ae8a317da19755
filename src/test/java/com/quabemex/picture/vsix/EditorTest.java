/*
 * Drives PictureEditorActivity under Robolectric with ads switched off, opening it on a picture
 * path and then working its tab pages, row lists, dialogs and seek bars to check what the editor
 * shows and saves. The helpers build on each other: list selects a tab and returns that page's
 * fragment view as a RecyclerView, row waits until a holder exists at a position, and tap clicks
 * that row and drains the main looper so posted work has run before anything is asserted. The
 * field a holds the activity from the latest open call, so v, list, row, tap, shows and pick all
 * need open to have run first. pick answers the activity's most recent startActivityForResult with
 * a one-item pickerMedia list holding the given path.
 */
package com.quabemex.picture.vsix;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.doris.meitulib.sticker.StickerView;
import com.google.android.material.tabs.TabLayout;
import com.quabemex.picture.vsix.activity.PictureEditorActivity;
import com.quabemex.picture.vsix.ad.AdConfig;
import com.quabemex.picture.vsix.adapter.AlbumAdapter;
import com.quabemex.picture.vsix.entity.AlbumModel;
import com.quabemex.picture.vsix.entity.MediaModel;
import com.quabemex.picture.vsix.view.PaintView;

import image.filter.color.preset.ColorFilters;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends AppTestBase {
    /**
     * Editor under test, replaced by every open call and read by all the view helpers.
     */
    private PictureEditorActivity a;

    @Before
    public void setUp() {
        // Ad settings are static, so they are set before each test to keep ad flows out of the
        // editor checks.
        AdConfig.adsDisabled = true;
        AdConfig.adMode = 0;
    }

    /**
     * Writes a 400 by 300 picture in the given colour under external storage and returns its path;
     * the 4:3 shape is what openPicture's aspect check relies on.
     */
    private static String picture(String name, int color) throws IOException {
        return picture(new File(Environment.getExternalStorageDirectory(), name), 400, 300, color).getPath();
    }

    /**
     * The path travels as the "path" extra, which is how the editor learns what to open.
     */
    private void open(String path) throws InterruptedException {
        a = Robolectric.buildActivity(PictureEditorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PictureEditorActivity.class).putExtra("path", path)).setup().get();
        // The layout wait is skipped for a missing file, because badPath expects the editor to
        // close instead of laying out the photo.
        if (new File(path).exists()) runUntil(() -> v(R.id.fl_photo_editor).getWidth() > 0);
    }

    private <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    /**
     * Selecting the tab first makes the ViewPager show that page; the page fragment's root view is
     * then cast to the RecyclerView the tests walk.
     */
    private RecyclerView list(int tab) {
        ((TabLayout) v(R.id.tab)).getTabAt(tab).select();
        return (RecyclerView) ((FragmentPagerAdapter) ((ViewPager) v(R.id.qvp_photo_editor)).getAdapter()).getItem(tab).getView();
    }

    /**
     * Returns null while the row has no holder yet, so callers can poll on it instead of failing
     * at once.
     */
    private static <T extends View> T item(RecyclerView r, int pos, int id) {
        RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView.findViewById(id);
    }

    /**
     * Gives -1 when the row is not laid out, otherwise the visibility of iv_item2, which filter
     * treats as the row's check mark.
     */
    private static int mark(RecyclerView r, int pos) {
        View m = item(r, pos, R.id.iv_item2);
        return m == null ? -1 : m.getVisibility();
    }

    private View row(int tab, int pos) throws InterruptedException {
        RecyclerView r = list(tab);
        // Waits until the RecyclerView has bound a holder at pos, so the click below never lands
        // on a null holder.
        runUntil(() -> r.findViewHolderForAdapterPosition(pos) != null);
        return r.findViewHolderForAdapterPosition(pos).itemView;
    }

    private void tap(int tab, int pos) throws InterruptedException {
        row(tab, pos).performClick();
        // Idling the main looper runs whatever the click posted, so assertions right after tap see
        // its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shows(ImageView iv, int res) {
        // Compares ConstantState rather than the drawables themselves, so two drawables loaded
        // from the same resource count as equal even though they are separate objects.
        return iv.getVisibility() == View.VISIBLE && iv.getDrawable().getConstantState() == a.getDrawable(res).getConstantState();
    }

    private static int pixel(ImageView iv) {
        // Samples the pixel at (5, 5); anything that is not a BitmapDrawable gives 0, which never
        // equals the opaque colours the tests wait for.
        return iv != null && iv.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(5, 5) : 0;
    }

    private void pick(String path) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        MediaModel m = new MediaModel();
        m.setPath(path);
        // The result carries the chosen media as a parcelable list under "pickerMedia", the same
        // key HomeTest uses for its picker result.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("pickerMedia", new ArrayList<>(Arrays.asList(m))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test // a missing picture: toast and the editor closes
    public void badPath() throws Exception {
        // The file does not exist, so open returns without waiting for layout.
        open("/sdcard/none.png");
        assertEquals("图片有误或不存在！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test // the picture fits inside the area less 100 dp and its bitmap goes to the filter previews
    public void openPicture() throws Exception {
        open(picture("a.png", Color.RED));
        View area = v(R.id.v_photo_editor_color), fl = v(R.id.fl_photo_editor);
        // d is 100 dp in pixels, for example 100 at density 1 or 300 at density 3.
        int d = (int) (100 * a.getResources().getDisplayMetrics().density), w = fl.getWidth(), h = fl.getHeight();
        assertTrue(w <= area.getWidth() - d && h <= area.getHeight() - d);
        // Together with the line above, this means the photo is scaled until one side touches the
        // inset and the other fits within it.
        assertTrue(w == area.getWidth() - d || h == area.getHeight() - d);
        // The delta of 4 allows rounding in the scaled size; for a 400 by 300 frame, 400 × 3 =
        // 1200 = 300 × 4.
        assertEquals(w * 3, h * 4, 4);
        RecyclerView r = list(1);
        // Filter previews on tab 1 use the opened bitmap, so the first preview turns red once it
        // has loaded.
        runUntil(() -> pixel(item(r, 0, R.id.iv_item1)) == Color.RED);
    }

    @Test // 相册: recent pictures newest first (gone ones dropped), add last; a row switches, the last tapped winning; add → picker → recorded first and switched
    public void album() throws Exception {
        String p1 = picture("a.png", Color.RED), gone = picture("b.png", Color.BLACK), p2 = picture("c.png", Color.BLUE);
        // The 5 ms pauses give each record a distinct time, so the newest-first order is well
        // defined.
        for (String p : new String[]{p1, gone, p2}) {
            AlbumModel.insertOrUpdate(p);
            Thread.sleep(5);
        }
        // With its file deleted, b.png must be left out of the album list even though it has a
        // record.
        new File(gone).delete();
        open(p2);
        ImageView iv = v(R.id.iv_photo_editor);
        AlbumAdapter ad = (AlbumAdapter) ((RecyclerView) row(0, 0).getParent()).getAdapter();
        // The null path at the end is the add entry that follows the recorded pictures.
        assertEquals(Arrays.asList(p2, p1, null), Arrays.asList(ad.getItem(0).getPath(), ad.getItem(1).getPath(), ad.getItem(2).getPath()));
        assertEquals(3, ad.getItemCount());
        // Two clicks with no idling in between: p1's row and then the current picture's row, so
        // the later tap has to win.
        row(0, 1).performClick();
        row(0, 0).performClick();
        // Waiting on a separate Glide request for p1 lets that load finish before the check, so a
        // late p1 result would show up as red.
        runUntil(Glide.with(a).asBitmap().load(p1).submit()::isDone);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, pixel(iv));
        tap(0, 1);
        runUntil(() -> pixel(iv) == Color.RED);
        String p3 = picture("d.png", Color.GREEN);
        // Row 2 is the add entry; it starts the picker, and the picked path becomes the first
        // album record and the shown picture.
        tap(0, 2);
        pick(p3);
        assertEquals(p3, ad.getItem(0).getPath());
        assertEquals(p3, AlbumModel.findAll().get(0).getPath());
        runUntil(() -> pixel(iv) == Color.GREEN);
    }

    @Test // 滤镜: the first is selected and tapping it does nothing; another applies its matrix and takes the check mark
    public void filter() throws Exception {
        open(picture("a.png", Color.RED));
        ImageView iv = v(R.id.iv_photo_editor);
        // Row 0 of the filter tab is already selected, so tapping it again leaves the photo
        // without any colour filter.
        tap(1, 0);
        assertNull(iv.getColorFilter());
        RecyclerView r = list(1);
        assertEquals(View.VISIBLE, mark(r, 0));
        assertEquals(View.GONE, mark(r, 2));
        // Tapping row 2 sets a ColorMatrixColorFilter whose matrix must match entry 2 of
        // ColorFilters exactly, with a delta of 0.
        tap(1, 2);
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) iv.getColorFilter()).getColorMatrix(m);
        assertArrayEquals(ColorFilters.getFilters().get(2).getColorMatrix(), m.getArray(), 0);
        // The check mark moves from row 0 to row 2, polled because the rows rebind after the tap.
        runUntil(() -> mark(r, 2) == View.VISIBLE && mark(r, 0) == View.GONE);
    }

    @Test // 背景墙 shows its wall (the first entry a picked picture); 颜色 sets the colour and hides it; 外边框 sets the frame
    public void walls() throws Exception {
        open(picture("a.png", Color.RED));
        ImageView bg = v(R.id.iv_photo_editor_bg);
        // Tab 3 is the wall page; row 2 shows the bg_d02 wall behind the photo.
        tap(3, 2);
        assertTrue(shows(bg, R.mipmap.ic_photo_editor_bg_d02));
        // Picking a colour on tab 2 hides the wall, and row 3 paints the area 0xFFDF8752.
        tap(2, 3);
        assertEquals(View.GONE, bg.getVisibility());
        assertEquals(0xFFDF8752, ((ColorDrawable) v(R.id.v_photo_editor_color).getBackground()).getColor());
        // Tab 4 row 1 puts the frame_d02 outer frame over the photo.
        tap(4, 1);
        assertTrue(shows(v(R.id.iv_photo_editor_frame), R.mipmap.ic_photo_editor_frame_d02));
        // Wall row 0 opens the picker, and the picked green picture becomes the wall.
        tap(3, 0);
        pick(picture("b.png", Color.GREEN));
        runUntil(() -> bg.getVisibility() == View.VISIBLE && pixel(bg) == Color.GREEN);
        screenshot(a, "editor-wall");
    }

    @Test // 内边框: w00 hides it; set opens the menu whose bars scale and set the shadow, whose colour button tints; others set it
    public void innerFrame() throws Exception {
        open(picture("a.png", Color.RED));
        ImageView in = v(R.id.iv_photo_editor_frame_in);
        View fl = v(R.id.fl_photo_editor), menu = v(R.id.llFrameMenu);
        // Tab 5 row 1 hides the inner frame; row 3 shows wd02; row 0 opens the frame menu and
        // hides the pager area.
        tap(5, 1);
        assertEquals(View.GONE, in.getVisibility());
        tap(5, 3);
        assertTrue(shows(in, R.mipmap.ic_photo_editor_frame_wd02));
        tap(5, 0);
        runUntil(() -> v(R.id.ll_photo_editor).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((SeekBar) v(R.id.seekBarInnerPadding)).setProgress(50);
        assertEquals((int) (fl.getWidth() * 1.5f), v(R.id.iv_photo_editor).getLayoutParams().width);
        ((SeekBar) v(R.id.seekBarOutPadding)).setProgress(4);
        assertEquals((int) (fl.getHeight() * 1.04f), in.getLayoutParams().height);
        ((SeekBar) v(R.id.seekBarElevation)).setProgress(8);
        assertEquals(8 * a.getResources().getDisplayMetrics().density, fl.getElevation(), 0.5f);
        v(R.id.ibPhotoPenColor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.seekRed)).setProgress(0x40);
        d.findViewById(R.id.btnEnsure).performClick();
        assertEquals(new PorterDuffColorFilter(0xFF40FFFF, PorterDuff.Mode.SRC_ATOP), in.getColorFilter());
        // Waits until layout has applied the new height, so the screenshot shows the scaled frame.
        runUntil(() -> in.getHeight() == in.getLayoutParams().height);
        screenshot(a, "editor-inner");
        // Finishing the menu hides it and brings the pager area back.
        v(R.id.ibPhotoPenFinish).performClick();
        runUntil(() -> menu.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, v(R.id.ll_photo_editor).getVisibility());
    }

    @Test // 签名: the paint menu slides in and the pager goes back; width = bar + 5; finish makes a sticker only from a drawing
    public void paint() throws Exception {
        open(picture("a.png", Color.RED));
        TabLayout tabs = v(R.id.tab);
        PaintView p = v(R.id.paint_view);
        StickerView s = v(R.id.sticker_view);
        // Tab 4 is selected before tab 6 so the test can check that the pager returns to 4 when
        // the paint menu opens.
        tabs.getTabAt(4).select();
        tabs.getTabAt(6).select();
        runUntil(() -> v(R.id.ll_photo_editor).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, v(R.id.llPaintMenu).getVisibility());
        assertEquals(4, ((ViewPager) v(R.id.qvp_photo_editor)).getCurrentItem());
        v(R.id.ibPaintPenSize).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.dialog_sign_size)).setProgress(7);
        d.findViewById(R.id.ibEnsure).performClick();
        assertEquals(12, p.getPaintWidth());
        v(R.id.ibPaintPenFinish).performClick();
        runUntil(() -> v(R.id.llPaintMenu).getVisibility() == View.GONE);
        // Finishing with nothing drawn must not add a sticker.
        assertTrue(s.isNoneSticker());
        tabs.getTabAt(6).select();
        runUntil(() -> v(R.id.ll_photo_editor).getVisibility() == View.INVISIBLE);
        for (int act : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // x is 50 + action × 40, so DOWN (0) is at 50, MOVE (2) at 130 and UP (1) at 90, all
            // at y 100, a short stroke.
            p.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, 50 + act * 40, 100, 0));
        }
        v(R.id.ibPaintPenFinish).performClick();
        assertFalse(s.isNoneSticker());
    }

    @Test // 保存: a failed write says so and stays; asks for storage access, then saves the area as IMG_*.jpg (with its colour) in the save folder; OK and close
    public void save() throws Exception {
        open(picture("a.png", Color.RED));
        // Colour row 4 gives the area the colour that the saved file is checked for at the end.
        tap(2, 4);
        File dir = new File(App.getContext().getSavePath());
        // Putting a plain file where the save folder should be makes the write fail.
        dir.delete();
        dir.createNewFile();
        v(R.id.top_bar_right_text).performClick();
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        dir.delete();
        // With all-files access refused, saving asks for MANAGE_EXTERNAL_STORAGE before writing.
        access(AppOpsManager.MODE_ERRORED);
        v(R.id.top_bar_right_text).performClick();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.MANAGE_EXTERNAL_STORAGE"), Arrays.asList(r.requestedPermissions));
        // A result of 0 is PERMISSION_GRANTED, which lets the save go ahead.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{0});
        runUntil(a::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        File[] files = new File(App.getContext().getSavePath()).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("IMG_.*\\.jpg"));
        int c = BitmapFactory.decodeStream(new FileInputStream(files[0])).getPixel(1, 1);
        // Each channel of the corner pixel may differ by up to 4, allowing for JPEG compression.
        assertEquals(0x6E, Color.red(c), 4);
        assertEquals(0x2B, Color.green(c), 4);
        assertEquals(0x25, Color.blue(c), 4);
    }
}
