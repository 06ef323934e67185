package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.Comparator;

/**
 * Titles in 0-9, a-z order, case ignored (sort type 3).
 */
public final class TitleComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        NewBookmarkBean b1 = (NewBookmarkBean) o1;
        NewBookmarkBean b2 = (NewBookmarkBean) o2;
        return title(b1).compareToIgnoreCase(title(b2));
    }

    private static String title(NewBookmarkBean bean) {
        String title = bean.getTitle();
        return title == null ? "" : title;
    }
}
