/*
 * An immutable value pairing an emoji support match mode with an include-font-padding flag; equals
 * and hashCode use both fields.
 */
package unnamed;

public final class PlatformParagraphStyle {
    public static final int STABLE;
    public final int emojiSupportMatch;
    public final boolean includeFontPadding;

    static {
        STABLE = 0;
        new PlatformParagraphStyle();
    }

    public PlatformParagraphStyle() {
        // Defaults are mode 0 and padding off.
        this(0, false);
    }

    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        this.emojiSupportMatch = emojiSupportMatch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlatformParagraphStyle)) {
            return false;
        }
        PlatformParagraphStyle platformParagraphStyle = (PlatformParagraphStyle) obj;
        return this.includeFontPadding == platformParagraphStyle.includeFontPadding && this.emojiSupportMatch == platformParagraphStyle.emojiSupportMatch;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; for example, (false, 0) hashes
        // to 1237 * 31 + 0 = 38347.
        return (Boolean.hashCode(this.includeFontPadding)*31)+Integer.hashCode(this.emojiSupportMatch);
    }

    @Override
    public final String toString() {
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=" + this.emojiSupportMatch + ")";
    }
}
