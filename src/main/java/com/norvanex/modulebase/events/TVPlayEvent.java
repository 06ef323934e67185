/*
 * Carries a name, a URL and a selected flag for one item, all set after construction. selected
 * starts false, and name and url start null.
 */
package com.norvanex.modulebase.events;

public class TVPlayEvent {
    boolean selected;

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    String url;
    String name;
}
