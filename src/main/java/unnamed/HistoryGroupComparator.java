/*
 * Orders history groups newest first: a group with a larger getTime sorts before one with a
 * smaller value, and equal times compare as 0.
 */
package unnamed;

import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.Comparator;

public final class HistoryGroupComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ((HistoryGroupBean) right).getTime() > ((HistoryGroupBean) left).getTime() ? 1 : (((HistoryGroupBean) right).getTime() < ((HistoryGroupBean) left).getTime() ? -1 : 0);
    }
}
