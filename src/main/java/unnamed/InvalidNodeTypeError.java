/*
 * A DOM error for invalid node types, identified by its fixed credentials type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class InvalidNodeTypeError extends DomError {
    public InvalidNodeTypeError() {
        super("androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR");
    }
}
