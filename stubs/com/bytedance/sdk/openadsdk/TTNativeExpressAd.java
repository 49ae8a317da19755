// Stand-in for the Pangle express (banner) ad (not served by any registry): a 广告 strip whose close button shows the dislike dialog set on it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

public class TTNativeExpressAd {
    private final FrameLayout view;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(Context context) {
        view = new FrameLayout(context);
    }

    public View getExpressAdView() {
        return view;
    }

    public DislikeInfo getDislikeInfo() {
        FilterWord shield = new FilterWord("屏蔽");
        shield.addOption(new FilterWord("屏蔽该广告主"));
        shield.addOption(new FilterWord("屏蔽此类广告"));
        return new DislikeInfo(Arrays.asList(new FilterWord("不感兴趣"), shield, new FilterWord("内容重复")),
                new PersonalizationPrompt());
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    /**
     * Builds the placeholder views synchronously and reports nothing, while the Pangle SDK renders
     * asynchronously and reports the result through the express ad's interaction listener.
     */
    public void render() {
        Context context = view.getContext();
        TextView text = new TextView(context);
        text.setText("广告");
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 40, 0, 40);
        text.setBackgroundColor(0xffeeeeee);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(20, 0, 20, 0);
        close.setOnClickListener(v -> dislikeDialog.show());
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void destroy() {
        view.removeAllViews();
        dislikeDialog = null;
    }
}
