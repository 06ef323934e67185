package unnamed;

/**
 * This class provides a default implementation of the {@link Vocabulary}
 * interface.
 */
public final class TokenVocabulary implements Vocabulary {
    /**
     * A single shared empty array, used both for EMPTY and as the substitute for null display
     * names.
     */
    public static final String[] EMPTY_STRINGS = new String[0];

    /**
     * Every lookup falls through to its defaults. For example, getDisplayName(3) returns "3" and
     * getDisplayName(-1) returns "EOF".
     */
    public static final TokenVocabulary EMPTY =
            new TokenVocabulary(EMPTY_STRINGS, EMPTY_STRINGS, EMPTY_STRINGS);

    public final String[] literalNames;
    public final String[] symbolicNames;
    public final String[] displayNames;

    /**
     * Constructs a new instance of {@link TokenVocabulary} from the specified
     * literal, symbolic, and display token names.
     *
     * @param literalNames The literal names assigned to tokens.
     * @param symbolicNames The symbolic names assigned to tokens.
     * @param displayNames The display names assigned to tokens, or {@code null}
     *                     to use the values in {@code literalNames} and
     *                     {@code symbolicNames} as the source of display names,
     *                     as described in
     *                     {@link #getDisplayName(int)}.
     *
     * @see #getLiteralName(int)
     * @see #getSymbolicName(int)
     */
    public TokenVocabulary(
            String[] literalNames, String[] symbolicNames, String[] displayNames) {
        // literalNames and symbolicNames must be non-null. Unlike displayNames they get no
        // substitute, and their lengths are read.
        this.literalNames = literalNames;
        this.symbolicNames = symbolicNames;
        // Null display names become empty, so getDisplayName never indexes null and always falls
        // back to the literal or symbolic name.
        if ( displayNames==null ) displayNames = EMPTY_STRINGS;
        this.displayNames = displayNames;

        Math.max(displayNames.length,
                Math.max(literalNames.length, symbolicNames.length));
    }

    @Override
    public final String getLiteralName(int tokenType) {
        // The arrays may differ in length. Negative or too-large types give null instead of
        // throwing.
        if ( tokenType >= 0 && tokenType < literalNames.length ) {
            return literalNames[tokenType];
        }

        return null;
    }

    @Override
    public final String getSymbolicName(int tokenType) {
        if ( tokenType >= 0 && tokenType < symbolicNames.length ) {
            return symbolicNames[tokenType];
        }

        // -1 is the end-of-file token type
        if ( tokenType == -1 ) {
            return "EOF";
        }

        return null;
    }

    /**
     * {@inheritDoc}
     *
     * <p>The display name for a token is the first non-{@code null} name of the
     * following:</p>
     *
     * <ol>
     * <li>{@code displayNames[tokenType]}</li>
     * <li>{@code literalNames[tokenType]}</li>
     * <li>{@code symbolicNames[tokenType]}</li>
     * <li>{@code String.valueOf(tokenType)}</li>
     * </ol>
     */
    @Override
    public final String getDisplayName(int tokenType) {
        // A null entry inside the range falls through to the next source, the same as an index
        // outside the range.
        if ( tokenType >= 0 && tokenType < displayNames.length ) {
            String displayName = displayNames[tokenType];
            if ( displayName!=null ) {
                return displayName;
            }
        }

        String literalName = getLiteralName(tokenType);
        if ( literalName!=null ) {
            return literalName;
        }

        String symbolicName = getSymbolicName(tokenType);
        if ( symbolicName!=null ) {
            return symbolicName;
        }

        // Last resort for unnamed types. For example, 42 returns "42". -1 never gets here, because
        // the symbolic lookup already returns "EOF".
        return Integer.toString(tokenType);
    }
}
