/*
 * Single-method predicate that tells whether an input of type T1 passes.
 */
package unnamed;

public interface ItemFilter<T1> {
    boolean apply(T1 input);
}
