/*
 * A CredentialOption subclass built with all three superclass arguments null.
 */
package unnamed;


import androidx.credentials.CredentialOption;
public final class DefaultBaseStub extends CredentialOption {
    protected DefaultBaseStub() {
        super(null, null, null);
    }
}
