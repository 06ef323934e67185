/*
 * Menu entry with a title, icon resource, id and active flag, optionally tied to a
 * SettleActivityBean whose night or active icon can replace the plain icon.
 */
package com.norvanex.modulebase.beans;

public class MenuItemBean {

    int id;
    String name;
    int icon;

    boolean active = false;
    SettleActivityBean body;



    public MenuItemBean(String title, int leftidrs, int id) {
        this.icon = leftidrs;
        this.name = title;
        this.id = id;
    }

    public MenuItemBean(String title, int leftidrs, SettleActivityBean body, int id) {
        this.icon = leftidrs;
        this.body = body;
        this.name = title;
        this.id = id;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getDisplayIcon() {
        // With a body, its icon_night wins unless it is -1: icon 5 with icon_night -1 returns 5,
        // with icon_night 9 returns 9; without a body the plain icon is returned.
        if (this.body != null) {
            int displayIcon;
            int nightIcon = this.body.icon_night;
            if (nightIcon == -1) {
                displayIcon = this.icon;
            } else {
                displayIcon = nightIcon;
            }
            return displayIcon;
        }
        return this.icon;
    }

    /** The settings body's active icon when it has one, else the plain icon. */
    public final int getActiveIcon() {
        // -1 is SettleActivityBean's default icon_active, so a body never given setIconActive
        // falls back to the plain icon.
        if (this.body != null && this.body.getIconActive() != -1) {
            return this.body.getIconActive();
        }
        return this.icon;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }
}
