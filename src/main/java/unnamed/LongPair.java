/*
 * Abstract base holding two mutable long values for subclasses; both start at 0.
 */
package unnamed;

public abstract class LongPair {
	public long firstValue;
	public long secondValue;

	public LongPair() {
	}

}
