/*
 * A value source whose collect feeds a collector, taking a continuation and returning an Object.
 */
package unnamed;

public interface Flow<T> {
    Object collect(zj2<? super T> collector, p11<? super xu7> continuation);
}
