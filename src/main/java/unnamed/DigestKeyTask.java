/*
 * Builds a cache key by feeding the stored key's bytes, a mark and then an empty byte array to a
 * hasher from the default hash function. It hands the resulting digest and its length to the
 * locator's sentinel factory.
 */
package unnamed;

public final class DigestKeyTask implements Listener2 {
    public final ProtoFileLocator locator;
    public final String key;

    public DigestKeyTask(ProtoFileLocator protoFileLocator, String str) {
        this.locator = protoFileLocator;
        this.key = str;
    }

    @Override
    public final Object buildCacheKey() {
        int divider = HashSupport.marker;
        ByteHasher hasher = HashFunctions.defaultFunction.newHasher();
        hasher.update(this.key.getBytes());
        hasher.mark();
        hasher.update("".getBytes());
        byte[] digest = hasher.finish().toBytes();
        return this.locator.sentinel.create(digest.length, digest);
    }
}
