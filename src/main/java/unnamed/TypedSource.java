/*
 * Joins ReadableSource and DecodingStrategy for one element type T, adding no members.
 */
package unnamed;

public interface TypedSource<T> extends ReadableSource<T>, DecodingStrategy<T> {}
