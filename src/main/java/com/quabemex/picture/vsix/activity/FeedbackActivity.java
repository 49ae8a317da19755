/*
 * Feedback screen built on the ad-capable base activity. initViews sets the top bar title, adds a
 * back button that finishes the activity and a submit text button, then shows banners in the two
 * banner containers. Submitting checks only that the trimmed text is non-empty and shows a toast,
 * and when the text is non-empty it also finishes.
 */
package com.quabemex.picture.vsix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.ad.AdActivity;

public class FeedbackActivity extends AdActivity {
  @BindView(R.id.topbar) QMUITopBarLayout topBar;
  @BindView(R.id.bannerView) FrameLayout bannerView;
  @BindView(R.id.etContent) EditText etContent;

  private void onBackClick(View v) {
    finish();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override protected void initViews() {
    topBar.setTitle("问题反馈");
    topBar.addLeftImageButton(R.mipmap.back_icon, R.id.top_bar_left_image).setOnClickListener(this::onBackClick);
    topBar.addRightTextButton("提交", R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Whitespace-only input counts as empty because of the trim.
        if (etContent.getText().toString().trim().isEmpty()) {
          Toast.makeText(activity, "未输入内容", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
          finish();
        }
      }
    });
    showBanners(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
  }
}
