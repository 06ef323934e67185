package com.example.moduledatabase.sql.model;

/**
 * A row of the script list screen: a served or local script, open "0" when installed and enabled,
 * run whether it runs on pages, jseffective "update" when a newer version is served.
 */
public class JSForListViewNetBean {
    int id;
    String jsname;
    String jsintroduce;
    String jscourse;
    String jseffective;
    String icon;
    String md5;
    String open;
    String position;
    boolean run;

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getJsname() {
        return this.jsname;
    }

    public final void setJsname(String jsname) {
        this.jsname = jsname;
    }

    public final String getJsintroduce() {
        return this.jsintroduce;
    }

    public final void setJsintroduce(String jsintroduce) {
        this.jsintroduce = jsintroduce;
    }

    public final String getJscourse() {
        return this.jscourse;
    }

    public final void setJscourse(String jscourse) {
        this.jscourse = jscourse;
    }

    public final String getJseffective() {
        return this.jseffective;
    }

    public final void setJseffective(String jseffective) {
        this.jseffective = jseffective;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final String getOpen() {
        return this.open;
    }

    public final void setOpen(String open) {
        this.open = open;
    }

    public final String getPosition() {
        return this.position;
    }

    public final void setPosition(String position) {
        this.position = position;
    }

    public final boolean isRun() {
        return this.run;
    }

    public final void setRun(boolean run) {
        this.run = run;
    }
}
