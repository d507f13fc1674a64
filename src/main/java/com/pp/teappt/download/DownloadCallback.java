package com.pp.teappt.download;

/**
 * Result of DownloadHelper.download, on the main thread.
 */
public interface DownloadCallback {

    void onSuccess(String path);

    void onFailure();
}
