/*
 * Downloads one APK URL over HTTP into a file named from the URL and reports progress through a
 * DownloadListener. run executes on a worker thread. It skips the transfer when the file already
 * holds an APK of at least the wanted version code. Otherwise it recreates the file, streams the
 * body into it, throttles progress reports through update, and ends with a finished, error or stop
 * report. stop clears a running flag that the read loop checks before writing each chunk, and
 * start sets it again. One DownloadInfo object is reused and passed to every callback, so a
 * receiver sees its current fields rather than a copy.
 */
package com.zendanix.share.download;

import android.content.Context;

import com.zendanix.common.util.AppInfo;
import com.zendanix.common.util.AppUtils;
import com.zendanix.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

    /**
     * Checked by run before starting and again before each chunk is written.
     */
    private boolean running = true;
    private Context context;
    private String path;
    private DownloadListener listener;
    private DownloadInfo downloadInfo;
    private long totalSize;
    private long downloadSize;
    private long lastTime;
    private long lastDownloadSize;
    private int versionCode;
    private float speed;
    HttpURLConnection connection;

    public DownloadTask(Context context, String path, int versionCode, DownloadListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
        this.versionCode = versionCode;
        this.running = true;
        this.totalSize = 0;
        this.downloadSize = 0;
        this.lastTime = 0;
        this.lastDownloadSize = 0;
        this.speed = 0;
        downloadInfo = new DownloadInfo();
        downloadInfo.setPath(path);
    }

    /**
     * Reports at most once per DownloadUtils.updateInterval ms, with speed in bytes per second:
     * 51200 new bytes over 1250 ms gives 1000*51200/1250 = 40960. Because lastTime starts at 0,
     * the first call always reports.
     */
    protected synchronized void update() {
        long now = System.currentTimeMillis();
        if (now - lastTime > DownloadUtils.updateInterval) {
            speed = 1000l * (downloadSize - lastDownloadSize) / (now - lastTime);
            lastDownloadSize = downloadSize;
            lastTime = now;

            downloadInfo.setCode(DownloadInfo.STATE_DOWNLOADING);
            downloadInfo.setMessage("正在下载");
            downloadInfo.setSpeed(speed);
            downloadInfo.setDownloadSize(downloadSize);
            downloadInfo.setTotalSize(totalSize);

            listener.onDownloadChanged(downloadInfo);
            String info = downloadInfo.getPercent() + "%-" + downloadInfo.getSpeedText() + "--" + downloadInfo.getDownloadSize() + "/" + downloadInfo.getTotalSize();

            Logger.verbose("info:"+info+"\n"+running);
        }
    }

    @Override
    public void run() {
        if (!running)
            return;
        Logger.verbose("开始下载");
        try {
            String apkPath = DownloadUtils.getApkPath(context, path);
            AppInfo appInfo = AppUtils.getApkInfo(context, apkPath);
            // An existing file whose APK version code meets the target counts as finished, so
            // ApkDownloadManager installs it without any network request; for example, a stored 12
            // meets a wanted 12.
            if (appInfo != null && appInfo.getVersionCode() >= versionCode) {
                downloadInfo.setCode(DownloadInfo.STATE_FINISHED);
                listener.onDownloadChanged(downloadInfo);
                return;
            }

            // Always 0 here, so the Range header asks for the whole body and the file is written
            // from empty.
            long fromByte = 0;
            File tempFile = new File(apkPath);
            if (tempFile.exists()) {
                // An existing file is renamed to a timestamped name, then both names are deleted
                // before a new empty file is created.
                File renamedFile = new File(tempFile.getAbsolutePath() + System.currentTimeMillis());
                tempFile.renameTo(renamedFile);
                renamedFile.delete();
                tempFile.delete();
            }

            tempFile.createNewFile();
            FileOutputStream out = new FileOutputStream(tempFile, true);
            downloadSize = fromByte;
            connection =
                    (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
            connection.setRequestProperty("Accept-Encoding", "gzip, deflate, sdch");
            connection.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8");
            connection.setRequestProperty("User-Agent", "Android baimaozi");
            connection.setRequestProperty("Range", "bytes=" + fromByte + "-");

            Logger.verbose("connection.getResponseCode()=" + connection.getResponseCode());
            if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) {
                String contentDisposition = connection.getHeaderField("Content-Disposition");
                String contentType = connection.getHeaderField("Content-Type");
                if (contentDisposition != null) {
                    // Reinterprets the header's ISO-8859-1 bytes as UTF-8 so that a non-ASCII
                    // filename logs readably; the value is only logged.
                    contentDisposition = new String(contentDisposition.getBytes("ISO8859-1"), "UTF-8");
                    Logger.verbose("filename:" + contentDisposition);
                }
                Logger.verbose("contentType:" + contentType);
                // A missing Content-Type passes this check, while any type other than the APK MIME
                // type ends the task with an error report.
                if (contentType != null && !contentType.equals("application/vnd.android.package-archive")) {
                    downloadInfo.setCode(DownloadInfo.ERROR);
                    downloadInfo.setMessage("该文件不是APK");
                    listener.onDownloadChanged(downloadInfo);
                    out.close();
                    return;
                }
                InputStream in = connection.getInputStream();
                // getContentLength returns -1 when the length is unknown, which makes totalSize
                // -1, so any download size passes the finished check below.
                totalSize = fromByte + connection.getContentLength();
                Logger.verbose("全部长度" + totalSize);
                byte[] bytes = new byte[2048];
                int count;
                while ((count = in.read(bytes)) != -1) {
                    // When stopped mid-transfer, one stop report is sent, and the running checks
                    // below suppress any further report.
                    if (running) {
                        out.write(bytes, 0, count);
                        downloadSize += count;
                        update();
                    } else {
                        sendState(DownloadInfo.STOP, "下载暂停");
                        break;
                    }
                }
                out.close();
                in.close();
            } else {
                // A 416 status means the requested range cannot be satisfied; totalSize becomes 0,
                // so the finished check passes with nothing written.
                if (connection.getResponseCode() == 416) {//当前剩余byte为0
                    totalSize = fromByte;
                } else {
                    sendState(DownloadInfo.ERROR, "网络错误：" + connection.getResponseCode());
                    out.close();
                    return;
                }
            }
            // A body shorter than its declared length is reported as an error.
            if (downloadSize < totalSize) {
                if (running)
                    sendState(DownloadInfo.ERROR, "下载出错，长度不对：" + connection.getResponseCode());
            }
            if (downloadSize >= totalSize) {
                if (running)
                    sendState(DownloadInfo.STATE_FINISHED, "下载完成");
            }
        } catch (Exception e) {
            // Exceptions from any step become an error report, and sendState is wrapped so that an
            // exception from the listener does not escape run.
            try {
                sendState(DownloadInfo.ERROR, "网络异常：" + e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the early returns; connection is still null if
            // run returned before opening it.
            if (connection != null)
                connection.disconnect();
        }
    }

    public synchronized void stop() {
        running = false;
        Logger.verbose("暂停");
    }

    public synchronized void start() {
        running = true;
        Logger.verbose("开始");
    }

    public String getPath() {
        return path;
    }

    /**
     * Copies the exact counters into the shared info before notifying, which the throttled update
     * reports do only at intervals.
     */
    private synchronized void sendState(int state, String message) {
        downloadInfo.setCode(state);
        downloadInfo.setMessage(message);
        downloadInfo.setTotalSize(totalSize);
        downloadInfo.setDownloadSize(downloadSize);
        listener.onDownloadChanged(downloadInfo);
        Logger.verbose("send() " + downloadInfo.toString());
    }
}
