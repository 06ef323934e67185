package com.example.moduledatabase.sql.model;

/**
 * A row of minipv3: the stored light app and its place (0 on the home grid).
 */
public class MiniProgramLists {
    int id;
    MiniProgramEvent miniProgramEvent;
    int place;

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final MiniProgramEvent getMiniProgramEvent() {
        return this.miniProgramEvent;
    }

    public final void setMiniProgramEvent(MiniProgramEvent miniProgramEvent) {
        this.miniProgramEvent = miniProgramEvent;
    }

    public final int getPlace() {
        return this.place;
    }

    public final void setPlace(int place) {
        this.place = place;
    }
}
