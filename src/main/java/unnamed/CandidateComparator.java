/*
 * Orders Candidate objects by their scores using one shared INSTANCE. The order is primary
 * descending, then secondary ascending, then tertiary ascending, then quaternary descending.
 */
package unnamed;

import java.util.Comparator;

public final class CandidateComparator implements Comparator {
	public static final CandidateComparator INSTANCE = new CandidateComparator();

	@Override // java.util.Comparator
	public final int compare(Object first, Object second) {
		Candidate o1 = (Candidate) first;
		Candidate o2 = (Candidate) second;
		int cmp1;
		Score s1 = o1.getScore();
		Score s2 = o2.getScore();
		// The arguments are swapped here, so a higher primary score sorts first: 0.9 comes before
		// 0.4.
		if ((cmp1 = Float.compare(s2.primary, s1.primary)) != 0) {
			return cmp1;
		}
		int cmp2;
		if ((cmp2 = Float.compare(s1.secondary, s2.secondary)) != 0) {
			return cmp2;
		}
		int cmp3;
		if ((cmp3 = Float.compare(s1.tertiary, s2.tertiary)) != 0) {
			return cmp3;
		}
		return Float.compare(s2.quaternary, s1.quaternary);
	}
}
