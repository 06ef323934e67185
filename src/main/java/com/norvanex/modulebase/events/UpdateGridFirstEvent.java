/*
 * The flag records which constructor built the event: the no-arg form gives fromNight false, and
 * the int form gives true whatever the int's value.
 */
package com.norvanex.modulebase.events;

public class UpdateGridFirstEvent {
    boolean fromNight;

    public final boolean isFromNight() {
        return this.fromNight;
    }

    public UpdateGridFirstEvent() {
        this.fromNight = false;
    }

    public UpdateGridFirstEvent(int i) {
        this.fromNight = true;
    }
}
