package com.example.moduledatabase.sql.model;

import com.norvanex.modulebase.beans.PlugMenuBean;

import java.util.ArrayList;

/**
 * A user script as the script list serves it (Gson reads the fields by these names): jscondition
 * holds the hosts it runs on (comma separated), position when it runs (1, 2, or 3 for both), jseffective
 * and jsdefault "0" when on, jsconttent the script text.
 */
public class JSFromNetBean {
    int id;
    String jsname;
    String jskey;
    String jssimpletitie;
    String jsintroduce;
    String jscondition;
    String jsconttent;
    String jscourse;
    String jsdefault;
    String jseffective;
    String jsistesting;
    int position;
    String icon;
    String md5;
    ArrayList<PlugMenuBean> plugMenuBeans;
    String dealedContent;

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

    public final String getJskey() {
        return this.jskey;
    }

    public final void setJskey(String jskey) {
        this.jskey = jskey;
    }

    public final String getJssimpletitie() {
        return this.jssimpletitie;
    }

    public final void setJssimpletitie(String jssimpletitie) {
        this.jssimpletitie = jssimpletitie;
    }

    public final String getJsintroduce() {
        return this.jsintroduce;
    }

    public final void setJsintroduce(String jsintroduce) {
        this.jsintroduce = jsintroduce;
    }

    public final String getJscondition() {
        return this.jscondition;
    }

    public final void setJscondition(String jscondition) {
        this.jscondition = jscondition;
    }

    public final String getJsconttent() {
        return this.jsconttent;
    }

    public final void setJsconttent(String jsconttent) {
        this.jsconttent = jsconttent;
    }

    public final String getJscourse() {
        return this.jscourse;
    }

    public final void setJscourse(String jscourse) {
        this.jscourse = jscourse;
    }

    public final String getJsdefault() {
        return this.jsdefault;
    }

    public final void setJsdefault(String jsdefault) {
        this.jsdefault = jsdefault;
    }

    public final String getJseffective() {
        return this.jseffective;
    }

    public final void setJseffective(String jseffective) {
        this.jseffective = jseffective;
    }

    public final String getJsistesting() {
        return this.jsistesting;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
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

    public final ArrayList<PlugMenuBean> getPlugMenuBeans() {
        return this.plugMenuBeans;
    }

    public final void setDealedContent(String dealedContent) {
        this.dealedContent = dealedContent;
    }
}
