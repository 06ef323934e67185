/*
 * Indexed token source giving tokens by position, their source, and the text between two tokens.
 */
package unnamed;

public interface TokenStream extends IndexedSource {
    Token2 get(int i);

    TokenSource getTokenSource();

    String textBetween(Token2 token2, Token2 token22);

    Token2 tokenAt(int i);
}
