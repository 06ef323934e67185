/*
 * Pairs a pw string with a list of BookGeckoBean bookmark nodes; both fields start null and are
 * replaced through their setters.
 */
package com.example.moduledatabase.sql.model;

import java.util.ArrayList;

public class PwBookmarkData {
    String pw ;
    ArrayList<BookGeckoBean> mlists ;
    public final ArrayList<BookGeckoBean> getMlists() {
        return mlists;
    }

    public final String getPw(){
        return pw;
    }

    public final void setMlists(ArrayList<BookGeckoBean> mlists){
        this.mlists = mlists;
    }

    public final void setPw(String pw){
        this.pw = pw;
    }
}
