/*
 * Callback pair: one for a completed connection, one reporting an int error reason.
 */
package unnamed;

public abstract interface ConnectionListener {
    public abstract void onConnected();

    public abstract void onError(int reason);
}
