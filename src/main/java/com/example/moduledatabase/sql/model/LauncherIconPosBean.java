package com.example.moduledatabase.sql.model;

/**
 * A row of homeappPlcae: where the icon linkid of the given type sits on the home grid.
 */
public class LauncherIconPosBean {
    int id;
    int linkid;
    String type;
    int pos;

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getLinkid() {
        return this.linkid;
    }

    public final void setLinkid(int linkid) {
        this.linkid = linkid;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final int getPos() {
        return this.pos;
    }

    public final void setPos(int pos) {
        this.pos = pos;
    }
}
