/*
 * A rule node whose rule index sits in a public mutable field, so getRuleIndex returns whatever
 * was last assigned.
 */
package unnamed;

public final class RuleIndexedContext extends RuleNode {
    public int ruleIndex;

    @Override
    public final int getRuleIndex() {
        return this.ruleIndex;
    }

    public RuleIndexedContext(RuleNode parent, int ruleIndex) {
        super(parent, ruleIndex);
        this.ruleIndex = ruleIndex;
    }
}
