/*
 * Application entry point that stores itself in a static field for app-wide access and starts the
 * shared libraries. MultiDex is installed in attachBaseContext, which runs before onCreate.
 * onCreate then sets the instance, turns on the permission library's check mode, and initializes
 * swipe-back tracking, the download config and the local database. Last, it pre-initializes
 * analytics with the build's channel string; the full analytics init happens later, in
 * LauncherActivity.
 */
package com.pp.teappt;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.pp.teappt.download.AppConfig;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class App extends Application {

    /**
     * Set in onCreate, so getContext returns null until the application has been created.
     */
    private static App instance;
    public int kemu, nianji;

    public static App getContext() {
        return instance;
    }

    public String getPicturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/kejian/";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XXPermissions.setCheckMode(true);
        QMUISwipeBackActivityManager.init(this);
        AppConfig.init(this);
        LitePal.initialize(this);
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", getString(R.string.channel));
    }

}
