package com.norvanex.modulenetrequest.model;

/**
 * One entry of the server's user-script list (parsed with Gson; the field names are the JSON keys).
 */
public class JSAllSimpleFromNetBean {
    int id;
    String jsname;
    String jsintroduce;
    String jscourse;
    String jseffective;
    String icon;
    String md5;
    String position;

    public final int getId() {
        return this.id;
    }

    public final String getJsname() {
        return this.jsname;
    }

    public final String getJsintroduce() {
        return this.jsintroduce;
    }

    public final String getJscourse() {
        return this.jscourse;
    }

    public final String getJseffective() {
        return this.jseffective;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final String getPosition() {
        return this.position;
    }
}
