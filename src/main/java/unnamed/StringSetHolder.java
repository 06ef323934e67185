/*
 * AutofillHints implementation that only carries the given set of name strings.
 */
package unnamed;

import java.util.Set;

public final class StringSetHolder implements AutofillHints {
    public final Set<String> names;

    public StringSetHolder(Set<String> s) {
        this.names = s;
    }
}
