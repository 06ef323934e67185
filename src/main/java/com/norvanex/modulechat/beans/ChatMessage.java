/*
 * Holds one chat entry for display: who sent it (avatar resource, nickname, a robot flag), its
 * text, and view-side state such as a separate display text, a display index, web and error flags
 * and a bound string. The constructor stamps the id and copies the message into the display text.
 * Every later change goes through plain setters, so callers keep the fields consistent with each
 * other.
 */
package com.norvanex.modulechat.beans;

public class ChatMessage {

    /**
     * Starts at 0 and changes only through setShowTxtIndex; nothing here checks its range against
     * either text.
     */
    private int showTxtIndex = 0;

    String viewShowMsg;

    private boolean showWeb = false;

    private int avatarResId;
    private String nickname;
    private String message;

    boolean rebot;

    long id = 0;

    boolean isXunfei = false;

    String bindQue;

    boolean isViewDestory = false;


    boolean error = false;


    public ChatMessage(int avatarResId, String nickname, String message, boolean isRebot) {
        // The id is the construction time in milliseconds, so two messages built within the same
        // millisecond share an id.
        this.id = System.currentTimeMillis();
        this.avatarResId = avatarResId;
        this.nickname = nickname;
        this.message = message;
        // Display text starts equal to message; setMessage later changes only message, so the two
        // differ until setViewShowMsg is also called.
        this.viewShowMsg = message;
        this.rebot = isRebot;
    }

    public final int getAvatarResId() {
        return this.avatarResId;
    }

    public final String getBindQue() {
        return this.bindQue;
    }


    public final long getId() {
        return this.id;
    }


    public final String getMessage() {
        return this.message;
    }


    public final String getNickname() {
        return this.nickname;
    }


    public final int getShowTxtIndex() {
        return this.showTxtIndex;
    }

    public final String getViewShowMsg() {
        return this.viewShowMsg;
    }


    public final boolean isError() {
        return this.error;
    }

    public final boolean isRebot() {
        return this.rebot;
    }

    public final boolean isShowWeb() {
        return this.showWeb;
    }

    public final boolean isViewDestory() {
        return this.isViewDestory;
    }


    public final boolean isXunfei() {
        return this.isXunfei;
    }


    public final void setAvatarResId(int avatarResId) {
        this.avatarResId = avatarResId;
    }


    public final void setBindQue(String bindQue) {
        this.bindQue = bindQue;
    }

    /**
     * One-way: the shown code offers no way to clear the error flag once it is set.
     */
    public final void setError() {
        this.error = true;
    }


    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setShowTxtIndex(int showTxtIndex) {
        this.showTxtIndex = showTxtIndex;
    }

    public final void setShowWeb(boolean showWeb) {
        this.showWeb = showWeb;
    }


    public final void setViewDestory(boolean viewDestory) {
        this.isViewDestory = viewDestory;
    }


    public final void setViewShowMsg(String viewShowMsg) {
        this.viewShowMsg = viewShowMsg;
    }

    public final void setXunfei(boolean xunfei) {
        this.isXunfei = xunfei;
    }


}
