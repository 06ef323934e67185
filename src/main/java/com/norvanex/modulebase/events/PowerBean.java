package com.norvanex.modulebase.events;

/**
 * One row of the per-site permission table ("power"). Each column holds 0 (allow), 1 (deny) or
 * 2 (ask, the default).
 */
public class PowerBean {

    public enum Status {
        allow,
        deny,
        ask
    }

    int id = -1;
    String host;
    String title;
    int app = 2;
    int alert = 2;
    int video = 2;
    int copy = 2;
    int out = 2;
    int pace = 2;
    int download = 2;
    int fir = 2;
    int two = 2;
    /** Kept in MMKV ("MMKV_AUDIO"), not in the table. */
    int audio = 2;

    public PowerBean() {
    }

    public PowerBean(int id, String host, String title, int app, int alert, int video, int copy, int out,
                     int pace, int download, int fir, int two) {
        this.id = id;
        this.host = host;
        this.title = title;
        this.app = app;
        this.alert = alert;
        this.video = video;
        this.copy = copy;
        this.out = out;
        this.pace = pace;
        this.download = download;
        this.fir = fir;
        this.two = two;
    }

    public static Status toStatus(int value) {
        switch (value) {
            case 0:
                return Status.allow;
            case 1:
                return Status.deny;
            default:
                return Status.ask;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    // Rows of the single-site screen, in the order of PowerDao.ALL_STATUS_LABS.

    public Status getAudio() {
        return toStatus(app);
    }

    public Status getAutoPlay() {
        return toStatus(pace);
    }

    public Status getVideo() {
        return toStatus(alert);
    }

    public Status getPopup() {
        return toStatus(download);
    }

    public Status getGameMode() {
        return toStatus(fir);
    }

    public Status getDownload() {
        return toStatus(two);
    }

    public Status getMedia() {
        return toStatus(audio);
    }

    public Status getFirst() {
        return toStatus(copy);
    }

    public Status getDefaultStatus() {
        return toStatus(out);
    }

    // Checks made while browsing, each reading the column its prompt saves.

    /** Opening another app ("APP"). */
    public Status getVideoStatus() {
        return toStatus(app);
    }

    /** Camera and microphone ("MMKV_AUDIO"). */
    public Status getPopupStatus() {
        return toStatus(audio);
    }

    public Status getAudioStatus() {
        return toStatus(audio);
    }

    public Status getAlertStatus() {
        return toStatus(alert);
    }

    public Status getCopyStatus() {
        return toStatus(copy);
    }

    public Status getDownloadStatus() {
        return toStatus(download);
    }

    public Status getFirstStatus() {
        return toStatus(fir);
    }

    public Status getTwoStatus() {
        return toStatus(two);
    }

    /** No prompt stores a site's answer on notifications, so there is no choice to show. */
    public Status getNotificationStatus() {
        return Status.ask;
    }

    /** Location ("TWO", where the location prompts save their answer). */
    public Status getLocationStatus() {
        return toStatus(two);
    }

    /** The whole site ("OUT"). */
    public Status getAllowStatus() {
        return toStatus(out);
    }
}
