/*
 * RecordProvider that, for any id, returns a new Rectangle outline built from
 * MiscUtils2.toRect(0L, id).
 */
package unnamed;

public final class RectangleShape implements RecordProvider {
    @Override
    public final ShapeOutline.Rectangle getById(long j) {
        return new ShapeOutline.Rectangle(MiscUtils2.toRect(0L, j));
    }

    @Override
    public final String toString() {
        return "RectangleShape";
    }
}
