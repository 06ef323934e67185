/*
 * Pairs an int array with an array of ResourceHolderFactory entries as an ItemSource.Marker; it
 * holds no logic of its own.
 */
package unnamed;

public final class IndexedItems implements ItemSource.Marker {
    public final int[] elements;
    public final ResourceHolderFactory[] typeParameters;

    public IndexedItems(int[] elements, ResourceHolderFactory[] typeParameters) {
        this.elements = elements;
        this.typeParameters = typeParameters;
    }
}
