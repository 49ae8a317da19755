/*
 * Builds the settings screen. The top bar's back button finishes the activity, a row opens
 * FeedbackActivity, and a switch reads and writes the personalised-ads preference through
 * AdSdkManager.
 */
package com.quabemex.picture.vsix.activity;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.ad.AdSdkManager;
import com.quabemex.picture.vsix.base.BaseActivity;

/**
 * Settings: the way to the feedback form and the personalised-ads switch.
 */
public class SettingActivity extends BaseActivity {
  @Override protected int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override protected void initViews() {
    QMUITopBarLayout topBar = findViewById(R.id.topbar);
    topBar.setTitle("设置");
    topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    findViewById(R.id.feedbackRow).setOnClickListener(
        v -> startActivity(new Intent(context, FeedbackActivity.class)));
    SwitchCompat personalAds = findViewById(R.id.personalAdsSwitch);
    // The switch is set before its listener is attached, so loading the stored value does not
    // write it back or push it to the SDK.
    personalAds.setChecked(AdSdkManager.isPersonalAdsEnabled());
    personalAds.setOnCheckedChangeListener(
        (button, checked) -> AdSdkManager.setPersonalAdsEnabled(checked));
  }
}
