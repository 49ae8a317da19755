package com.quabemex.picture.vsix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quabemex.picture.vsix.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = c.c(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }
}
