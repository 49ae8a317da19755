/*
 * Base for screens: onCreate applies the status bar style, plays the enter transition, then runs
 * preInit, sets the layout from getLayoutId, binds views with ButterKnife and calls initViews, in
 * that order so each hook sees the state it needs. It holds at most one loading dialog and one tip
 * dialog, replacing each when a new one is shown, and cancels both in onDestroy. Results with
 * request code 1025 go to onSystemPermissionReturn, and finish plays a back transition.
 */
package com.quabemex.picture.vsix.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.quabemex.picture.vsix.R;

import lib.ui.status.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * activity基类
 */
public abstract class BaseActivity extends com.qmuiteam.qmui.arch.b {
    /**
     * Both fields point at this instance once onCreate has run, and are null before that.
     */
    protected Activity activity;
    protected Context context;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    /**
     * 子类定义自己的布局
     */
    protected abstract int getLayoutId();

    /**
     * 子类初始化组件
     */
    protected abstract void initViews();

    /**
     * 所需状态栏样式 亮或暗 默认是亮的
     */
    protected boolean isLightStatusBar() {
        return true;
    }

    /**
     * 加载dialog
     *
     * @param title title
     */
    protected void showLoadingDialog(String title) {
        // Only one loading dialog exists at a time, because the previous one is dismissed before
        // it is replaced.
        dismissLoadingDialog();
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        // 加载中图标
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(title);
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }

    /**
     * 弹出提示框，1秒后自动关闭
     *
     * @param relativeView relativeView
     * @param title        title
     */
    protected void showTip(View relativeView, String title) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        // 提示图标
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(title);
        tipDialog = builder.create();
        tipDialog.show();
        // The tip closes 1000 ms later through relativeView's message queue, and the delayed call
        // dismisses whichever dialog tipDialog holds when it runs.
        relativeView.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * 关闭dialog
     */
    protected void dismissLoadingDialog() {
        // The field is kept after dismissing, and onDestroy releases it.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    private void dismissTipDialog() {
        if (null != tipDialog && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * 从系统权限页面回来
     */
    protected void onSystemPermissionReturn() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    /**
     * 在setContentView之前调用
     */
    protected void preInit() {

    }

    /**
     * 退出动画
     */
    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the back animations replace the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从系统权限页面返回
        if (requestCode == 1025) {
            onSystemPermissionReturn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLightStatusBar()) {
            StatusBarUtil.setLightStatusBar(this);
        } else {
            StatusBarUtil.setDarkStatusBar(this);
        }
        // The fields are set before preInit and initViews so subclasses can use activity and
        // context inside them.
        context = activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // preInit runs before the layout exists. ButterKnife.bind needs the content view set
        // first, and initViews runs after binding so bound fields are filled.
        preInit();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // This removes any subscriber a subclass registered, and the check lets an activity that
        // never registered skip the call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
