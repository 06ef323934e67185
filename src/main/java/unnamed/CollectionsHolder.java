/*
 * Holds one shared TvShowDialogClickListener as a static default.
 */
package unnamed;

public final class CollectionsHolder {
    public static final TvShowDialogClickListener DEFAULT_LISTENER = new TvShowDialogClickListener();

    static {
        new IntHashMap<>(16);
        long[] emptyLongs = LongArrays.EMPTY;
        new HashBucketMap<>();
    }
}
