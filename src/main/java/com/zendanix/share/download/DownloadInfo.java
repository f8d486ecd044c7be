/*
 * Mutable progress record for one download: a state code, a message, the source path, speed in
 * bytes per second, and byte counts. Helpers render the percent, speed and sizes as text. Percent
 * is kept in hundredths of a percent, so the text can show fractions of a percent.
 */
package com.zendanix.share.download;

import java.io.Serializable;
import java.text.DecimalFormat;

public class DownloadInfo implements Serializable {
    /**
     * 下载完成
     */
    public static final int STATE_FINISHED = 1;
    /**
     * 正在下载
     */
    public static final int STATE_DOWNLOADING = 2;
    /**
     * 下载错误
     */
    public static final int ERROR = 3;
    /**
     * 下载已暂停
     */
    public static final int STOP = 4;

    public static final int STATE_PENDING = 5;
    public static final int STATE_CANCELED = 6;
    public static final int STATE_INSTALLED = 7;
    private int code;
    private String msg;

    private String path;
    private float speed;
    private long totalSize;
    private long downloadSize;

    public DownloadInfo() {
        // New instances start in the stopped state with empty text and zero counts.
        code = STOP;
        msg = "";
        path = "";
        speed = 0;
        totalSize = 0;
        downloadSize = 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    /**
     * The result is in units of 1/10000 of the whole; 2500 of 10000 bytes gives 2500*10000/10000 =
     * 2500, and a zero total gives 0.
     */
    public int getPercent() {
        long percent;
        if (totalSize == 0)
            percent = 0;
        else {
            // Multiplying first keeps precision but would overflow for a very large downloadSize,
            // so at or above Long.MAX_VALUE / 10000 the total is divided first.
            if (Long.MAX_VALUE / getPercentBase() > downloadSize)
                percent = downloadSize * getPercentBase() / totalSize;
            else
                percent = downloadSize / (totalSize / getPercentBase());
        }
        return new Long(percent).intValue();
    }

    public String getPercentText() {
        // Converts hundredths of a percent to percent, so 2500 becomes 25.0 and prints as "25.0%".
        float per = (float) getPercent() / 100;
        return String.valueOf(per) + "%";
    }

    public int getPercentBase() {
        return 10000;
    }

    /**
     * Picks the largest unit that the speed strictly exceeds; 1536 B/s exceeds 1024, becomes 1.5
     * and prints as "1.50KB/s" because the ".00" pattern always gives two decimals.
     */
    public String getSpeedText() {
        String unit = "B/s";
        float speedf = this.speed;
        if (speed > 1024 * 1024f) {
            unit = "MB/s";
            speedf = speed / (1024 * 1024f);
        } else if (speed > 1024f) {
            unit = "KB/s";
            speedf = speed / 1024f;
        } else if (speed > 0) {
            unit = "B/s";
            speedf = speed;
        }
        DecimalFormat df = new DecimalFormat(".00");
        return df.format(speedf) + unit;
    }

    /**
     * Integer division truncates and the bounds are strict: 1536 gives "1K", and exactly 1024
     * stays "1024B".
     */
    private String formatSize(long size) {
        long a = size;
        String unit = "B";
        if (size > 1024 * 1024l) {
            unit = "M";
            a = size / (1024 * 1024l);
        } else if (size > 1024l) {
            unit = "K";
            a = size / (1024l);
        } else if (size > 0) {
            unit = "B";
        }
        return a + unit;
    }

    public String getTotalSizeText() {
        return formatSize(totalSize);
    }

    public String getDownloadSizeText() {
        return formatSize(downloadSize);
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", path='" + path + '\'' +
                ", speed=" + speed +
                ", totalSize=" + totalSize +
                ", downloadSize=" + downloadSize +
                '}';
    }
}
