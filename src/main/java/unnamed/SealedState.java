/*
 * Abstract state type with a Singleton subtype exposed through INSTANCE.
 */
package unnamed;

public abstract class SealedState extends StateBase {
    public static final class Singleton extends SealedState {
        public static final SealedState.Singleton INSTANCE = new SealedState.Singleton();
    }
}
