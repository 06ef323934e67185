/*
 * A Sequence that can also hand out another Sequence starting from a given index.
 */
package unnamed;

public interface IndexedSource2<T> extends Sequence<T> {
Sequence<T> subSource(int index);
}
