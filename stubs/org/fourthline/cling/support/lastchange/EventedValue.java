// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): one value in a LastChange event.
package org.fourthline.cling.support.lastchange;

public abstract class EventedValue<V> {
    protected final V value;

    protected EventedValue(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return "(" + getName() + ") " + value;
    }
}
