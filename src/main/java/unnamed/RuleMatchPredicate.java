/*
 * Kotlin predicate that is true when the argument's b field is this exact RuleSet instance; an
 * argument that is not a yv4 throws ClassCastException.
 */
package unnamed;

public final class RuleMatchPredicate implements kotlin.jvm.functions.Function1 {
    public final RuleSet ruleSet;

    public RuleMatchPredicate(RuleSet ruleSet) {
        this.ruleSet = ruleSet;
    }

    @Override
    public final Object invoke(Object object) {
        return ((yv4) object).b == this.ruleSet;
    }
}
