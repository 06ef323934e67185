package unnamed;

/**
 * Combines ReadableSource and DecodingStrategy for one type and adds no members.
 */
public interface TypedSource<T> extends kotlinx.serialization.SerializationStrategy<T>, kotlinx.serialization.DeserializationStrategy<T> {}
