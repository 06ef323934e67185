/*
 * Carries a bookmark sync action code from the constants below. The private action field starts at
 * ACTION_UPDATE_YUN (3) unless the constructor is given another.
 */
package com.norvanex.modulebase.events;

public class SyncBookmarkEvent {
    public static final int ACTION_CLOUD_TO_LOCAL = 1;
    /**
     * 本地数据合并到云端
     */
    public static final int ACTION_LOCAL_TO_CLOUD = 0;
    public static final int ACTION_MERGE = 2;
    /**
     * 覆盖数据到云端
     */
    public static final int ACTION_UPDATE_YUN = 3;

    private int action= ACTION_UPDATE_YUN;

    public SyncBookmarkEvent() {
    }

    public SyncBookmarkEvent(int action) {
        this.action = action;
    }

    public final int getAction() {
      return this.action;
   }

}
