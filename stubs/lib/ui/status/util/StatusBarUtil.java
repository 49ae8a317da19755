// Stand-in for a status-bar helper library (not served by any registry): hands on to QMUIStatusBarHelper.
package lib.ui.status.util;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class StatusBarUtil {

    public static void setLightStatusBar(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    public static void setDarkStatusBar(Activity activity) {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }
}
