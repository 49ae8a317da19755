// Stand-in for XXPermissions' permission builder (not served by any registry): checks, requests and opens the settings page.
package f.c.a;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class j_2 {
    private static int nextKey;
    private final ComponentActivity activity;
    private String[] permissions;

    private j_2(ComponentActivity activity) {
        this.activity = activity;
    }

    public static j_2 m(Activity activity) {
        // Only a ComponentActivity is accepted here, because the request goes through its
        // ActivityResultRegistry. Any other Activity throws ClassCastException, where
        // XXPermissions itself also works with a plain Activity.
        return new j_2((ComponentActivity) activity);
    }

    // Debug mode checks the manifest's declarations; the stand-in makes no such check
    public static void i(boolean debug) {
    }

    public j_2 g(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void h(d_2 callback) {
        if (d(activity, permissions)) {
            callback.a(new ArrayList<>(Arrays.asList(permissions)), true);
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!d(activity, p)) {
                missing.add(p);
            }
        }
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(activity.getActivityResultRegistry().register("j_2#" + nextKey++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    boolean never = false;
                    for (String p : permissions) {
                        if (!missing.contains(p) || Boolean.TRUE.equals(result.get(p))) {
                            granted.add(p);
                        } else {
                            denied.add(p);
                            never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.a(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        callback.b(denied, never);
                    }
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    public static boolean d(Context context, String... permissions) {
        for (String p : permissions) {
            boolean manage = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p);
            // Below API 30 all-files access is the plain storage permission
            boolean granted = manage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                    : ContextCompat.checkSelfPermission(context, manage ? Manifest.permission.WRITE_EXTERNAL_STORAGE : p) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    public static void l(Activity activity, String... permissions) {
        String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Arrays.asList(permissions).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        activity.startActivityForResult(new Intent(action, Uri.parse("package:" + activity.getPackageName())), 1025);
    }
}
