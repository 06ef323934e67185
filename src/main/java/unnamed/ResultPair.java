package unnamed;

/**
 * Pairs a ResultValue with its ResultInfo; both are fixed at construction
 */
public final class ResultPair {
    public final ResultValue first;
    public final ResultInfo second;

    public ResultPair(ResultValue first, ResultInfo second) {
        this.first = first;
        this.second = second;
    }
}
