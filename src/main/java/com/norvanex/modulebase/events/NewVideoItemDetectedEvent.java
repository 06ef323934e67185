/*
 * A signal event; both constructors, including the one whose int is ignored, leave show false.
 */
package com.norvanex.modulebase.events;

public class NewVideoItemDetectedEvent {
    boolean show = false;

    public NewVideoItemDetectedEvent() {
    }

    public NewVideoItemDetectedEvent(int i) {
    }

    public final boolean isShow() {
        return this.show;
    }
}
