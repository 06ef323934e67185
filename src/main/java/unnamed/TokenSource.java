package unnamed;

/**
 * A source of tokens that also reveals the character stream the tokens come from.
 */
public interface TokenSource {
    /**
     * Returns the next token from the input stream.
     */
    wj7 nextToken();

    /**
     * Line of the current position in the input.
     */
    int getLine();

    /**
     * Column of the current position within that line.
     */
    int getCharPositionInLine();

    ti0 getInputStream();

    /**
     * The name of the input source.
     */
    String getSourceName();

    /**
     * Gets the factory this source uses to create tokens.
     *
     * @see #setTokenFactory
     */
    xj7<?> getTokenFactory();

    /**
     * Sets the factory this source uses to create tokens.
     *
     * @param factory The factory to use to create tokens.
     * @see #getTokenFactory
     */
    void setTokenFactory(xj7<?> factory);
}
