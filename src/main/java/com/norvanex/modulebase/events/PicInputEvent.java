/*
 * Reports the state of one transfer, identified by URL or id. The speed, file size and
 * downloaded-size text fields are filled by setters after construction.
 */
package com.norvanex.modulebase.events;

public class PicInputEvent {
    /**
     * speed starts as an empty string, while name, fileSize and downloadedSize start null.
     */
    String url, name,speed="",fileSize,downloadedSize;
    int id, progress;

    public PicInputEvent(String url, int progress) {
        this.url = url;
        this.progress = progress;
    }

    /**
     * The single-URL form sets progress straight to 100.
     */
    public PicInputEvent(String url) {
        this.url = url;
        this.progress = 100;
    }

    /**
     * Reuses fields: msg is stored as the url and type as the progress. For example, (5, 2, "err")
     * gives id 5, progress 2 and getUrl returning "err".
     */
    public PicInputEvent(int id, int type, String msg) {
        this.id = id;
        this.url = msg;
        this.progress = type;
    }

    public final String getDownloadedSize() {
        return this.downloadedSize;
    }

    public final String getFileSize() {
        return this.fileSize;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final String getSpeed() {
        return this.speed;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setDownloadedSize(String downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public final void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }



    public final void setName(String name) {
        this.name = name;
    }



    public final void setSpeed(String speed) {
        this.speed = speed;
    }

    
}
