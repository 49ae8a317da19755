/*
 * Splash screen that decides whether ads run before it opens MainActivity. initViews picks one of
 * two config requests, and each writes the ad switch, the ad mode and the interstitial interval
 * into static fields of AdConfig and AdActivity. Each request retries on error and then calls
 * onConfigLoaded, which waits 500 ms, initializes the ad SDK unless ads are off, and requests a
 * splash ad. Failure, timeout, skip or the end of the ad all lead to goToMain.
 */
package com.quabemex.picture.vsix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.h_2;
import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.base.BaseActivity;
import com.quabemex.picture.vsix.ad.AdActivity;
import com.quabemex.picture.vsix.ad.AdConfig;
import com.quabemex.picture.vsix.ad.AdSdkManager;
import com.quabemex.picture.vsix.common.ScreenUtils;
import com.quabemex.picture.vsix.entity.AdConfigModel;
import com.quabemex.picture.vsix.entity.ApiConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import java.util.Map;

import k.f.i.p;
import k.f.i.r;

public class LauncherActivity extends BaseActivity {
  @BindView(R.id.splash_container) FrameLayout mSplashContainer;

  private TTAdNative adNative;
  /**
   * Shared by both config requests. Starting at 1 and retrying while it is at most 2 gives three
   * attempts in all before the screen moves on without a response.
   */
  private int retryCount = 1;

  /**
   * Finishes after starting MainActivity, so back does not return to the splash.
   */
  private void goToMain() {
    Intent intent = new Intent(context, MainActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * Queries the config endpoint keyed by the current channel id. The response decides whether ads
   * are disabled, the ad mode and the interstitial interval.
   */
  private void loadAdConfig() {
    r request = p.n(ApiConfig.queryConfigByKey);
    request.q("key", AdConfig.getChannelId());
    request.b(AdConfigModel.class).to(h_2.c(this)).a(new DefaultObserver<AdConfigModel>() {
      @Override public void onComplete() {
      }

      @Override public void onNext(AdConfigModel model) {
        // A non-success code still carries the close flag, so only a value of 1 disables ads.
        if (model.getCode() != AdConfigModel.SUCCESSCODE) {
          AdConfig.adsDisabled = model.getCloseAd() == 1;
        } else {
          Map<String, String> obj = model.getObj();
          if (obj != null) {
            String status = obj.get("status");
            // Status "0" together with a channel entry of "1.1" disables ads outright and skips
            // the close-flag rule below.
            if ("0".equals(status)
                && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
              AdConfig.adsDisabled = true;
            } else {
              final String channel = getString(R.string.channel);
              // For a close flag of -1, or for any channel other than the two named ones, the
              // channel's own entry decides, so an entry of "1.1" disables ads. Otherwise, for
              // those two channels, ads are disabled only when the close flag is 1.
              AdConfig.adsDisabled =
                  model.getCloseAd() == -1 || !("huawei".equals(channel) || "vivo".equals(channel))
                      ? "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))
                      : model.getCloseAd() == 1;
            }
            // Ad mode starts from the vacation field and is forced to 0 when status is "0". A "1"
            // or "2" in the named entry then overrides both.
            AdConfig.adMode = model.getVacation();
            if ("0".equals(status)) {
              AdConfig.adMode = 0;
            }
            final String meizuValue = obj.get("meizu");
            if ("1".equals(meizuValue)) {
              AdConfig.adMode = 1;
            } else if ("2".equals(meizuValue)) {
              AdConfig.adMode = 2;
            }
            final String baiduValue = obj.get("baidu");
            if (!TextUtils.isEmpty(baiduValue)) {
              try {
                // The entry is in minutes: "5" gives 5 * 60 * 1000 = 300000 ms. A non-numeric
                // value leaves the interval unchanged.
                AdActivity.intervalMillis = Integer.parseInt(baiduValue) * 60 * 1000;
              } catch (NumberFormatException e) {
                e.printStackTrace();
              }
            }
          } else {
            AdConfig.adsDisabled = model.getCloseAd() == 1;
          }
        }
        onConfigLoaded();
      }

      @Override public void onError(Throwable t) {
        // The first error raises the count to 2 and retries, and the second raises it to 3 and
        // retries. The third goes on with whatever config is already set.
        if (retryCount > 2) {
          onConfigLoaded();
        } else {
          retryCount++;
          loadAdConfig();
        }
      }
    });
  }

  private void initUmengSdk() {
    UMConfigure.init(this, AdConfig.appId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
  }

  private boolean useReducedSplashSize = false;

  /**
   * Full analytics initialization runs only on the ads-enabled path, while App only
   * pre-initializes it. A failed ad SDK initialization switches ads off and goes to MainActivity.
   */
  private void initAdSdkAndShowSplash() {
    if (!AdConfig.adsDisabled) {
      initUmengSdk();
      Log.i("广告TAG", "开始初始化");
      // Skips a second SDK initialization when an earlier one in the process already succeeded.
      if (TTAdSdk.isInitSuccess()) {
        Log.i("广告TAG", "初始化成功1");
        loadSplashAd();
      } else {
        AdSdkManager.init(new TTAdSdk.InitCallback() {
          @Override public void fail(int code, String msg) {
            Log.i("广告TAG", "初始化失败");
            AdConfig.adsDisabled = true;
            goToMain();
          }

          @Override public void success() {
            Log.i("广告TAG", "初始化成功");
            loadSplashAd();
          }
        });
      }
    } else {
      goToMain();
    }
  }

  /**
   * Requests a splash ad sized to the full screen, with the express size in dp and the image size
   * in pixels. 3000 ms is passed as the load timeout.
   */
  private void loadSplashAd() {
    float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
    int imageAcceptedWidth = ScreenUtils.getScreenWidth(LauncherActivity.this);
    int imageAcceptedHeight = ScreenUtils.getScreenHeight(LauncherActivity.this);
    float expressViewHeight =
        ScreenUtils.px2dp(LauncherActivity.this, imageAcceptedHeight);
    // For example, a 2000 px tall screen requests 1600 px, and the dp height is scaled the same
    // way.
    if (useReducedSplashSize) {
      expressViewHeight = expressViewHeight * 4 / 5.0f;
      imageAcceptedHeight = (int) (imageAcceptedHeight * 4 / 5.0f);
    }
    adNative = AdSdkManager.requireAdManager().createAdNative(this);
    AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getSplashCodeId())
        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
        .setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)
        .build();
    adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
      @Override public void onError(int code, String message) {
        Log.d("广告TAG", String.valueOf(message));
        goToMain();
      }

      @Override public void onSplashAdLoad(TTSplashAd ad) {
        Log.d("广告TAG", "开屏广告请求成功");
        if (ad == null) {
          return;
        }
        View view = ad.getSplashView();
        // The splash view is attached only while the activity is still alive. Otherwise the app
        // moves on at once.
        if (view != null && mSplashContainer != null && !isFinishing()) {
          mSplashContainer.removeAllViews();
          mSplashContainer.addView(view);
          mSplashContainer.setVisibility(View.VISIBLE);
          // If ads were disabled in the meantime, the ad is still shown, but neither it nor its
          // container accepts clicks.
          if (AdConfig.adsDisabled) {
            mSplashContainer.setClickable(false);
            mSplashContainer.setEnabled(false);
            view.setClickable(false);
            view.setEnabled(false);
          }
        } else {
          goToMain();
        }

        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

          @Override public void onAdClicked(View view, int type) {
            Log.d("广告TAG", "onAdClicked");
          }

          @Override public void onAdShow(View view, int type) {
            Log.d("广告TAG", "onAdShow");
          }

          // Both a skip and the end of the countdown leave the splash for MainActivity.
          @Override public void onAdSkip() {
            Log.d("广告TAG", "onAdSkip");
            goToMain();
          }

          @Override public void onAdTimeOver() {
            Log.d("广告TAG", "onAdTimeOver");
            goToMain();
          }
        });

        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
          ad.setDownloadListener(new TTAppDownloadListener() {
            boolean hasShow = false;

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                String appName) {
              if (!hasShow) {
                hasShow = true;
              }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onIdle() {

            }
          });
        }
      }

      @Override public void onTimeout() {
        goToMain();
      }
    }, 3000);
  }

  /**
   * Used when no channel id or splash code id is known yet. It queries by the fixed package key
   * and fills AdConfig's channel and ad unit ids from named entries. It then applies the rules of
   * loadAdConfig, without the status "0" shortcut.
   */
  private void loadFallbackConfig() {
    r request = p.n(ApiConfig.queryConfigByKey);
    request.q("key", "com.quabemex.picture.vsix");
    request.b(AdConfigModel.class).to(h_2.c(this)).a(new DefaultObserver<AdConfigModel>() {
      @Override public void onComplete() {
      }

      @Override public void onNext(AdConfigModel model) {
        if (model.getCode() != AdConfigModel.SUCCESSCODE) {
          AdConfig.adsDisabled = model.getCloseAd() == 1;
        } else {
          Map<String, String> obj = model.getObj();
          if (obj != null) {
            AdConfig.setChannelId(obj.get("appName"));
            AdConfig.setSplashCodeId(obj.get("huawei"));
            AdConfig.setFullScreenCodeId(obj.get("vivo"));
            AdConfig.setVideoCodeId(obj.get("xiaomi"));
            AdConfig.setBannerCodeId(obj.get("oppo"));
            AdConfig.reset(obj.get("three"));
            final String channel = getString(R.string.channel);
            AdConfig.adsDisabled =
                model.getCloseAd() == -1 || !("huawei".equals(channel) || "vivo".equals(channel))
                    ? "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))
                    : model.getCloseAd() == 1;
            AdConfig.adMode = model.getVacation();
            String status = obj.get("status");
            if ("0".equals(status)) {
              AdConfig.adMode = 0;
            }
            final String meizuValue = obj.get("meizu");
            if ("1".equals(meizuValue)) {
              AdConfig.adMode = 1;
            } else if ("2".equals(meizuValue)) {
              AdConfig.adMode = 2;
            }
            final String baiduValue = obj.get("baidu");
            if (!TextUtils.isEmpty(baiduValue)) {
              try {
                AdActivity.intervalMillis = Integer.parseInt(baiduValue) * 60 * 1000;
              } catch (NumberFormatException e) {
                e.printStackTrace();
              }
            }
          } else {
            AdConfig.adsDisabled = model.getCloseAd() == 1;
          }
        }
        onConfigLoaded();
      }

      @Override public void onError(Throwable t) {
        if (retryCount > 2) {
          onConfigLoaded();
        } else {
          retryCount++;
          loadFallbackConfig();
        }
      }
    });
  }

  /**
   * Any path that leaves no splash code id disables ads. The 500 ms delay comes before SDK setup
   * and the splash request.
   */
  private void onConfigLoaded() {
    if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
      AdConfig.adsDisabled = true;
    }

    new Handler().postDelayed(() -> {
      initAdSdkAndShowSplash();
    }, 500);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_launcher;
  }

  @Override protected void initViews() {
    // When the launcher is relaunched onto an existing task that is brought to front, it closes
    // instead of showing the splash again.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
      return;
    }
    // Resets the static ad timing state for this launch.
    AdActivity.lastAdTime = 0;
    AdActivity.interstitialEnabled = true;
    // A channel id of "1", or no splash code id, means the ids must come from the fallback query.
    if ("1".equals(AdConfig.getChannelId())
        || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
      loadFallbackConfig();
    } else {
      loadAdConfig();
    }
  }

  /**
   * Zero animations make the switch away from the splash instant.
   */
  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  /**
   * Android requires window features to be set before content is added, so they are set ahead of
   * super.onCreate.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
  }

  /**
   * Removes the splash view so that the ad view is released with the activity.
   */
  @Override protected void onDestroy() {
    if (mSplashContainer != null) {
      mSplashContainer.removeAllViews();
    }
    super.onDestroy();
  }
}
