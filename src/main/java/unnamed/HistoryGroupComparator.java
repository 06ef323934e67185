package unnamed;

import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.Comparator;

public final class HistoryGroupComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Larger getTime() values sort first, giving newest-first order.
        return ((HistoryGroupBean) obj2).getTime() > ((HistoryGroupBean) obj).getTime() ? 1 : (((HistoryGroupBean) obj2).getTime() < ((HistoryGroupBean) obj).getTime() ? -1 : 0);
    }
}
