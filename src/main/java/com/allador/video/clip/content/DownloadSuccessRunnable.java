/*
 * Runnable that reports a file already present to DownloadListener.onDownloaded; FileDownloader
 * posts it with runOnUiThread.
 */
package com.allador.video.clip.content;

/**
 * 下载成功
 */
final class DownloadSuccessRunnable implements Runnable {

    DownloadSuccessRunnable(DownloadListener listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        listener.onDownloaded(filePath);
    }

    final DownloadListener listener;
    final String filePath;
}
