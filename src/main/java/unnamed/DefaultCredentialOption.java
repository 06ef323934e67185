/*
 * A credential option built with all three superclass arguments set to null.
 */
package unnamed;


import androidx.credentials.CredentialOption;
public final class DefaultCredentialOption extends CredentialOption{
    protected DefaultCredentialOption() {
        super(null, null, null);
    }
}
