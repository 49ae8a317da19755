/*
 * Runs LauncherActivity under Robolectric against the server object, checking which config keys a
 * launch requests, how the answer sets AdConfig and AdActivity statics, how ad SDK start-up and
 * the splash ad behave, and that each normal launch ends by starting MainActivity. reset clears
 * that static state before each test, including two private initialized flags reached by
 * reflection, because static fields carry over from one launch to the next. launch stores one
 * answer under both the package name and the channel, launches, waits until some activity has been
 * started, asserts it is MainActivity, and returns just the keys requested during that launch.
 */
package com.quabemex.picture.vsix;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quabemex.picture.vsix.activity.LauncherActivity;
import com.quabemex.picture.vsix.activity.MainActivity;
import com.quabemex.picture.vsix.ad.AdActivity;
import com.quabemex.picture.vsix.ad.AdConfig;
import com.quabemex.picture.vsix.ad.AdSdkManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static java.util.Collections.nCopies;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends AppTestBase {
    static final String PKG = "com.quabemex.picture.vsix";
    LauncherActivity a;

    @Before
    public void reset() throws Exception {
        AdConfig.setChannelId("1");
        AdConfig.setSplashCodeId(null);
        AdConfig.adsDisabled = false;
        // Setting both flags back to false makes each test run the SDK start-up again instead of
        // reusing an earlier one.
        for (Field f : new Field[] {AdSdkManager.class.getDeclaredField("initialized"), TTAdSdk.class.getDeclaredField("initSuccess")}) {
            f.setAccessible(true);
            f.set(null, false);
        }
    }

    List<String> launch(String channel, String answer) throws Exception {
        AdConfig.setChannelId(channel);
        // The same answer is stored under both keys, so whichever key the launcher asks by gets
        // it, and the returned key list shows which one it used.
        server.put(PKG, answer);
        server.put(channel, answer);
        int n = server.requestedKeys().size();
        a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        runUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        home();
        return since(n);
    }

    /**
     * Returns the keys requested after index n, that is, only those from the current launch.
     */
    List<String> since(int n) {
        List<String> k = server.requestedKeys();
        return k.subList(n, k.size());
    }

    void home() {
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    void check(int code, int closeAd, String obj, boolean off, int mode, long interval) throws Exception {
        // Each answer is checked once with channel "1" and once with channel "c", so the same
        // rules must hold for both channels.
        for (String ch : new String[] {"1", "c"}) {
            AdConfig.setSplashCodeId("s");
            // Presets are the opposite of the expected state or sentinels (mode 9, interval 1), so
            // a match proves what the answer changed or left alone.
            AdConfig.adsDisabled = !off;
            AdConfig.adMode = 9;
            AdActivity.intervalMillis = 1;
            launch(ch, "{code:" + code + ",closeAd:" + closeAd + ",vacation:3,obj:{appName:c,huawei:s," + obj + "}}");
            assertEquals(off, AdConfig.adsDisabled);
            assertEquals(mode, AdConfig.adMode);
            assertEquals(interval, AdActivity.intervalMillis);
        }
    }

    // The whole start: config by package name, ids and rules taken, SDKs started (no Umeng init-failure toast), splash ad shown, then home.
    @Test
    public void start() throws Exception {
        // Only the package-name key is requested; huawei gives the splash id, appName the SDK app
        // id, baidu the ad mode, and vacation is in minutes, so 2 becomes 120000 ms.
        assertEquals(List.of(PKG), launch("1", "{code:200,vacation:2,obj:{appName:7,huawei:8,official:1.0,baidu:2}}"));
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.splash_container)).getChildCount());
        screenshot(a, "splash");
        assertEquals("8", AdConfig.getSplashCodeId());
        assertEquals("7", TTAdSdk.getAdConfig().getAppId());
        assertFalse(AdConfig.adsDisabled);
        assertEquals(2, AdConfig.adMode);
        assertEquals(120000, AdActivity.intervalMillis);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // Ads off (non-200 reads only closeAd; official channel: its own key; status 0 + 1.1), adMode order, interval; both requests.
    @Test
    public void configRules() throws Exception {
        // Each row is code, closeAd, extra obj fields, then the expected adsDisabled, adMode and
        // intervalMillis; a 9 or 1 means the preset was left untouched, and vacation 3 becomes
        // 300000 ms in the first row.
        check(200, 1, "official:1.0,status:1,meizu:0,baidu:5", false, 3, 300000);
        check(200, 0, "official:1.1,status:0,baidu:x", true, 0, 1);
        check(200, 0, "official:1.0,status:0,meizu:1", false, 1, 1);
        check(200, -1, "official:1.1,meizu:2", true, 2, 1);
        check(0, 1, "official:1.0,meizu:1,baidu:5", true, 9, 1);
        check(0, 0, "official:1.1", false, 9, 1);
    }

    // No channel id or no splash id: asks by the package name and takes the ids; else by the channel id.
    @Test
    public void fallback() throws Exception {
        String ids = "{code:200,obj:{appName:f,huawei:h,vivo:v,oppo:o,official:1.0}}";
        AdConfig.setSplashCodeId("s");
        // Channel "1" counts as no channel id, so the package name is asked and appName, huawei,
        // vivo and oppo become the channel, splash, full-screen and banner ids.
        assertEquals(List.of(PKG), launch("1", ids));
        assertEquals("f", AdConfig.getChannelId());
        assertEquals("h", AdConfig.getSplashCodeId());
        assertEquals("v", AdConfig.getFullScreenCodeId());
        assertEquals("o", AdConfig.getBannerCodeId());
        AdConfig.setSplashCodeId(null);
        // With no splash id, even channel "c" falls back to the package name.
        assertEquals(List.of(PKG), launch("c", ids));
        // Both ids are now set (splash "h" from before), so the channel id "f" is asked.
        assertEquals(List.of("f"), launch("f", ids));
    }

    // Failing answers: three tries, then it goes on; no splash id turns ads off and opens home after 500 ms.
    @Test
    public void retriesAndNoSplash() throws Exception {
        AdConfig.setSplashCodeId("s");
        // An answer of "[]" fails, so the channel key is asked three times and the launch still
        // goes on with ads on.
        assertEquals(nCopies(3, "r"), launch("r", "[]"));
        assertFalse(AdConfig.adsDisabled);
        AdConfig.setSplashCodeId(null);
        AdConfig.setChannelId("1");
        int n = server.requestedKeys().size();
        a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // No splash id turns ads off, after three failed requests by package name.
        runUntil(() -> AdConfig.adsDisabled);
        assertEquals(nCopies(3, PKG), since(n));
        // Home is not yet started after 400 ms and is started once 500 ms have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(a).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home();
    }

    // A failing SDK init turns ads off and opens home.
    @Test
    public void initFailure() throws Exception {
        AdConfig.setSplashCodeId("s");
        // An empty channel and an answer without appName come before the SDK init fails, and ads
        // are then off.
        launch("", "{code:200,obj:{official:1.0}}");
        assertTrue(AdConfig.adsDisabled);
    }

    // A launch brought to the front of an existing task finishes at once.
    @Test
    public void broughtToFront() {
        // With BROUGHT_TO_FRONT set, the launcher finishes at once and starts nothing.
        a = Robolectric.buildActivity(LauncherActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
