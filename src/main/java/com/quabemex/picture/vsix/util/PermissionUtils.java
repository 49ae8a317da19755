package com.quabemex.picture.vsix.util;

import android.app.Activity;

import java.util.List;

import f.c.a.d_2;
import f.c.a.j_2;

public class PermissionUtils {

    public interface OnGrantedListener {
        void onGranted();
    }

    /**
     * Asks for the permissions that are not granted yet; the listener runs once all are granted.
     */
    public static void request(Activity activity, OnGrantedListener listener, String... permissions) {
        j_2.m(activity).g(permissions).h(new d_2() {
            @Override
            public void a(List<String> granted, boolean all) {
                if (all) {
                    listener.onGranted();
                }
            }

            @Override
            public void b(List<String> denied, boolean never) {
            }
        });
    }
}
