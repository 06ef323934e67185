/*
 * Menu entry with a text label, two int ids, a resource id and an icon url; the int fields default
 * to -1 rather than 0.
 */
package com.norvanex.modulebase.beans;

public class MenuItem {
    private int Id = -1;
    private int cusId = -1;
    private String item;
    private int itemResId = -1;
    private String iconUrl;

    public MenuItem() {
    }

    /**
     * Only the label is set here; Id and itemResId keep -1.
     */
    public MenuItem(String item) {
        this.item = item;
    }


    /**
     * cusId is never set by any constructor and has no accessor here, so it stays -1.
     */
    public MenuItem(int id, String item) {
        this.item = item;
        this.Id = id;
    }


    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final int getId() {
        return this.Id;
    }

    public final String getItem() {
        return this.item;
    }

    public final int getItemResId() {
        return this.itemResId;
    }

    public final void setItem(String item) {
        this.item = item;
    }

    public final void setItemResId(int itemResId) {
        this.itemResId = itemResId;
    }
}
