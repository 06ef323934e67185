/*
 * Wraps any value, null included, in a ValueResult tied to this factory and the default source,
 * with a flag that records whether the value is null.
 */
package unnamed;

public final class ValueWrapperFactory<T> extends ValueFactoryBase<T> {
    public final ValueSource<T> valueSource = DefaultSources.DEFAULT_SOURCE;

    public ValueWrapperFactory(ResultProvider resultProvider) {
        super(resultProvider);
    }

    @Override
    public final ValueResult<T> wrap(T t) {
        boolean isNull = t == null;
        return new ValueResult<>(this, t, isNull, valueSource, true);
    }
}
