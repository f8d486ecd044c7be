/*
 * Callback that receives a download's state object each time that state changes.
 */
package com.zendanix.share.download;

public interface DownloadListener {
    void onDownloadChanged(DownloadInfo downloadInfo);
}
