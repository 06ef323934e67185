/*
 * Immutable holder for one RemoteConfigImpl, fixed by its constructor.
 */
package unnamed;

public final class ProviderHolder {
    public final RemoteConfigImpl provider;

    public ProviderHolder(final RemoteConfigImpl provider) {
        this.provider = provider;
    }
}
