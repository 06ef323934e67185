/*
 * Character-class node that matches a single inclusive code-point range and reports itself as type
 * 2.
 */
package unnamed;

public final class CodePointRange extends CharClassBase {

	public final int min, max;

	public CodePointRange(BaseChunk parent, int min, int max) {
		super(parent);
		this.min = min;
		this.max = max;
	}

	@Override
	public final int getType() {
		return 2;
	}

	@Override
	public final CharSetBuilder toCharSet() {
		CharSetBuilder set = new CharSetBuilder();
		set.addRange(min, max);
		return set;
	}

	@Override
	public final boolean matches(int ch, int i, int strLen) {
		// Both ends are inclusive: with min 97 and max 122, both 97 and 122 match and 123 does
		// not.
		return min <= ch && ch <= max;
	}

	@Override
	public final String toString() {
		// Prints both ends as characters, so min 'a' and max 'z' gives 'a'..'z'.
		return new StringBuilder().append('\'').appendCodePoint(min).append("'..'").appendCodePoint(max).append('\'').toString();
	}
}
