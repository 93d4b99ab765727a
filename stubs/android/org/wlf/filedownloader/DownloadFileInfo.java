// Replacement for the FileDownloader library (org.wlf), which is not served: one download record.
package org.wlf.filedownloader;

public class DownloadFileInfo {

    public static final int STATUS_WAITING = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_PREPARED = 3;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_PAUSED = 6;
    public static final int STATUS_ERROR = 7;

    private final String url;
    private final String filePath;
    volatile int status = STATUS_WAITING;
    volatile long fileSize = -1;
    volatile long downloadedSize;

    DownloadFileInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Total size in bytes, -1 while unknown. */
    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    /** One of the STATUS_ constants. */
    public int getStatus() {
        return status;
    }
}
