package unnamed;

import java.util.List;

/**
 * Reads a list from its end: getFromEnd(1, list) is the last item, getFromEnd(2, list) the one before.
 */
public final class ListUtil {
    private ListUtil() {
    }

    public static Object getFromEnd(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }
}
