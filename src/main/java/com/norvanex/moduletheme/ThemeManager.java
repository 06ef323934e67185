package com.norvanex.moduletheme;

import android.content.Context;
import android.widget.BaseAdapter;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduletheme.adapters.HomeGirdNeAdapter;
import com.norvanex.moduletheme.adapters.HomeGridFlatAdapter;

import java.util.ArrayList;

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

    /** Layout of the launcher grid dialog: a GridView sc_app. */
    public int getLauncherGridLayout() {
        return com.norvanex.modulemain.R.layout.dialog_launcher_grid;
    }

    /** Layout of the keyword search view with web and picture tabs. */
    public int getSearchLayout() {
        return com.norvanex.modulemain.R.layout.view_yj_search_tabs;
    }

    /** Icon grid adapter of the current app theme; tag 0 on the home page, 1 in a dialog. */
    public BaseAdapter createAdapter(Context context, ArrayList<LauncherIconBean> icons, int tag) {
        return BaseApplication.getAppContext().getAppTheme() == 0
                ? new HomeGridFlatAdapter(context, icons, tag) : new HomeGirdNeAdapter(context, icons, tag);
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
