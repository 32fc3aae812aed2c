/*
 * Application subclass that stores itself in a static field in onCreate, so code without a Context
 * can reach it through getInstance or getContext. Multidex is installed when the base context is
 * attached. onCreate then turns on scoped storage for XXPermissions and starts LitePal, the QMUI
 * swipe-back manager, SdkInitializer and the UMConfigure pre-init. It also hands out cache, temp,
 * music and movie folder paths, creating the folders it names.
 */
package com.allador.video.clip;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.allador.video.clip.ad.AdConfig;
import com.allador.video.clip.content.FileUtils;
import com.allador.video.clip.content.SdkInitializer;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;
import com.aiivdc.wteqhuz.rjmlwh.R;

public class App extends Application {
    @SuppressLint("StaticFieldLeak")
    private static App instance;

    /**
     * 获取当前Application
     */
    public static App getInstance() {
        // Null until onCreate has run; getContext returns the same object.
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    /**
     * 获取缓存目录
     * @return 路径
     */
    public String getCacheDirPath() {
        File dir = getExternalCacheDir();
        if (dir == null || !dir.exists()) {
            // Falls back to the internal cache when external storage gives no folder or the folder
            // is missing.
            dir = getCacheDir();
        }

        return dir.getAbsolutePath();
    }

    /**
     * 获取临时文件目录
     * @return 路径
     */
    public String getTempDirPath() {
        String path = getCacheDirPath() + "/temp";
        FileUtils.createDirectory(path);

        return path;
    }

    /**
     * 获取音乐文件目录
     * @return 路径
     */
    public String getMusicDirPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        // Prints whether mkdirs created the folder, for example false when it already exists; the
        // path is returned either way.
        System.out.println(FileUtils.createDirectory(path));

        return path;
    }

    /**
     * 获取视频文件目录
     * @return 路径
     */
    public String getMoviesDirPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createDirectory(path));

        return path;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //启用分包
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the library calls below, so anything they reach through getInstance sees this
        // object rather than null.
        instance = this;

        XXPermissions.setScopedStorage(true);
        // Some libraries init
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        SdkInitializer.init(this);
        UMConfigure.preInit(this, AdConfig.appId, getString(com.aiivdc.wteqhuz.rjmlwh.R.string.channel));
    }
}
