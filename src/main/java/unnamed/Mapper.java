/*
 * Generic function from F to T that also declares equals.
 */
package unnamed;

public interface Mapper<F, T> {
    T apply(F f);

    @Override
    boolean equals(Object obj);
}
