/*
 * Robolectric tests of the ads on the home and editor screens. Before each test, ads are switched
 * on with code ids and the SDK is initialised; a failed init turns ads off. The full-screen ad
 * timer is also reset to a 60000 ms interval with no earlier ad. One test covers the banners and
 * the dislike dialog. The other checks that the full-screen ad comes before the first save, and is
 * skipped within the interval or when ads are off.
 */
package com.quabemex.picture.vsix;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.quabemex.picture.vsix.activity.MainActivity;
import com.quabemex.picture.vsix.activity.PictureEditorActivity;
import com.quabemex.picture.vsix.ad.AdActivity;
import com.quabemex.picture.vsix.ad.AdConfig;
import com.quabemex.picture.vsix.ad.AdSdkManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTestBase {
    @Before
    public void adsOn() {
        AdConfig.adsDisabled = false;
        AdConfig.setBannerCodeId("b");
        AdConfig.setFullScreenCodeId("f");
        AdSdkManager.init(new TTAdSdk.InitCallback() {
            public void success() {
            }

            public void fail(int code, String msg) {
                // A failed SDK init sets adsDisabled, so the screens then run without requesting
                // ads.
                AdConfig.adsDisabled = true;
            }
        });
        AdActivity.interstitialEnabled = true;
        AdActivity.intervalMillis = 60000;
        // With lastAdTime 0, the first save is due for an ad, since now minus 0 is far above
        // 60000.
        AdActivity.lastAdTime = 0;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    // Home shows a banner in both containers; its close button lists the leaf reasons in order; a pick closes the dialog and removes that banner.
    @Test
    public void bannerDislike() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup top = main.findViewById(R.id.bannerView), bottom = main.findViewById(R.id.bannerView2);
        // Banners load asynchronously, so the test waits until both containers hold a view.
        runUntil(() -> top.getChildCount() > 0 && bottom.getChildCount() > 0);
        screenshot(main, "banners");
        ((ViewGroup) top.getChildAt(0)).getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        String reasons = "";
        for (int i = 0; i < list.getCount(); i++) {
            // Each reason's text is rendered through the adapter and given a trailing comma, which
            // is the form of the expected string.
            reasons += text(list.getAdapter().getView(i, null, list)) + ",";
        }
        assertEquals("不感兴趣,屏蔽该广告主,屏蔽此类广告,内容重复,", reasons);
        // Picks the second reason. The listener removes only the top banner, so the bottom
        // container keeps its single child.
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(0, top.getChildCount());
        assertEquals(1, bottom.getChildCount());
    }

    private PictureEditorActivity save(File picture) {
        PictureEditorActivity editor = Robolectric.buildActivity(PictureEditorActivity.class,
                new Intent().putExtra("path", picture.getPath())).setup().get();
        editor.findViewById(R.id.top_bar_right_text).performClick();
        return editor;
    }

    private static boolean saving() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof QMUITipDialog && d.isShowing();
    }

    // 保存: when due the full-screen ad shows and the save follows its close; within the interval or with ads off it saves at once.
    @Test
    public void adBeforeSave() throws Exception {
        File picture = picture(new File(Environment.getExternalStorageDirectory(), "p.png"), 40, 30, 0);
        // Grants all-files access so that the editor can write the picture into the save folder.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File saved = new File(App.getContext().getSavePath());
        PictureEditorActivity editor = save(picture);
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        View ad = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("广告", text(ad));
        // While the ad is up, the save has not started: there is no tip dialog and the editor is
        // still open.
        assertFalse(editor.isFinishing() || saving());
        // The click is expected to close the ad, after which the save runs and the editor
        // finishes.
        ad.performClick();
        runUntil(editor::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved.list().length);
        assertTrue(AdActivity.lastAdTime > 0);
        // A second save right away falls within 60000 ms of lastAdTime, so it saves at once
        // without an ad.
        editor = save(picture);
        assertTrue(saving());
        runUntil(editor::isFinishing);
        // With lastAdTime reset, the interval would allow an ad, so only adsDisabled makes this
        // save skip it.
        AdConfig.adsDisabled = true;
        AdActivity.lastAdTime = 0;
        editor = save(picture);
        assertTrue(saving());
        runUntil(editor::isFinishing);
        // With ads disabled, no banner was added to the editor's top container.
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.adTopContainer)).getChildCount());
        // Three saves leave three files in the save folder.
        assertEquals(3, saved.list().length);
    }
}
