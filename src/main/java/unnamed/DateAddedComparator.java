package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.Comparator;

/**
 * Oldest first: the reverse of BookmarkTimeComparator (sort type 1).
 */
public final class DateAddedComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        NewBookmarkBean b1 = (NewBookmarkBean) o1;
        NewBookmarkBean b2 = (NewBookmarkBean) o2;
        return Long.compare(b1.getDateAdded(), b2.getDateAdded());
    }
}
