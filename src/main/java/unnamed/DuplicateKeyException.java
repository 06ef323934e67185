/*
 * Reports a key that occurs twice while a YAML mapping is built, with marks for the mapping's
 * start and the repeated key.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public class DuplicateKeyException extends ContextualException {
    public DuplicateKeyException(Mark context, Object key, Mark problemMark) {
        super("while constructing a mapping", context, "found duplicate key " + key, problemMark);
    }
}
