/*
 * Extends ListenerBase with one callback, onUpdate, which receives a ValueSetter.
 */
package unnamed;

public interface ValueUpdateListener extends ListenerBase {

    void onUpdate(ValueSetter setter);
}
