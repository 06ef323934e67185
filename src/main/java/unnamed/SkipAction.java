/*
 * Singleton lexer action that makes XpathLexer drop the current token.
 */
package unnamed;

import org.seimicrawler.xpath.antlr.XpathLexer;

public final class SkipAction implements LexerAction {

    public static final SkipAction INSTANCE = new SkipAction();

    @Override
    public boolean isSkip() {
        return false;
    }

    @Override
    public void apply(XpathLexer lexer) {
        lexer.skip();
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity. hashCode is a fixed value built from the SKIP ordinal, so it
        // does not depend on any state.
        return other == this;
    }

    @Override
    public int hashCode() {
        return HashCombiner2.finish(HashCombiner2.update(0, TokenType.SKIP.ordinal()), 1);
    }

    @Override
    public String toString() {
        return "skip";
    }
}
