package com.allador.video.clip.content;

/**
 * 下载结果回调
 */
public interface DownloadListener {

    /**
     * 下载完成
     * @param file 下载保存的文件
     */
    void onDownloaded(String file);

    /**
     * 下载失败
     */
    void onDownloadFailed();
}
