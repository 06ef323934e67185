/*
 * Named group of history entries for ExpandableAdapter; it stores the caller's list reference, so
 * later changes to that list show through the group.
 */
package com.norvanex.modulebase.beans;

import java.util.List;

import unnamed.ExpandableAdapter;

public class HistoryGroupBean implements ExpandableAdapter.Group<HistoryChildBean> {

    private List<HistoryChildBean> mList;
    private String mName;
    private long mTime;

    public HistoryGroupBean(List<HistoryChildBean> list, String name) {
        mList = list;
        mName = name;
        // The group time is the first entry's date, or 0 for a null or empty list; it is computed
        // once here and not updated if the list changes.
        mTime = (list == null || list.size() <= 0) ? 0 : list.get(0).getData();
    }


    @Override
    public final int getChildCount() {
        return mList.size();
    }

    public final HistoryChildBean getChild(int index) {
        // An index at or past the end returns null instead of throwing, while a negative index
        // still goes to List.get.
        if (this.mList.size() <= index) {
            return null;
        }
        return this.mList.get(index);
    }

    public final List<HistoryChildBean> getList() {
        return this.mList;
    }

    public final String getName() {
        return this.mName;
    }

    public final long getTime() {
        return this.mTime;
    }

    public final boolean hasItems() {
        return this.mList.size() > 0;
    }
}
