/*
 * Downloads a URL into the app's music folder under a name built from the title and the URL's
 * extension, calling the listener on the UI thread. A file already at that path counts as
 * downloaded and skips the network. Otherwise an OkHttp call is queued and DownloadCallback writes
 * the file. Callers go through the static companion instance.
 */
package com.allador.video.clip.content;

import android.app.Activity;
import android.util.Log;

import com.allador.video.clip.App;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 下载工具
 */
public final class FileDownloader {
    public static final Companion companion = new Companion(null);

    /**
     * 伴生类
     */
    public static final class Companion {
        /**
         * 下载到音乐目录，文件已存在时直接回调
         */
        public final void download(Activity activity, String sourceUrl, String title, DownloadListener listener) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(listener, "listener");
            App mContext = App.getInstance();
            Intrinsics.checkNotNullExpressionValue(mContext, "App.getContext()");
            String parentFolder = mContext.getMusicDirPath();
            File dir = new File(parentFolder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String format = "%s.%s";
            Object[] objArr = new Object[2];
            objArr[0] = title;
            // The extension is the text after the last dot, so title Rain with a URL ending in
            // song.mp3 gives Rain.mp3. With no dot, lastIndexOf gives -1 and the whole URL becomes
            // the extension.
            String substring = sourceUrl.substring(sourceUrl.lastIndexOf(".") + 1);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
            objArr[1] = substring;
            String format2 = String.format(format, Arrays.copyOf(objArr, 2));
            Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
            Log.d("TAG", "downloadFile: " + format2);
            App mContext2 = App.getInstance();
            Intrinsics.checkNotNullExpressionValue(mContext2, "App.getContext()");
            String filePath = mContext2.getMusicDirPath() + "/" + format2;
            File file = new File(filePath);
            // Only existence is checked, so any file at this path, of any size, is reported as a
            // finished download.
            if (file.exists()) {
                activity.runOnUiThread(new DownloadSuccessRunnable(listener, filePath));
            } else {
                Request request = new Request.Builder().url(sourceUrl).build();
                // enqueue returns at once; DownloadCallback runs later on an OkHttp thread.
                new OkHttpClient().newCall(request).enqueue(new DownloadCallback(listener, activity, filePath));
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
