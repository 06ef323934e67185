package com.norvanex.moduletheme;

import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.HomeThemeEnum;

public final class ThemeManager {
    /**
     * Volatile so other threads never see a half-built instance through the unlocked check.
     */
    public static volatile ThemeManager instance;

    /**
     * CHROME allows 100 rows. NEWMIMICRY gives 16 when i is 8 and 12 otherwise. Any other theme
     * gives 16 when i is 8 and 15 otherwise.
     */
    public static int getRowLimit(int i) {
        return (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.CHROME.getState() ? 100 : BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.NEWMIMICRY.getState() ? i != 8 ? 12 : 16 : i != 8 ? 15 : 16);
    }

    public static int getColumnCount() {
        // CHROME and NEWMIMICRY use 4 columns. Every other home theme uses 5.
        return (BaseApplication.getAppContext().getHomeTheme() != HomeThemeEnum.CHROME.getState()
                && BaseApplication.getAppContext().getHomeTheme() != HomeThemeEnum.NEWMIMICRY.getState() ? 5 : 4);
    }

    /** Layout of one cell of the menu grid; its holders look up iv_icon, tv_title and ll_bg. */
    public int getMenuItemLayout() {
        return com.norvanex.modulemain.R.layout.item_menu_normal;
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }
}
