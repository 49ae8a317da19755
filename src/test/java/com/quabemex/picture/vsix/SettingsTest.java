/*
 * Robolectric tests of the settings screen, the feedback form and the personalised-ads switch,
 * each run with AdConfig.adsDisabled set to true. Screens are reached the way the app reaches
 * them: a click starts an activity, then next() takes that started intent, checks its target class
 * and builds the activity from it. The switch test follows one saved choice from SharedPreferences
 * into the ad SDK's config, both before and after the SDK is started.
 */
package com.quabemex.picture.vsix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quabemex.picture.vsix.activity.FeedbackActivity;
import com.quabemex.picture.vsix.activity.MainActivity;
import com.quabemex.picture.vsix.activity.SettingActivity;
import com.quabemex.picture.vsix.ad.AdConfig;
import com.quabemex.picture.vsix.ad.AdSdkManager;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {
    @Before
    public void adsOff() {
        AdConfig.adsDisabled = true;
    }

    /**
     * Removes and returns the next intent that from has started and that no earlier call has
     * taken. Robolectric gives null when nothing was started, so intent.getComponent() then throws
     * a NullPointerException. The class check makes a wrong target fail at once, and setup() runs
     * the new activity from create through resume with that intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Home's menu button opens settings, its feedback row the feedback form; both back buttons close.
    @Test
    public void settingsToFeedback() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.top_bar_left_image).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        settings.findViewById(R.id.feedbackRow).performClick();
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        screenshot(settings, "settings");
        screenshot(feedback, "feedback");
        feedback.findViewById(R.id.top_bar_left_image).performClick();
        settings.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        // Each back click is expected to call finish(), and isFinishing() reports that straight
        // away; the activities are not destroyed by these clicks.
        assertTrue(feedback.isFinishing() && settings.isFinishing());
    }

    // 提交: empty or blank text → 未输入内容 and it stays; text → 提交成功 and it closes.
    @Test
    public void feedbackForm() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = findText(feedback.getWindow().getDecorView(), "提交");
        EditText text = feedback.findViewById(R.id.etContent);
        // Both an empty string and one of only spaces and a newline must give the same refusal and
        // leave the form open.
        for (String s : new String[]{"", " \n "}) {
            text.setText(s);
            submit.performClick();
            assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
            assertFalse(feedback.isFinishing());
        }
        text.setText("很好用");
        submit.performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    // The switch shows the saved choice (on when never set), saves isOpen, updates the SDK's data and its next start's config.
    @Test
    public void personalAdsSwitch() {
        // Before any start of the SDK, requireAdManager throws with exactly this message; the
        // config checks below depend on the SDK still being unstarted here.
        assertEquals("TTAdSdk is not init, please check.", assertThrows(RuntimeException.class, AdSdkManager::requireAdManager).getMessage());
        // Mode 0 is MODE_PRIVATE; the switch keeps its isOpen flag in this store.
        SharedPreferences prefs = App.getContext().getSharedPreferences("ADNotice", 0);
        SwitchCompat on = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.personalAdsSwitch);
        assertTrue(on.isChecked());
        on.performClick();
        assertFalse(prefs.getBoolean("isOpen", true));
        String off = "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
        // The SDK is not started, yet getAdConfig is not null. In the TTAdSdk stub, only init and
        // updateAdConfig set the config, and updateAdConfig keeps the whole config when none is
        // held, so the switch's update became the config.
        assertEquals(off, TTAdSdk.getAdConfig().getData());
        // A fresh activity reads the saved false, so this switch starts unchecked.
        SwitchCompat again = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.personalAdsSwitch);
        assertFalse(again.isChecked());
        AdSdkManager.init(new TTAdSdk.InitCallback() {
            public void success() {
            }

            public void fail(int code, String msg) {
            }
        });
        // After init, the config is the one AdSdkManager builds, with app id "1", and its data
        // still carries the saved off choice.
        assertEquals("1", TTAdSdk.getAdConfig().getAppId());
        assertEquals(off, TTAdSdk.getAdConfig().getData());
        again.performClick();
        assertTrue(prefs.getBoolean("isOpen", false));
        // The only '0' in off is the value, so the replace gives the same JSON with value "1", now
        // copied into the started SDK's config.
        assertEquals(off.replace('0', '1'), TTAdSdk.getAdConfig().getData());
    }
}
