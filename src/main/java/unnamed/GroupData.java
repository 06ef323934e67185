package unnamed;

import com.norvanex.moduleuser.beans.HistoryPlayerItem;

import java.util.ArrayList;

/**
 * The day groups of the play history list: one name per group ("today", "yesterday" or the date)
 * and the entries of that day, newest first. The adapter refills it from each new cursor.
 */
public final class GroupData {
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<ArrayList<HistoryPlayerItem>> children = new ArrayList<>();

    public void clear() {
        names.clear();
        children.clear();
    }

    /** Adds the item to the group of that name, opening the group when it is new. */
    public void add(String name, HistoryPlayerItem item) {
        int index = names.indexOf(name);
        if (index < 0) {
            names.add(name);
            children.add(new ArrayList<>());
            index = names.size() - 1;
        }
        children.get(index).add(item);
    }
}
