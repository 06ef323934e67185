package unnamed;

public final class ItemHolder {
    /**
     * Fixed at construction, so the holder always refers to the same layer.
     */
    public final BookmarkLayer layer;

    public ItemHolder(final BookmarkLayer bookmarkLayer) {
        layer = bookmarkLayer;
    }
}
