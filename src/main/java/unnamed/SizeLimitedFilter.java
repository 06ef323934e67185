/*
 * Scores a BaseSprite against a shared BatchCollector.State budget. The score is 1 while the state
 * is closed or count plus extraSize fits within the limit. Once over the limit, required or
 * priority items are added to the state and score 2, and others score 1 if skipping is allowed,
 * else 0.
 */
package unnamed;

public final class SizeLimitedFilter extends TaskComparators.ProgressTask<BaseSprite> {
    public final BatchCollector.State state;
    public final int extraSize;
    public final boolean allowSkip;

    public SizeLimitedFilter(BatchCollector.State s, int sz, boolean skip) {
        this.state = s;
        this.extraSize = sz;
        this.allowSkip = skip;
    }

    @Override
    public final int computeScore(BaseSprite data) {
        BatchCollector.State current = this.state;
        // For example, count 8, extraSize 2 and limit 10 give 10 <= 10, so the score is 1; with
        // count 9 it is over the limit.
        if (current.closed || current.count + extraSize <= current.limit) {
            return 1;
        }
        // Over the limit: required items are still taken in
        if (data.isRequired() || data.isPriority()) {
            current.add(data);
            return 2;
        }
        return allowSkip ? 1 : 0;
    }
}
