/*
 * Character-class element for one value: it reports kind 5, matches when the first argument equals
 * that value, and converts to a set builder holding just that value.
 */
package unnamed;

public final class ValueToken extends CharClassBase {
    public final int value;

    public ValueToken(BaseChunk baseChunk, int i) {
        super(baseChunk);
        this.value = i;
    }

    @Override // unnamed.CharClassBase
    public final int kind() {
        return 5;
    }

    @Override // unnamed.CharClassBase
    public final CharSetBuilder toEntry() {
        CharSetBuilder charSetBuilder = new CharSetBuilder();
        charSetBuilder.add(this.value);
        return charSetBuilder;
    }

    @Override // unnamed.CharClassBase
    public final boolean matches(int i, int i2, int i3) {
        // The second and third arguments are ignored; only an exact match of the first one counts.
        return this.value == i;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
