package com.norvanex.modulefunc.beans;

import java.util.ArrayList;

/**
 * The server's extension list (/crx/get): each entry names an extension by id with the status the
 * server gives it. An installed extension takes that status as its local status.
 */
public class CrxNet {

    public enum StatusType {
        USE(0),
        NOUSE(1);

        private final int state;

        StatusType(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    public static class Item {
        String id;
        int status;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }
    }

    ArrayList<Item> data;

    public ArrayList<Item> getData() {
        return data;
    }
}
