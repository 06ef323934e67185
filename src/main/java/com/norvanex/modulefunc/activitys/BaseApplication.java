package com.norvanex.modulefunc.activitys;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import unnamed.KeyValueStore;

/**
 * The app's Application below the browser layers. It is the same object as
 * {@link com.norvanex.modulebase.globalvariable.BaseApplication} (its superclass), and adds the
 * theme and page state the browser screens read.
 */
public class BaseApplication extends com.norvanex.modulebase.globalvariable.BaseApplication {

    /** Null until onCreate has run. */
    public static BaseApplication getAppContext() {
        return (BaseApplication) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext();
    }

    public static BaseApplication getInstance() {
        return getAppContext();
    }

    private int appTheme = -1;
    private int homeTheme = -1;
    private int bottomTheme = -1;
    private long homeClick;
    private String yujianSearchJs;

    private static int readInt(String key, int def) {
        try {
            return KeyValueStore.kv == null ? def : KeyValueStore.kv.decodeInt(key, def);
        } catch (Throwable e) {
            return def;
        }
    }

    private static void saveInt(String key, int value) {
        try {
            if (KeyValueStore.kv != null) {
                KeyValueStore.kv.encode(key, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String readString(String key, String def) {
        try {
            return KeyValueStore.kv == null ? def : KeyValueStore.kv.decodeString(key, def);
        } catch (Throwable e) {
            return def;
        }
    }

    /** App (card) theme: 0 the plain style, other values the card styles. Stored as "themev2". */
    public int getAppTheme() {
        if (appTheme == -1) {
            appTheme = readInt("themev2", 0);
        }
        return appTheme;
    }

    public void setAppTheme(int theme, boolean save) {
        appTheme = theme;
        if (save) {
            saveInt("themev2", theme);
        }
    }

    /** Whether a newer (non-plain) app theme is in use. */
    public boolean isNeTheme() {
        return getAppTheme() != 0;
    }

    /** Home page style, stored as "homethemev3". */
    public int getHomeTheme() {
        if (homeTheme == -1) {
            homeTheme = readInt("homethemev3", 0);
        }
        return homeTheme;
    }

    public void setHomeTheme(int theme, boolean save) {
        homeTheme = theme;
        if (save) {
            saveInt("homethemev3", theme);
        }
    }

    /** Bottom bar style, stored as "bottomthemev3". */
    public int getBottomTheme() {
        if (bottomTheme == -1) {
            bottomTheme = readInt("bottomthemev3", 0);
        }
        return bottomTheme;
    }

    public void setBottomTheme(int theme, boolean save) {
        bottomTheme = theme;
        if (save) {
            saveInt("bottomthemev3", theme);
        }
    }

    /** Time of the last tap on the home button, 0 when there was none. */
    public long getHomeClick() {
        return homeClick;
    }

    public boolean isHomeClick() {
        return homeClick > 0;
    }

    public void setHomeClick(long homeClick) {
        this.homeClick = homeClick;
    }

    /**
     * File name (under the tab cache) of the home page snapshot. It changes with the saved
     * snapshot name, the screen size and day/night, so each variant has its own file.
     */
    public String getHomeBitmapPath(Context context) {
        String name = readString("HOMEICONNAME", "");
        int width = context.getResources().getConfiguration().screenWidthDp;
        return "home" + name + "_" + width + (isNightMode() ? "night" : "default");
    }

    /** Template that wraps user scripts using GM_* calls; empty when the asset is absent. */
    public String getVellaNexYouHouJs() {
        return readAssetScript("js/vellanexyouhou.js");
    }

    public String getYujiansearchjs() {
        return yujianSearchJs;
    }

    /** Keeps the search-page script fetched from the server; saved to files when save is set. */
    public void setYujiansearchjs(String js, boolean save) {
        yujianSearchJs = js;
        if (save && js != null) {
            try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "yujiansearch.js"))) {
                out.write(js.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when sniffing was turned off for this page (a "DENYSNIFF" mark under its host or its
     * address); the sniffers drop such resources.
     */
    public boolean getIsSniffWhite(String url, String host) {
        return unnamed.MmkvPrefs.getLong(0, "DENYSNIFF" + host) != 0
                || unnamed.MmkvPrefs.getLong(0, "DENYSNIFF" + url) != 0;
    }
}
