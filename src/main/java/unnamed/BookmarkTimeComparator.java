/*
 * Orders bookmark beans newest first by the date each was added.
 */
package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.Comparator;

public final class BookmarkTimeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        NewBookmarkBean b1 = (NewBookmarkBean) o1;
        NewBookmarkBean b2 = (NewBookmarkBean) o2;
        // Negating reverses the order: dates 5 and 9 give 1, so 9 sorts first.
        return -Long.compare(b1.getDateAdded(), b2.getDateAdded());
    }
}
