/*
 * Orders objects by score, highest first. Scores 7 and 3 give 3 - 7 = -4, so the object scoring 7
 * sorts first.
 */
package unnamed;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    public final TrackRanker.Scorer scorer;

    public DescendingComparator(final TrackRanker.Scorer scorer) {
        this.scorer = scorer;
    }


    @Override
    public final int compare(final Object obj, final Object obj2) {
        final int secondScore = scorer.score(obj2);
        final int firstScore = scorer.score(obj);
        return secondScore - firstScore;
    }
}
