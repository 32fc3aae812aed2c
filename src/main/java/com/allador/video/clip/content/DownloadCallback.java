/*
 * OkHttp callback that streams a response body into the file at filePath and reports the result to
 * a DownloadListener on the given activity's UI thread. FileDownloader creates one per request,
 * and the listener, activity and target path stay fixed after that. Any error during the write,
 * including a non-success HTTP status, deletes the file and reports failure with a toast. The
 * streams are closed in every case.
 */
package com.allador.video.clip.content;

import android.app.Activity;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载回调
 */
public final class DownloadCallback implements Callback {

    /**
     * Runs on an OkHttp worker thread; the listener and Toast run on the UI thread.
     */
    @Override
    public void onFailure(Call call, IOException p1) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(p1, "p");
        activity.runOnUiThread(() -> {
            listener.onDownloadFailed();
            Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        byte[] buffer = new byte[2048];
        Integer len;
        // An error status, such as not found, is a failed download. The file is created before
        // the body is checked. A response with no body leaves an empty file and still reports
        // success.
        final File file = new File(filePath);
        try {
            if (!response.isSuccessful()) {
                // The thrown IOException is caught below, so an error status takes the same
                // delete-and-fail path as a broken stream.
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            inputStream = body != null ? body.byteStream() : null;
            outputStream = new FileOutputStream(file);
            while (true) {
                // Each pass reads up to 2048 bytes and writes the count read; a read of -1 marks
                // the end of the stream and ends the loop. For example, a 5000-byte body can
                // arrive as 2048, 2048 and 904.
                len = inputStream != null ? inputStream.read(buffer) : null;
                int progress = len != null ? len : 0;
                if (len != null && len == -1) {
                    break;
                }
                outputStream.write(buffer, 0, progress);
            }
            outputStream.flush();
            // Success is posted only after the flush, with the same path the caller passed in.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    listener.onDownloaded(filePath);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file would be taken as downloaded next time.
            file.delete();
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    listener.onDownloadFailed();
                    Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
                }
            });
        } finally {
            // Each close has its own try, so a failing input close does not leave the output file
            // open.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * FileDownloader.Companion.download creates these.
     */
    DownloadCallback(DownloadListener listener, Activity activity, String filePath) {
        this.listener = listener;
        this.activity = activity;
        this.filePath = filePath;
    }

    final DownloadListener listener;
    final Activity activity;
    final String filePath;
}
