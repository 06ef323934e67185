/*
 * Holds one BookmarkLayer, set once at construction and never changed.
 */
package unnamed;

public final class ItemHolder {
    public final BookmarkLayer source;

    public ItemHolder(final BookmarkLayer bookmarkLayer) {
        source = bookmarkLayer;
    }
}
