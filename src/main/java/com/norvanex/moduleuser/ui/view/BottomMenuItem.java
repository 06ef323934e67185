package com.norvanex.moduleuser.ui.view;

/**
 * One entry of the bottom menu built by BottomMenuBuilder: its title, icon (0 for none) and
 * whether it is shown highlighted.
 */
public class BottomMenuItem {
    private final String title;
    private final int iconRes;
    private final boolean highlighted;

    public BottomMenuItem(String title, int iconRes, boolean highlighted) {
        this.title = title;
        this.iconRes = iconRes;
        this.highlighted = highlighted;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
