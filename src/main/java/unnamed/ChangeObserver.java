/*
 * Declares a single callback that receives another ChangeObserver.
 */
package unnamed;

public interface ChangeObserver {
    void accept(ChangeObserver observer);
}
