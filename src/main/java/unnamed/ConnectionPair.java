/*
 * Immutable pair that ties a feature-checked client to its client link, exposed as first and
 * second.
 */
package unnamed;

public final class ConnectionPair {
    public final FeatureCheckedClient first;
    public final ClientLink second;

    public ConnectionPair(FeatureCheckedClient client, ClientLink callbacks) {
        this.first = client;
        this.second = callbacks;
    }
}
