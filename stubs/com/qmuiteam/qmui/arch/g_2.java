// Stand-in for QMUI arch's swipe-back setup (arch module not served): there is no swipe-back gesture
// here, so there is nothing to set up.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class g_2 {

    public static void d(Application app) {
    }
}
