package unnamed;

public final class LocalResourceIdCacheProvider
        extends LambdaBase1<TypedValueCache>
        implements ResultProvider<TypedValueCache> {
    public static final LocalResourceIdCacheProvider INSTANCE = new LocalResourceIdCacheProvider();

    public LocalResourceIdCacheProvider() {
        super(0);
    }

    @Override
    public final TypedValueCache invoke() {
        CompositionLocals.throwNotPresent("LocalResourceIdCache");
        throw null;
    }
}
