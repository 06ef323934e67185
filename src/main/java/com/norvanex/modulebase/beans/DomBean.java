package com.norvanex.modulebase.beans;

/**
 * The page node under a long press, as the page script reports it: its tag (class_name holds "img",
 * "video", "audio", "input", ...), id, link and source urls, the selector text of all its attributes,
 * and the host of the page it was found on (set before the bean is sent back to the page as JSON).
 */
public class DomBean {
    public String id;
    public String class_name;
    public String href;
    public String src;
    public String all;
    public String origin_host;

    public String getId() {
        return id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getHref() {
        return href;
    }

    public String getSrc() {
        return src;
    }

    public String getAll() {
        return all;
    }

    public void setOrigin_host(String origin_host) {
        this.origin_host = origin_host;
    }
}
