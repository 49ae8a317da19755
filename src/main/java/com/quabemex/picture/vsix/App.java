/*
 * Holds the process-wide Application: it installs MultiDex in attachBaseContext, and in onCreate
 * stores itself in a static field before running the SDK and database setup calls. getSavePath
 * returns a folder named after the app under the public pictures directory.
 */
package com.quabemex.picture.vsix;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.g_2;
import com.quabemex.picture.vsix.ad.AdConfig;
import com.quabemex.picture.vsix.utils.AppInitializer;
import com.quabemex.picture.vsix.utils.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import f.c.a.j_2;

import org.litepal.LitePal;

public class App extends Application {
  private static App instance;

  public static App getContext() {
    return instance;
  }

  public String getSavePath() {
    String absoluteFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
    System.out.println(FileUtils.ensureDirectory(absoluteFile));
    return absoluteFile;
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  @Override public void onCreate() {
    super.onCreate();
    // Set first so that getContext returns this instance to any initializer below that reaches for
    // it.
    instance = this;
    j_2.i(true);
    g_2.d(this);
    AppInitializer.init(instance);
    LitePal.initialize(this);
    UMConfigure.preInit(this, AdConfig.appId, getString(R.string.channel));
  }
}
