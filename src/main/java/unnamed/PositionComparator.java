package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.Comparator;

/**
 * Titles in z-a, 9-0 order, case ignored (sort type 4).
 */
public final class PositionComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        NewBookmarkBean b1 = (NewBookmarkBean) o1;
        NewBookmarkBean b2 = (NewBookmarkBean) o2;
        return title(b2).compareToIgnoreCase(title(b1));
    }

    private static String title(NewBookmarkBean bean) {
        String title = bean.getTitle();
        return title == null ? "" : title;
    }
}
