/*
 * Mutable node of a bookmark tree. Each node holds its own id, its parent's id, a position index
 * and a children list of further nodes, so the whole tree can be reached from its root.
 * PwBookmarkData keeps lists of these nodes. Every field is a reference type, so unset numbers and
 * an unset child list read as null rather than 0 or empty.
 */
package com.example.moduledatabase.sql.model;

import java.util.ArrayList;
import java.util.List;

public class BookGeckoBean {
    private String parentId;
    private Integer index;
    private String type;
    private String url;
    private String id;
    private String title;
    private String uid;
    private Long dateAdded;
    private Long dateGroupModified;
    /**
     * Recursive: each child is a BookGeckoBean with its own children, so the tree can be any
     * depth; null when no children have been set.
     */
    private List<BookGeckoBean> children;
    private String extra;


    public final List<BookGeckoBean> getChildren() {
        return this.children;
    }

    public final Long getDateAdded() {
        return this.dateAdded;
    }

    public final Long getDateGroupModified() {
        return this.dateGroupModified;
    }

    public final String getId() {
        return this.id;
    }

    public final Integer getIndex() {
        return this.index;
    }

    public final String getParentId() {
        return this.parentId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * This setter takes only an ArrayList, while the getter returns a plain List. The list is
     * stored as given, so later changes the caller makes to it show through getChildren.
     */
    public final void setChildren(ArrayList<BookGeckoBean> children) {
        this.children = children;
    }

    public final void setDateAdded(Long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public final void setDateGroupModified(Long dateGroupModified) {
        this.dateGroupModified = dateGroupModified;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setIndex(Integer index) {
        this.index = index;
    }

    public final void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
