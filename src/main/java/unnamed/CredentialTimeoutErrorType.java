/*
 * DOM error type for credential timeouts, identified by the fixed type string passed to DomError.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialTimeoutErrorType extends DomError {
   public CredentialTimeoutErrorType() {
      super("androidx.credentials.TYPE_TIMEOUT_ERROR");
   }
}
