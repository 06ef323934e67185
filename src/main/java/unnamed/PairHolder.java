/*
 * Holds two RuleSet references in final fields that the constructor sets once.
 */
package unnamed;

public final class PairHolder {
    public final RuleSet first;
    public final RuleSet second;

    public PairHolder(RuleSet fst, RuleSet snd) {
        this.first = fst;
        this.second = snd;
    }
}
