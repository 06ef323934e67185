/*
 * Lexer action that pops the current mode of an XpathLexer. One stateless instance, INSTANCE,
 * serves every use, so equality is identity.
 */
package unnamed;

import org.seimicrawler.xpath.antlr.XpathLexer;

public final class PopModeAction implements LexerAction {
    public static final PopModeAction INSTANCE = new PopModeAction();

    @Override
    public final boolean isPositionDependent() {
        // Popping a mode does not depend on where in the input the action runs.
        return false;
    }

    @Override
    public final void execute(XpathLexer xpathLexer) {
        xpathLexer.popMode();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public final int hashCode() {
        // Hashes the POP_MODE ordinal through HashCombiner2 and finishes with a count of 1, so the
        // value is fixed for the type.
        int i = HashCombiner2.update(0, TokenType.POP_MODE.ordinal());
        return HashCombiner2.finish(i, 1);
    }

    @Override
    public final String toString() {
        return "popMode";
    }
}
