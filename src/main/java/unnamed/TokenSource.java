package unnamed;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.TokenFactory;

/**
 * A source of tokens that also reveals the character stream the tokens come from.
 */
public interface TokenSource {
    /**
     * Returns the next token from the input stream.
     */
    Token2 nextToken();

    /**
     * Line of the current position in the input.
     */
    int getLine();

    /**
     * Column of the current position within that line.
     */
    int getCharPositionInLine();

    CharStream getInputStream();

    /**
     * The name of the input source.
     */
    String getSourceName();

    /**
     * Gets the factory this source uses to create tokens.
     *
     * @see #setTokenFactory
     */
    TokenFactory<?> getTokenFactory();

    /**
     * Sets the factory this source uses to create tokens.
     *
     * @param factory The factory to use to create tokens.
     * @see #getTokenFactory
     */
    void setTokenFactory(TokenFactory<?> factory);
}
