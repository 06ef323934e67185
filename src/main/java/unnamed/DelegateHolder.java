/*
 * Immutable holder that carries one ClientCallback as its delegate.
 */
package unnamed;

public final class DelegateHolder {
    public final ClientCallback delegate;

    public DelegateHolder(ClientCallback clientCallback) {
        this.delegate = clientCallback;
    }
}
