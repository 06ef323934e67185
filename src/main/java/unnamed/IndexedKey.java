/*
 * Adds a single immutable int index to FeatureBase.
 */
package unnamed;

public final class IndexedKey extends FeatureBase {
    public final int index;

    public IndexedKey(int value) {
        this.index = value;
    }
}
