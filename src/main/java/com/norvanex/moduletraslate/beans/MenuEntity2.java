/*
 * Plain holder for a collected entry's id, question and translated result.
 */
package com.norvanex.moduletraslate.beans;

public class MenuEntity2 {
    public String id;
    public String question;
    public String result;

    public MenuEntity2() {
    }

}
