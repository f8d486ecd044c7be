/*
 * Single process-wide downloader for APK files. startDownload runs one DownloadTask on a new
 * thread and acts as that task's listener. It installs the file when the task reports it finished,
 * and forwards each update to one registered listener on the handler's thread. The downloading
 * flag blocks a second start until a finished or error report, or stopDownload, clears it.
 */
package com.zendanix.share.download;

import android.content.Context;
import android.os.Handler;

import com.zendanix.common.util.AppUtils;

public class ApkDownloadManager implements DownloadListener {

    private Context context;
    private DownloadTask task;
    private DownloadListener listener;
    private boolean downloading = false;
    /**
     * Created on the first getInstance call; context arguments passed in later calls are ignored.
     */
    private static ApkDownloadManager instance;

    public static ApkDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloadManager(context);
        }
        return instance;
    }

    private ApkDownloadManager(Context context) {
        // Holds the application context rather than the one passed in.
        this.context = context.getApplicationContext();
        // Handler() binds to the Looper of the thread that creates the instance, so forwarded
        // updates run on that thread.
        handler = new Handler();
    }

    public void startDownload(String path, int versionCode) {
        if (!downloading) {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setPath(path);
            task = new DownloadTask(context, path, versionCode, this);
            task.start();
            // start() marks the task as running before its thread begins.
            new Thread(task).start();
            downloading = true;
        }
    }

    public void stopDownload() {
        if (task != null) {
            task.stop();
            downloading = false;
        }
    }

    @Override
    public void onDownloadChanged(final DownloadInfo downloadInfo) {
        // Installation reads from the same URL-derived path that the task wrote to.
        if (downloadInfo.getCode() == DownloadInfo.STATE_FINISHED) {
            AppUtils.installApk(context, DownloadUtils.getApkPath(context, downloadInfo.getPath()));
            downloading = false;
        } else if (downloadInfo.getCode() == DownloadInfo.ERROR) {
            downloading = false;
        }
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadChanged(downloadInfo);
                    }
                }
            });
        }
    }

    Handler handler;
    public void setDownloadListener(DownloadListener downloadListener) {
        this.listener = downloadListener;
    }

}
