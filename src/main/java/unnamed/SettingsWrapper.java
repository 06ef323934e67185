/*
 * Holds one CredentialData reference, fixed at construction.
 */
package unnamed;

public final class SettingsWrapper {
    public final CredentialData delegate;

    public SettingsWrapper(CredentialData delegate) {
        this.delegate = delegate;
    }
}
