package unnamed;

public final class LocalImageVectorCacheProvider
        extends LambdaBase1<VectorImageCache>
        implements ResultProvider<VectorImageCache> {
    public static final LocalImageVectorCacheProvider INSTANCE = new LocalImageVectorCacheProvider();

    public LocalImageVectorCacheProvider() {
        super(0);
    }

    @Override
    public final VectorImageCache invoke() {
        CompositionLocals.throwNotPresent("LocalImageVectorCache");
        throw null;
    }
}
