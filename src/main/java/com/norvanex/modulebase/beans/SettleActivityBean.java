/*
 * One settings row holding a position, name, intro, item type, icons and an enable flag, built by
 * four constructors that differ in which icons and names they fill. Icon fields a constructor does
 * not supply are -1, and getDisplayName prefers the simple name when one is present. MenuItemBean
 * reads icon_night and the active icon from it to choose what to draw.
 */
package com.norvanex.modulebase.beans;

import android.text.TextUtils;

import com.norvanex.modulebase.adapters.SettleAdapter;

public class SettleActivityBean {
    int pos;
    String name;
    String intro;
    SettleAdapter.SettleItemType tp;
    int icon;
    int icon_night;
    /**
     * icon_gray has no accessor here; icon_active and smallIntro share the same -1 default until
     * their setters run.
     */
    int icon_gray = -1;
    int icon_active = -1;
    int smallIntro = -1;
    String smallIntroStr;
    boolean enable = true;

    private String mSimpleName;


    public SettleActivityBean(int pos, String name, SettleAdapter.SettleItemType tp, String intro, int id, int id_night) {
        this.pos = pos;
        this.name = name;
        this.intro = intro;
        this.tp = tp;
        this.icon = id;
        this.icon_night = id_night;
    }

    /**
     * With no night icon argument icon_night is -1, which MenuItemBean.getDisplayIcon treats as
     * absent and then uses its own icon.
     */
    public SettleActivityBean(int pos, String name, SettleAdapter.SettleItemType tp, String intro, int id) {
        this.icon_night = -1;
        this.pos = pos;
        this.name = name;
        this.intro = intro;
        this.tp = tp;
        this.icon = id;
    }

    /**
     * No icon arguments, so both icon and icon_night are -1.
     */
    public SettleActivityBean(int pos, String name, SettleAdapter.SettleItemType tp, String intro) {
        this.icon = -1;
        this.icon_night = -1;
        this.pos = pos;
        this.name = name;
        this.intro = intro;
        this.tp = tp;
    }

    /**
     * The only constructor that sets mSimpleName; intro is set to an empty string instead of
     * coming from a parameter.
     */
    public SettleActivityBean(int pos, String name, SettleAdapter.SettleItemType tp, int id, int id_night, String simpleName) {
        this.pos = pos;
        this.name = name;
        this.intro = "";
        this.tp = tp;
        this.icon = id;
        this.icon_night = id_night;
        mSimpleName = simpleName;
    }


    public final int getIcon() {
        return this.icon;
    }

    public final int getIconActive() {
        return this.icon_active;
    }

    public final int getIconNight() {
        return this.icon_night;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final String getName() {
        return this.name;
    }

    public final int getPos() {
        return this.pos;
    }

    public final String getDisplayName() {
        // A null or empty simple name, as left by the first three constructors, falls back to
        // name.
        if (TextUtils.isEmpty(mSimpleName)) {
            return this.name;
        }
        return mSimpleName;
    }

    public final int getSmallIntro() {
        return this.smallIntro;
    }

    public final String getSmallIntroStr() {
        return this.smallIntroStr;
    }

    public final SettleAdapter.SettleItemType getTp() {
        return this.tp;
    }

    public final boolean isEnable() {
        return this.enable;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final void setIconActive(int iconActive) {
        this.icon_active = iconActive;
    }

    /**
     * Sets an empty string rather than null, so later reads of intro get "".
     */
    public final void clearIntro(){
        this.intro = "";
    }

    public final void setSmallIntro(int smallIntro) {
        this.smallIntro = smallIntro;
    }

    public final void setSmallIntroStr(String smallIntroStr) {
        this.smallIntroStr = smallIntroStr;
    }

    public final void setTp(SettleAdapter.SettleItemType settleItemType) {
        this.tp = settleItemType;
    }
}
