/*
 * Wraps another LexerAction with an int depth. Acceptance is passed straight to the wrapped
 * action, nullability is always reported as true, and equality and hashing cover both the depth
 * and the wrapped action.
 */
package unnamed;

import org.seimicrawler.xpath.antlr.XpathLexer;

public final class IndexedXpathNode implements LexerAction {
    public final int depth;
    public final LexerAction inner;

    public IndexedXpathNode(int depth, LexerAction inner) {
        this.depth = depth;
        this.inner = inner;
    }

    @Override // unnamed.LexerAction
    public final boolean isNullable() {
        return true;
    }

    @Override // unnamed.LexerAction
    public final void accept(XpathLexer pxpathLexer) {
        this.inner.accept(pxpathLexer);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IndexedXpathNode)) {
            return false;
        }
        IndexedXpathNode indexedXpathNode = (IndexedXpathNode) other;
        return this.depth == indexedXpathNode.depth && this.inner.equals(indexedXpathNode.inner);
    }

    @Override
    public final int hashCode() {
        // Mixes depth and then inner and finishes with a count of 2, matching the two fields that
        // equals compares.
        int hash = HashCombiner2.mixInt(0, this.depth);
        hash = HashCombiner2.mixObject(hash, this.inner);
        return HashCombiner2.finish(hash, 2);
    }
}
