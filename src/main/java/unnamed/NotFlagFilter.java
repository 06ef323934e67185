/*
 * Rule with fixed priority 6 that matches a WorkSpec by its constraints.enabled flag and reports a
 * value as "not flag" when it is false.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

public final class NotFlagFilter extends BaseRule {
    public final int priority;

    public NotFlagFilter(final ObservableValue model) {
        super(model);
        priority = 6;
    }

    @Override
    public final boolean matchesNode(WorkSpec node) {
        return Boolean.valueOf(node.constraints.enabled);
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final boolean isNotFlag(final Object value) {
        // Any non-Boolean value throws ClassCastException, and null throws NullPointerException.
        return !((Boolean) value).booleanValue();
    }
}
