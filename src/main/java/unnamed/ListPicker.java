package unnamed;

import java.util.List;

/** Picks list items counted from the end: 1 is the last item, 2 the one before it. */
public final class ListPicker {
    private ListPicker() {
    }

    public static Object getFromEnd(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }
}
