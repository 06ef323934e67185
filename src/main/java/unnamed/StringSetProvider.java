/*
 * Supplies a set of string names through its single getNames method.
 */
package unnamed;

import java.util.Set;

public interface StringSetProvider {
    Set<String> getNames();
}
