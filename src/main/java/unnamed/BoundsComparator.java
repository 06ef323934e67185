package unnamed;

import java.util.Comparator;

public final class BoundsComparator implements Comparator {
    public static final BoundsComparator INSTANCE = new BoundsComparator();

    /**
     * Orders by left, then top, then bottom, then right, so bottom is compared before right.
     * Float.compare gives a total order that places NaN after all other values.
     */
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Bounded bounded = (Bounded) obj;
        Bounded bounded2 = (Bounded) obj2;
        ImageBounds bounds = bounded.getBounds();
        ImageBounds bounds2 = bounded2.getBounds();
        int compare = Float.compare(bounds.left, bounds2.left);
        if (compare != 0) {
            return compare;
        }
        int compare2 = Float.compare(bounds.top, bounds2.top);
        if (compare2 != 0) {
            return compare2;
        }
        int compare3 = Float.compare(bounds.bottom, bounds2.bottom);
        return compare3 != 0 ? compare3 : Float.compare(bounds.right, bounds2.right);
    }
}
