/*
 * Holds one download's data: the DownloadManager id the download list uses to find the file, a
 * numeric status, a display title and description, the mime type, and source details such as url,
 * referrer and total size. Every field is set and read through plain accessors with no checks.
 */
package com.jalmerix.milierbrowser.model;

public class DownloadItem {

    private long downloadId;
    /**
     * The download list treats 1 as finished and any other value as in progress.
     */
    private int status;
    private String fileName;
    private String url;
    private String title;
    private String description;
    private String mimeType;
    private String referrer;
    private long totalSize;

    public String getDescription() {
        return description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
