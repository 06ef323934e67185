/*
 * A lexer action that calls the XpathLexer's action hook with a fixed rule index and action index.
 * Two instances are equal, and hash alike, exactly when both indices match.
 */
package unnamed;

import org.seimicrawler.xpath.antlr.XpathLexer;

public final class LexerCustomAction implements LexerAction {
public final int ruleIndex;
public final int actionIndex;

public LexerCustomAction(int ruleIndex, int actionIndex) {
    this.ruleIndex = ruleIndex;
    this.actionIndex = actionIndex;
}

@Override
public final void execute(XpathLexer lexer) {
    lexer.action(null, this.ruleIndex, this.actionIndex);
}

@Override
public final int hashCode() {
    // Mixes the CUSTOM type ordinal, then the rule index, then the action index, and finishes with
    // 3 for the three values mixed in.
    return HashCombiner2.finish(HashCombiner2.update(HashCombiner2.update(HashCombiner2.update(0, TokenType.CUSTOM.ordinal()), this.ruleIndex), this.actionIndex), 3);
}

@Override
public final boolean isPositionDependent() {
    // Reported as position dependent, so callers must run it at the position where it was matched.
    return true;
}

@Override
public final boolean equals(Object obj) {
    if (obj == this) {
        return true;
    }
    if (!(obj instanceof LexerCustomAction)) {
        return false;
    }
    LexerCustomAction customAction = (LexerCustomAction) obj;
    return this.ruleIndex == customAction.ruleIndex && this.actionIndex == customAction.actionIndex;
    }
}
