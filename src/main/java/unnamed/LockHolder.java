/*
 * Holds one final Object, created per instance, and no other state.
 */
package unnamed;

public final class LockHolder {
   public final Object lock = new Object();
}
