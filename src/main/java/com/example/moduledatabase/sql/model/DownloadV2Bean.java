/*
 * Mutable record of one download task: its URL, user agent, page URL, save path, name, task id and
 * an int date. Progress values (length, percent, speed, downloaded) are kept as strings. An object
 * comes either empty from the no-argument constructor or mostly filled from the thirteen-argument
 * one, and setters update its progress afterwards.
 */
package com.example.moduledatabase.sql.model;

public class DownloadV2Bean {
    int DATE  ;
    int id ;
    String url ;
    String length ;
    String path ;
    String status ;
    String name ;
    String percent ;
    String taskid ;
    String ua ;
    String weburl ;
    String speed ;
    /**
     * Starts as "" and neither constructor sets it, so it stays empty until setDownloaded runs.
     */
    String downloaded = "" ;
    String extra ;
    public DownloadV2Bean() {

    }

    /**
     * Each argument goes to the field of the same name, except date, which goes into DATE;
     * downloaded keeps its "" default.
     */
    public DownloadV2Bean(int id, String taskid, String percent, int date, String url, String ua, String length, String path, String status, String name, String extra, String weburl, String speed) {
        this.id = id;
        this.taskid = taskid;
        this.percent = percent;
        this.DATE = date;
        this.url = url;
        this.ua = ua;
        this.length = length;
        this.path = path;
        this.status = status;
        this.name = name;
        this.extra = extra;
        this.weburl = weburl;
        this.speed = speed;
    }

    public final int getDate() {
        return DATE;
    }

    public final String getDownloaded() {
        return this.downloaded;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLength() {
        return this.length;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getPercent() {
        return this.percent;
    }

    public final String getSpeed() {
        return this.speed;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTaskid() {
        return this.taskid;
    }

    public final String getUa() {
        return this.ua;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getWeburl() {
        return this.weburl;
    }

    public final void setDate(int date) {
        this.DATE = date;
    }

    public final void setDownloaded(String downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Replaces whatever extra held, including a value passed to the constructor, with the
     * "coredownload" marker; no setter here resets extra.
     */
    public final void markCoreDownload() {
        this.extra = "coredownload";
    }

    public final void setLength(String length) {
        this.length = length;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPercent(String percent) {
        this.percent = percent;
    }

    public final void setSpeed(String speed) {
        this.speed = speed;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
