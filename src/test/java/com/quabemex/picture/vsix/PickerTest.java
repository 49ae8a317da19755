/*
 * Tests PickerMediaActivity, the media chooser, under Robolectric. open launches it through
 * launchWithRange from a plain host activity, captures the intent that call sends, and builds the
 * picker from that intent, while the listener passed in stores the returned list in picked.
 * Storage read and write permissions are granted before each test, and put writes a small red
 * picture under external storage and registers a 65000 ms duration for its path, so audio and
 * video rows can show 01:05. rows waits until at least one row is laid out and returns the
 * adapter; tap, ok and dialog click a row, press the top-bar confirm text and look for text in the
 * latest dialog.
 */
package com.quabemex.picture.vsix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quabemex.picture.vsix.activity.PickerMediaActivity;
import com.quabemex.picture.vsix.ad.AdConfig;
import com.quabemex.picture.vsix.adapter.PickerMediaAdapter;
import com.quabemex.picture.vsix.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PickerTest extends AppTestBase {
    static final String W = "android.permission.WRITE_EXTERNAL_STORAGE", R_ = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * Activity that starts the picker and later receives its result, so launchWithRange's listener
     * runs here.
     */
    ComponentActivity host;
    Intent sent;
    ArrayList<MediaModel> picked;
    PickerMediaActivity p;

    @Before
    public void setUp() {
        AdConfig.adsDisabled = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(W, R_);
    }

    static String put(String name) throws Exception {
        File f = picture(new File(Environment.getExternalStorageDirectory(), name), 40, 40, Color.RED);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        return f.getPath();
    }

    void open(int type, int min, int max) {
        host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // Type 1, 2 and 3 select pictures, video and audio (titles 图片, 视频, 音频); min and max bound
        // how many items may be confirmed.
        PickerMediaActivity.Companion.launchWithRange(host, type, min, max, l -> picked = l);
        sent = shadowOf(host).getNextStartedActivityForResult().intent;
        // The picker is built from the exact intent the launch sent, so it reads the same extras.
        p = Robolectric.buildActivity(PickerMediaActivity.class, sent).setup().get();
    }

    PickerMediaAdapter rows() throws Exception {
        RecyclerView r = p.findViewById(ViewIds.recyclerPickerMedia);
        // Polls until the media query has filled at least one row, so callers can tap at once.
        runUntil(() -> r.getChildCount() > 0);
        return (PickerMediaAdapter) r.getAdapter();
    }

    void tap(int i) {
        ((RecyclerView) p.findViewById(ViewIds.recyclerPickerMedia)).findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    void ok() {
        p.findViewById(R.id.top_bar_right_text).performClick();
    }

    static boolean dialog(String s) {
        return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s) != null;
    }

    // store → tap a row → 确定 → launch's listener gets the picked path
    @Test
    public void pick() throws Exception {
        String a = put("DCIM/a.png");
        open(1, 1, 1);
        rows();
        tap(0);
        screenshot(p, "picker");
        ok();
        assertTrue(p.isFinishing());
        // The picker's result code and intent are fed back to the host, which is what calls the
        // listener and fills picked.
        shadowOf(host).receiveResult(sent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals(a, picked.get(0).getPath());
    }

    // each type lists only its media under its title, durations on audio/video rows; empty store → 暂无图片
    @Test
    public void lists() throws Exception {
        String[] paths = {put("a.png"), put("b.mp4"), put("c.mp3")}, titles = {"图片", "视频", "音频"};
        for (int t = 1; t <= 3; t++) {
            open(t, 1, 1);
            assertEquals(titles[t - 1], ((QMUITopBarLayout) p.findViewById(ViewIds.topBar)).getTitleView().getText().toString());
            PickerMediaAdapter a = rows();
            assertEquals(1, a.getItemCount());
            assertEquals(paths[t - 1], a.getItem(0).getPath());
            // 65000 ms shows as 01:05, but only on video and audio rows (t > 1).
            assertEquals(t > 1, findText(p.getWindow().getDecorView(), "01:05") != null);
            // Deleting each file leaves the store empty after the loop, for the 暂无图片 check.
            new File(paths[t - 1]).delete();
        }
        open(1, 1, 1);
        runUntil(() -> findText(p.getWindow().getDecorView(), "暂无图片") != null);
    }

    // at max another tap shows 最多N<unit> by the item and keeps the selection; a selected row's tap unselects
    @Test
    public void limit() throws Exception {
        put("a.png"); put("b.png"); put("c.png"); put("d.mp4"); put("e.mp4"); put("f.mp3"); put("g.mp3");
        open(1, 1, 2);
        PickerMediaAdapter a = rows();
        // With max 2, the third tap is refused with a dialog, and the first two stay selected.
        tap(0); tap(1); tap(2);
        assertTrue(dialog("最多2张图片！"));
        assertEquals(a.getData().subList(0, 2), a.getSelectedItems());
        // Tapping a selected row removes it, leaving only row 1.
        tap(0);
        assertEquals(a.getData().subList(1, 2), a.getSelectedItems());
        String[] units = {"个视频", "个音频"};
        for (int t = 2; t <= 3; t++) {
            open(t, 1, 1);
            rows();
            tap(0); tap(1);
            assertTrue(dialog("最多1" + units[t - 2] + "！"));
        }
    }

    // 确定 with nothing → 请选择<title>; below min → 最少<min><张/个><title>; the picker stays
    @Test
    public void tips() throws Exception {
        put("a.png"); put("b.mp4");
        open(1, 2, 3);
        rows();
        // Confirming with nothing selected asks for a selection; with one of a minimum of 2 it
        // reports the minimum.
        ok();
        assertTrue(dialog("请选择图片"));
        tap(0);
        ok();
        assertTrue(dialog("最少2张图片"));
        open(2, 2, 3);
        rows();
        tap(0);
        ok();
        assertTrue(dialog("最少2个视频"));
        // None of these prompts closes the picker.
        assertFalse(p.isFinishing());
    }

    // denied → 未授予… with 去授权 → settings page for 1025; back with the permission → the list loads
    @Test
    public void denied() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(W, R_);
        String c = put("c.mp3");
        put("b.mp4");
        open(3, 1, 1);
        ShadowActivity.PermissionsRequest q = shadowOf(p).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED for both requested permissions.
        p.onRequestPermissionsResult(q.requestCode, q.requestedPermissions, new int[]{-1, -1});
        View root = p.getWindow().getDecorView();
        runUntil(() -> findText(root, "未授予访问存储权限，无法访问本地音频！") != null);
        findText(root, "去授权").performClick();
        ShadowActivity.IntentForResult s = shadowOf(p).getNextStartedActivityForResult();
        // The settings page is started for result with request code 1025, so its return can be
        // matched.
        assertEquals(1025, s.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, s.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(W, R_);
        // Even with RESULT_CANCELED, the picker checks the permission again on return and loads
        // the list, which for type 3 holds only c.mp3.
        shadowOf(p).receiveResult(s.intent, Activity.RESULT_CANCELED, null);
        assertEquals(c, rows().getItem(0).getPath());
    }
}
