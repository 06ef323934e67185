package unnamed;


import org.jsoup.select.Selector;
import java.util.Comparator;

public final class ArrayComparator implements Comparator {
    public final Selector[] comparators;

    public ArrayComparator(final Selector[] functionArr) {
        this.comparators = functionArr;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Selector[] selectors = this.comparators;
        for (Selector selector : selectors) {
            int result = ComparableUtils.compare((Comparable) selector.invoke(obj), (Comparable) selector.invoke(obj2));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
