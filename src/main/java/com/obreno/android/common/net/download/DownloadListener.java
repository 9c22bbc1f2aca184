package com.obreno.android.common.net.download;

/**
 * 下载回调，均在主线程执行
 */
public interface DownloadListener {
    /**
     * @param progress 0～1
     */
    void onProgress(float progress);

    void onFinished();

    /**
     * The transfer stopped without being cancelled (network error or a non-2xx reply).
     */
    void onPause();

    void onCancel();
}
