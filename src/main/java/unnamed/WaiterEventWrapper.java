/*
 * Holds one indexed callback and prints it as WaiterEB(...), using the callback's own string form
 * inside the parentheses.
 */
package unnamed;

public final class WaiterEventWrapper {

    public final IndexedCallback event;

    public WaiterEventWrapper(IndexedCallback event) {
        this.event = event;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append("WaiterEB(").append(this.event).append(')').toString();
    }

}
