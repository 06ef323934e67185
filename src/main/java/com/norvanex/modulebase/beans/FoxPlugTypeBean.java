/*
 * Serializable code plus a list of key and name entries, read only through getters; nothing here
 * sets them.
 */
package com.norvanex.modulebase.beans;

import java.io.Serializable;
import java.util.List;

public class FoxPlugTypeBean implements Serializable {

    private Integer code;
    private List<ListsDTO> lists;

    public List<ListsDTO> getLists() {
        return lists;
    }

    /**
     * Keys are boxed Integers, so an unset key reads as null rather than zero.
     */
    public static class ListsDTO implements Serializable {
        private Integer key;
        private String name;

        public final Integer getKey() {
            return this.key;
        }

        public final String getName() {
            return this.name;
        }
    }
}
