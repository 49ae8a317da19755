// Stand-in for QMUI arch's SwipeBackLayout (arch module not served): a plain FrameLayout with no swipe-back gesture to turn off.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enable) {
    }
}
