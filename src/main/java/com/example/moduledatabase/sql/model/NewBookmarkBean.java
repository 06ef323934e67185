/*
 * Mutable bookmark-tree node: either an item with a URL or a folder whose children list holds
 * further nodes. Nodes link to each other by id and parentId, with an index giving the position.
 * It also carries optional display overrides for title and URL, a file path, check and delete
 * flags, a yunid and an extra string. getDisplayTitle, getDisplayUrl and getChildCount compute
 * their results from these fields.
 */
package com.example.moduledatabase.sql.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class NewBookmarkBean {

    String parentId ;
    int index ;
    String url ;
    String id ;
    String title ;
    long dateAdded;
    long dateGroupModified;
    String favIconUrl ;
    /**
     * obj and parentObj start null, and obj is reached only through setObj and getObj.
     */
    CopyBookmarkId obj = null;
    CopyBookmarkId parentObj = null;
    private String mFilePathById=null;
    /**
     * -1 means the child count is not known yet; getChildCount fills it from children on first
     * use.
     */
    int childNum = -1;
    ArrayList<NewBookmarkBean> children;
    private String showUrl=null;
    private String showTitle=null;
    boolean indelete=false;
    boolean incheck=false;
    String yunid ;
    String extra;

    public NewBookmarkBean(){}
    /**
     * Builds a folder node: url is null, index is 1 and dateGroupModified is 0, while the other
     * fields keep their Java defaults.
     */
    public NewBookmarkBean(String folder_id, String parent_id, String title){
        id = folder_id;
        //Defaults
        url = null;
        index = 1;
        parentId=parent_id;
        this.title=title;
        dateGroupModified=0;
    }
    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setObj(CopyBookmarkId obj) {
        this.obj = obj;
    }

    public final void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public final void setFilePathById(String filePathById) {
        this.mFilePathById = filePathById;
    }

    public final void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public final void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public final void setTitle(String title){
        this.title = title ;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setYunid(String yunid) {
        this.yunid = yunid;
    }

    /**
     * Pairs an int type with a long id.
     */
    public static class CopyBookmarkId {
        private int mType;
        private long mId;

    }
    /**
     * Counts the children once and caches the result in childNum. With childNum at -1 and children
     * null it returns -1, not 0. setChildren does not reset the cache, so the old count is
     * returned until setChildNum(-1) is called. setChildNum can also supply a count without any
     * children list.
     */
    public final int getChildCount(){
        if(childNum==-1&&children!=null){
            childNum=children.size();
        }
        return childNum;
    }
    public final ArrayList<NewBookmarkBean> getChildrenList() {
        return this.children;
    }

    public final long getDateAdded() {
        return this.dateAdded;
    }

    public final long getDateGroupModified() {
        return this.dateGroupModified;
    }

    public final String getFavIconUrl() {
        return this.favIconUrl;
    }

    public final String getFilePathById() {
        return this.mFilePathById;
    }

    public final String getId() {
        return this.id;
    }

    public final int getIndex() {
        return this.index;
    }

    public final CopyBookmarkId getObj() {
        return this.obj;
    }

    public final String getParentId() {
        return this.parentId;
    }

    /**
     * Reads the same field as getFilePathById.
     */
    public final String getFilePath() {
        return this.mFilePathById;
    }

    /**
     * Falls back to title when showTitle is null or empty; for example, showTitle "" with title
     * "News" gives "News".
     */
    public final String getDisplayTitle() {
        if (TextUtils.isEmpty(this.showTitle)) {
            return this.title;
        }
        return this.showTitle;
    }

    /**
     * Same rule: showUrl is used only when it is non-empty, otherwise url is returned, which is
     * null for folders built with the three-argument constructor.
     */
    public final String getDisplayUrl() {
        if (TextUtils.isEmpty(this.showUrl)) {
            return this.url;
        }
        return this.showUrl;
    }

    public final String getTitle() {
        return this.title ;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getYunid() {
        return this.yunid;
    }

    public final boolean isIncheck() {
        return this.incheck;
    }

    public final boolean isIndelete() {
        return this.indelete;
    }

    public final void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public final void setChildren(ArrayList<NewBookmarkBean> children) {
        this.children = children;
    }

    public final void setDateAdded(long dateAdded){
        this.dateAdded=dateAdded;
    }

    public final void setDateGroupModified(long dateGroupModified){
        this.dateGroupModified=dateGroupModified;
    }

    public final void setFavIconUrl(String favIconUrl){
        this.favIconUrl = favIconUrl ;
    }
    public final void setId(String id) {
        this.id = id;
    }
    public final void setIncheck(boolean incheck) {
        this.incheck = incheck;
    }
    public final void setIndelete(boolean indelete) {
        this.indelete = indelete;
    }
}
