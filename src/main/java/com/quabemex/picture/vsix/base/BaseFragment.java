/*
 * Base for fragments: N inflates the layout from getLayoutId, binds ButterKnife to the new root
 * and calls initViews, and Y then calls initData once for each root N builds. It also offers
 * guarded EventBus registration, sends request code 1025 to onSystemPermissionReturn, and
 * unregisters and cancels dialogs in onDestroy.
 */
package com.quabemex.picture.vsix.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends com.qmuiteam.qmui.arch.c {
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;
    protected ComponentActivity activity;
    /**
     * This stays true until initData has run for the current root. N sets it back each time it
     * builds one, so data setup repeats for a recreated view.
     */
    private boolean needInitData = true;

    @Override
    protected View N() {
        activity = getActivity();
        // The layout is inflated with no parent, so the root is not attached here.
        View root = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        needInitData = true;
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    @Override
    protected void Y(View view) {
        super.Y(view);
        // This runs after super.Y so the subclass's data setup follows the base handling.
        if (needInitData) {
            initData();
            needInitData = false;
        }
    }

    protected abstract int getLayoutId();

    /**
     * 子类初始化组件
     */
    protected void initViews() {

    }

    /**
     * 子类初始化数据
     */
    protected void initData() {

    }

    /**
     * 注册eventBus
     */
    protected void registerEventBus() {
        // The check means calling this more than once still registers only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 从系统权限页面回来
     */
    protected void onSystemPermissionReturn() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    /**
     * 获取系统权限回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从系统权限页面返回
        if (requestCode == 1025) {
            onSystemPermissionReturn();
        }
    }

    @Override
    public void onDestroy() {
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
