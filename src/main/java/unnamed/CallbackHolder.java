/*
 * Wraps a ConnectionFailedListener as GmsClient.Callbacks, keeping it in target.
 */
package unnamed;

public final class CallbackHolder implements GmsClient.Callbacks {

    public final ConnectionFailedListener target;

    public CallbackHolder(ConnectionFailedListener listener) {
        target = listener;
    }
}
